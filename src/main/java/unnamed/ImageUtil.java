/*
 * Converts the planes of an android.media.Image into one packed I420 or NV21 byte array, writes
 * such bytes to disk raw or as JPEG, and scans luma or NV21 frames for rectangular regions of
 * marked pixels. The converters move each plane's buffer to the crop rectangle, then copy one row
 * at a time using that plane's row and pixel strides. Region detection marks each pixel into a
 * caller-supplied mask and flags rows and columns with enough marked pixels. differentiate and
 * findSegments turn those flags into runs, and each column-run by row-run cell is kept if a test
 * at its center passes.
 */
package unnamed;

import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.media.Image;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ImageUtil {
    /**
     * Layout selectors for getDataFromImage: 1 packs plane 1 and then plane 2 after the luma; 2
     * interleaves them after the luma, with plane 2's byte first in each pair.
     */
    public static final int COLOR_FORMAT_I420 = 1;
    public static final int COLOR_FORMAT_NV21 = 2;
    private static final String TAG = "ImageUtil:::";

    /**
     * Accepts only NV21, YUV_420_888 and YV12; both converters and copyFirstPlane throw
     * RuntimeException for any other format.
     */
    private static boolean isSupportedFormat(Image image) {
        int format = image.getFormat();
        return format == ImageFormat.NV21 || format == ImageFormat.YUV_420_888 || format == ImageFormat.YV12;
    }

    /**
     * Fills the caller's data array and returns that same array, allocating nothing. data must
     * hold at least width * height * 3 / 2 bytes of the crop size. rowData must hold the longest
     * strided row read, (planeWidth - 1) * pixelStride + 1 bytes. Each plane buffer's position is
     * changed, so the buffers are not left at their start.
     */
    public static byte[] getDataFromImage(Image image, int colorFormat, byte[] data, byte[] rowData) {
        int offset = 0;
        if (colorFormat != COLOR_FORMAT_I420 && colorFormat != COLOR_FORMAT_NV21) {
            throw new IllegalArgumentException("only support COLOR_FormatI420 and COLOR_FormatNV21");
            //抛出"只支持颜色格式I420和颜色格式NV21"
        } else if (!isSupportedFormat(image)) {
            throw new RuntimeException("can't convert Image to byte array, format " + image.getFormat());
        } else {
            // All sizes come from the crop rectangle, not the full buffer: a 640x480 crop inside a
            // larger frame yields 460800 output bytes.
            Rect crop = image.getCropRect();
            int format = image.getFormat();
            int width = crop.width();
            int height = crop.height();
            Logger.logWarn("ImageUtil:::getDataFromImage width:" + width + ",height:" + height + ",format:" + format + ",getBitsPerPixel:" + ImageFormat.getBitsPerPixel(format));
            Logger.logWarn("ImageUtil:::left:" + crop.left + ",top:" + crop.top + ",right:" + crop.right + ",bottom:" + crop.bottom);
            Image.Plane[] planes = image.getPlanes();
            Logger.logWarn("ImageUtil:::get data from " + planes.length + " planes,getRowStride:" + planes[0].getRowStride());
            // outputStride is the gap between consecutive written bytes: 1 packs a plane densely,
            // 2 leaves every other byte free for the other chroma plane.
            int outputStride = 1;

            for(int planeIndex = 0; planeIndex < planes.length; ++planeIndex) {
                switch(planeIndex) {
                    case 0:
                        offset = 0;
                        outputStride = 1;
                        break;
                    case 1:
                        // For a 640x480 crop, I420 puts plane 1 at 307200 and plane 2 at 384000
                        // (307200 * 1.25), each 320 * 240 = 76800 bytes long.
                        if (colorFormat == COLOR_FORMAT_I420) {
                            offset = width * height;
                            outputStride = 1;
                        } else if (colorFormat == COLOR_FORMAT_NV21) {
                            // NV21 writes plane 1 to the odd slots 307201, 307203, ... and the
                            // plane 2 case fills the even slots 307200, 307202, ..., so each pair
                            // ends up as plane 2's byte followed by plane 1's.
                            offset = width * height + 1;
                            outputStride = 2;
                        }
                        break;
                    case 2:
                        if (colorFormat == COLOR_FORMAT_I420) {
                            // 1.25 * width * height is the luma size plus one quarter-size plane;
                            // the int cast truncates when width * height is not a multiple of
                            // four.
                            offset = (int)(width * height * 1.25D);
                            outputStride = 1;
                        } else if (colorFormat == COLOR_FORMAT_NV21) {
                            offset = width * height;
                            outputStride = 2;
                        }
                }

                ByteBuffer buffer = planes[planeIndex].getBuffer();
                int rowStride = planes[planeIndex].getRowStride();
                // A pixelStride of 2 means this plane's samples sit every other byte, with the
                // other chroma plane's samples between them.
                int pixelStride = planes[planeIndex].getPixelStride();
                Logger.logWarn("ImageUtil:::pixelStride " + pixelStride);
                Logger.logWarn("ImageUtil:::rowStride " + rowStride);
                Logger.logWarn("ImageUtil:::width " + width);
                Logger.logWarn("ImageUtil:::height " + height);
                Logger.logWarn("ImageUtil:::buffer size " + buffer.remaining());
                // chroma planes are subsampled by two in both directions
                int shift = planeIndex == 0 ? 0 : 1;
                // Halving with >> floors, so a 641-pixel-wide crop gives 320-sample chroma rows.
                // The start position that follows skips the crop's top rows and left samples, both
                // halved for chroma. For example, crop.top 10, crop.left 20, rowStride 656 and
                // pixelStride 2 start at 5 * 656 + 10 * 2 = 3300.
                int planeWidth = width >> shift;
                int planeHeight = height >> shift;
                ((Buffer) buffer).position((crop.top >> shift) * rowStride + (crop.left >> shift) * pixelStride);

                for(int row = 0; row < planeHeight; ++row) {
                    int length;
                    // Fast path: a densely packed source row going to a densely packed destination
                    // is copied with one bulk get.
                    if (pixelStride == 1 && outputStride == 1) {
                        buffer.get(data, offset, planeWidth);
                        offset += planeWidth;
                        length = planeWidth;
                    } else {
                        // The read ends at the row's last sample: for planeWidth 320 and
                        // pixelStride 2 it is 639 bytes, not 640. If the plane's buffer ends right
                        // after its final sample, a longer read would throw
                        // BufferUnderflowException.
                        length = (planeWidth - 1) * pixelStride + 1;
                        buffer.get(rowData, 0, length);

                        for(int column = 0; column < planeWidth; ++column) {
                            // Picks every pixelStride-th byte of the row and writes it
                            // outputStride apart in data.
                            data[offset] = rowData[column * pixelStride];
                            offset += outputStride;
                        }
                    }

                    // rowStride - length steps over the row padding, e.g. 656 - 639 = 17 bytes. It
                    // is skipped after the last row because no padding need follow it, and
                    // Buffer.position throws IllegalArgumentException past the limit.
                    if (row < planeHeight - 1) {
                        ((Buffer) buffer).position(buffer.position() + rowStride - length);
                    }
                }

                Logger.logWarn("ImageUtil:::Finished reading data from plane " + planeIndex);
            }

            return data;
        }
    }

    /**
     * Rewinds plane 0 and copies exactly data.length raw bytes from it, ignoring the crop, the row
     * stride and the other planes. buffer.get throws BufferUnderflowException if data is longer
     * than what remains in the plane. Returns the caller's array.
     */
    public static byte[] copyFirstPlane(Image image, byte[] data) {
        if (!isSupportedFormat(image)) {
            throw new RuntimeException("can't convert Image to byte array, format " + image.getFormat());
        } else {
            ByteBuffer buffer = image.getPlanes()[0].getBuffer();
            ((Buffer) buffer).position(0);
            Logger.logWarn("ImageUtil:::remaining size: " + buffer.remaining() + ",data.length:" + data.length);
            buffer.get(data);
            return data;
        }
    }

    /**
     * Allocating form of the converter above: it sizes the output from the format's bits per pixel
     * and sizes a row scratch array from plane 0's row stride, then runs the same per-plane,
     * per-row copy.
     */
    public static byte[] getDataFromImage(Image image, int colorFormat) {
        if (colorFormat != COLOR_FORMAT_I420 && colorFormat != COLOR_FORMAT_NV21) {
            throw new IllegalArgumentException("only support COLOR_FormatI420 and COLOR_FormatNV21");
            //只支持COLOR_FormatI420和COLOR_FormatNV21
        } else if (!isSupportedFormat(image)) {
            throw new RuntimeException("can't convert Image to byte array, format " + image.getFormat());
        } else {
            Rect crop = image.getCropRect();
            int format = image.getFormat();
            int width = crop.width();
            int height = crop.height();
            Logger.logWarn("ImageUtil:::getDataFromImage width:" + width + ",height:" + height + ",format:" + format + ",getBitsPerPixel:" + ImageFormat.getBitsPerPixel(format));
            Logger.logWarn("ImageUtil:::left:" + crop.left + ",top:" + crop.top + ",right:" + crop.right + ",bottom:" + crop.bottom);
            Image.Plane[] planes = image.getPlanes();
            int pixelCount = width * height;
            // At 12 bits per pixel, a 640x480 crop gives 12 * 307200 / 8 = 460800 bytes, which is
            // exactly the luma plus two quarter-size chroma planes.
            int size = ImageFormat.getBitsPerPixel(format) * pixelCount / 8;
            byte[] data = new byte[size];
            // The strided path reads up to (planeWidth - 1) * pixelStride + 1 bytes per row into
            // this array, so that count must not exceed plane 0's row stride.
            byte[] rowData = new byte[planes[0].getRowStride()];
            Logger.logWarn("ImageUtil:::get data from " + planes.length + " planes,getRowStride:" + planes[0].getRowStride());
            int offset = 0;
            int outputStride = 1;

            for(int planeIndex = 0; planeIndex < planes.length; ++planeIndex) {
                int planeWidth = 0;
                switch(planeIndex) {
                    case 0:
                        offset = 0;
                        outputStride = 1;
                        break;
                    case 1:
                        if (colorFormat == COLOR_FORMAT_I420) {
                            offset = pixelCount;
                            outputStride = 1;
                        } else if (colorFormat == COLOR_FORMAT_NV21) {
                            offset = pixelCount + 1;
                            outputStride = 2;
                        }
                        break;
                    case 2:
                        if (colorFormat == COLOR_FORMAT_I420) {
                            offset = (int)((double)pixelCount * 1.25D);
                            outputStride = 1;
                        } else if (colorFormat == COLOR_FORMAT_NV21) {
                            offset = pixelCount;
                            outputStride = 2;
                        }
                }

                ByteBuffer buffer = planes[planeIndex].getBuffer();
                int rowStride = planes[planeIndex].getRowStride();
                int pixelStride = planes[planeIndex].getPixelStride();
                Logger.logWarn("ImageUtil:::pixelStride " + pixelStride);
                Logger.logWarn("ImageUtil:::rowStride " + rowStride);
                Logger.logWarn("ImageUtil:::width " + width);
                Logger.logWarn("ImageUtil:::height " + height);
                Logger.logWarn("ImageUtil:::buffer size " + buffer.remaining());
                // chroma planes are subsampled by two in both directions
                int shift = planeIndex == 0 ? 0 : 1;
                planeWidth = width >> shift;
                int planeHeight = height >> shift;
                ((Buffer) buffer).position((crop.top >> shift) * rowStride + (crop.left >> shift) * pixelStride);

                for(int row = 0; row < planeHeight; ++row) {
                    int length;
                    if (pixelStride == 1 && outputStride == 1) {
                        buffer.get(data, offset, planeWidth);
                        offset += planeWidth;
                        length = planeWidth;
                    } else {
                        length = (planeWidth - 1) * pixelStride + 1;
                        buffer.get(rowData, 0, length);

                        for(int column = 0; column < planeWidth; ++column) {
                            data[offset] = rowData[column * pixelStride];
                            offset += outputStride;
                        }
                    }

                    if (row < planeHeight - 1) {
                        ((Buffer) buffer).position(buffer.position() + rowStride - length);
                    }
                }

                Logger.logWarn("ImageUtil:::Finished reading data from plane " + planeIndex);
            }

            return data;
        }
    }

    /**
     * Opening the file creates or truncates it. Open and write failures are each rethrown as
     * RuntimeException with their own message. On a write failure the stream is closed quietly
     * first, so only the write error reaches the caller.
     */
    public static void writeBytesToFile(String path, byte[] data) {
        FileOutputStream stream;
        try {
            stream = new FileOutputStream(path);
        } catch (IOException e) {
            throw new RuntimeException("Unable to create output file " + path, e);
        }

        try {
            stream.write(data);
            stream.close();
        } catch (IOException e) {
            closeQuietly(stream);
            throw new RuntimeException("failed writing data to file " + path, e);
        }
    }

    /**
     * Swallows the IOException from close, so cleanup cannot replace the error being reported.
     */
    private static void closeQuietly(FileOutputStream stream) {
        try {
            stream.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * Converts to NV21 and wraps the bytes in a YuvImage of the crop size with default strides
     * (null). It then compresses the crop rectangle at JPEG quality 100 straight into the file.
     * The finally block closes the file whether compression succeeds or throws. If conversion
     * throws, the file has already been created and stays empty.
     */
    public static void saveImageAsJpeg(String path, Image image) {
        FileOutputStream stream;
        try {
            stream = new FileOutputStream(path);
        } catch (IOException e) {
            throw new RuntimeException("Unable to create output file " + path, e);
        }

        try {
            Rect crop = image.getCropRect();
            YuvImage yuvImage = new YuvImage(getDataFromImage(image, COLOR_FORMAT_NV21), ImageFormat.NV21, crop.width(), crop.height(), null);
            yuvImage.compressToJpeg(crop, 100, stream);
        } finally {
            closeQuietly(stream);
        }
    }

    /**
     * Both file names are pathPrefix with a suffix appended directly, so the prefix must carry any
     * separator. For example, "/x/frame_" yields "/x/frame_yuvData" holding the raw NV21 bytes and
     * "/x/frame_jpegData.jpg". The JPEG is built in memory first, and each write throws
     * RuntimeException on I/O failure.
     */
    public static void saveImageFiles(String pathPrefix, Image image) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        Rect crop = image.getCropRect();
        byte[] yuvData = getDataFromImage(image, COLOR_FORMAT_NV21);
        writeBytesToFile(pathPrefix + "yuvData", yuvData);
        YuvImage yuvImage = new YuvImage(yuvData, ImageFormat.NV21, crop.width(), crop.height(), null);
        yuvImage.compressToJpeg(crop, 100, stream);
        byte[] jpegData = stream.toByteArray();
        writeBytesToFile(pathPrefix + "jpegData.jpg", jpegData);
    }

    /**
     * Mean of the first width * height bytes read as unsigned 0-255 values, truncated by integer
     * division. Bytes 10, 20, 31 with width 3 and height 1 give 61 / 3 = 20. A zero width or
     * height throws ArithmeticException.
     */
    public static int average(byte[] data, int width, int height) {
        int sum = 0;

        for(int index = 0; index < width * height; ++index) {
            sum += data[index] & 255;
        }

        return sum / (width * height);
    }

    /**
     * Overwrites mask with 1 where a luma byte is at or above threshold, else 0; data and mask
     * must each hold width * height entries. Rows and columns with at least minCount marks are
     * flagged, and their runs must be at least minLength long, with exclusive ends. Returns null
     * when width or height is zero or runs cannot be paired; otherwise it returns a list, possibly
     * empty.
     */
    public static List<Rect> identifyRegions(byte[] data, int[] mask, int width, int height, int threshold, int minCount, int minLength) {
        Logger.logDebug("ImageUtil:::identify begin");
        int[] columnFlags = new int[width];
        int[] rowFlags = new int[height];
        int[] columnCounts = new int[width];

        for(int row = 0; row < height; ++row) {
            int rowCount = 0;

            for(int column = 0; column < width; ++column) {
                int index = row * width + column;
                if ((data[index] & 255) >= threshold) {
                    mask[index] = 1;
                } else {
                    mask[index] = 0;
                }

                if (mask[index] == 1) {
                    ++rowCount;
                    ++columnCounts[column];
                }
            }

            if (rowCount >= minCount) {
                rowFlags[row] = 1;
            } else {
                rowFlags[row] = 0;
            }
        }

        // Column totals are only complete after every row has been scanned, hence this second
        // pass.
        for(int column = 0; column < width; ++column) {
            if (columnCounts[column] >= minCount) {
                columnFlags[column] = 1;
            } else {
                columnFlags[column] = 0;
            }
        }

        // Row flags 0,1,1,1,0 give differences 0,1,0,0,-1,0 and one run (1, 4), three rows long;
        // with minLength 4 that run would be dropped.
        List columnSegments = findSegments(differentiate(columnFlags), minLength);
        List rowSegments = findSegments(differentiate(rowFlags), minLength);
        if (columnSegments != null && rowSegments != null) {
            List regions = new ArrayList();
            Iterator columnIterator = columnSegments.iterator();

            while(columnIterator.hasNext()) {
                Point columnSegment = (Point)columnIterator.next();
                Iterator rowIterator = rowSegments.iterator();

                while(rowIterator.hasNext()) {
                    Point rowSegment = (Point)rowIterator.next();
                    // only keep the cell whose center pixel is marked
                    int centerIndex = width * ((rowSegment.x + rowSegment.y) / 2) + (columnSegment.x + columnSegment.y) / 2;
                    // For column run (2, 6) and row run (1, 4) the center is row (1 + 4) / 2 = 2,
                    // column (2 + 6) / 2 = 4, so the test reads mask[width * 2 + 4].
                    if (1 == mask[centerIndex]) {
                        Rect rect = new Rect();
                        columnSegment.y = columnSegment.y <= width ? columnSegment.y : width;
                        rowSegment.y = rowSegment.y <= height ? rowSegment.y : height;
                        // Rect.set takes left, top, right, bottom. The column run gives left and
                        // right, the row run gives top and bottom, and right and bottom stay
                        // exclusive: the example above becomes Rect(2, 1, 6, 4).
                        rect.set(columnSegment.x, rowSegment.x, columnSegment.y, rowSegment.y);
                        Logger.logWarn("ImageUtil:::position:" + rect.toString());
                        regions.add(rect);
                    }
                }
            }

            Logger.logDebug("ImageUtil:::identify end");
            return regions;
        } else {
            return null;
        }
    }

    /**
     * Same run-and-cell pipeline as identifyRegions, but data is an NV21 frame: width * height
     * luma bytes followed by interleaved V, U pairs, so it must be at least width * height * 3 / 2
     * long. Each pixel is converted to RGB and marked when red exceeds minRed, blue exceeds
     * minBlue and green stays below maxGreen.
     */
    public static List<Rect> identifyRegionsYuv(byte[] data, int[] mask, int width, int height, int threshold, int minCount, int minLength, int minRed, int maxGreen, int minBlue, int minLuma) {
        Logger.logDebug("ImageUtil:::identify begin");
        int pixelCount = width * height;
        int[] columnFlags = new int[width];
        int[] rowFlags = new int[height];
        int[] columnCounts = new int[width];

        for(int row = 0; row < height; ++row) {
            int rowCount = 0;

            for(int column = 0; column < width; ++column) {
                int index = row * width + column;
                int luma = data[index] & 255;
                // interleaved chroma pair shared by two rows and two columns
                int chromaIndex = pixelCount + (row >> 1) * width + column - column % 2;
                // For width 640, row 5 and column 7, the pair sits at pixelCount + 2 * 640 + 6.
                // Columns 6 and 7 of rows 4 and 5 all read that same pair.
                int chromaV = data[chromaIndex] & 255;
                int chromaU = data[chromaIndex + 1] & 255;
                // BT.601 studio-range conversion: luma 16 with neutral chroma 128 gives 0 in every
                // channel, and luma 235 gives (235 - 16) * 1.164 = 254.9, truncated to 254.
                int red = (int)((float)(luma - 16) * 1.164F + 1.596F * (float)(chromaV - 128));
                int green = (int)((float)(luma - 16) * 1.164F - 0.813F * (float)(chromaV - 128) - 0.391F * (float)(chromaU - 128));
                int blue = (int)((float)(luma - 16) * 1.164F + 2.018F * (float)(chromaU - 128));
                if (red < 0) {
                    red = 0;
                } else if (red > 255) {
                    red = 255;
                }

                if (green < 0) {
                    green = 0;
                } else if (green > 255) {
                    green = 255;
                }

                // Blue is clamped inline here, so all three channels are compared within 0-255; a
                // minRed or minBlue of 255 or more can never be met.
                if (red > minRed && (blue < 0 ? 0 : (blue > 255 ? 255 : blue)) > minBlue && green < maxGreen) {
                    mask[index] = 1;
                } else {
                    mask[index] = 0;
                }

                if (mask[index] == 1) {
                    ++rowCount;
                    ++columnCounts[column];
                }
            }

            if (rowCount >= minCount) {
                rowFlags[row] = 1;
            } else {
                rowFlags[row] = 0;
            }
        }

        for(int column = 0; column < width; ++column) {
            if (columnCounts[column] >= minCount) {
                columnFlags[column] = 1;
            } else {
                columnFlags[column] = 0;
            }
        }

        List columnSegments = findSegments(differentiate(columnFlags), minLength);
        List rowSegments = findSegments(differentiate(rowFlags), minLength);
        if (columnSegments != null && rowSegments != null) {
            List regions = new ArrayList();
            Iterator columnIterator = columnSegments.iterator();

            while(columnIterator.hasNext()) {
                Point columnSegment = (Point)columnIterator.next();
                Iterator rowIterator = rowSegments.iterator();

                while(rowIterator.hasNext()) {
                    Point rowSegment = (Point)rowIterator.next();
                    // only keep the cell whose center pixel is bright enough
                    int centerIndex = width * ((rowSegment.x + rowSegment.y) / 2) + (columnSegment.x + columnSegment.y) / 2;
                    // This cell test reads raw luma rather than the mask, so a cell can be kept
                    // even when its center pixel failed the colour test.
                    if ((data[centerIndex] & 255) > minLuma) {
                        Rect rect = new Rect();
                        columnSegment.y = columnSegment.y <= width ? columnSegment.y : width;
                        rowSegment.y = rowSegment.y <= height ? rowSegment.y : height;
                        rect.set(columnSegment.x, rowSegment.x, columnSegment.y, rowSegment.y);
                        Logger.logWarn("ImageUtil:::position:" + rect.toString());
                        regions.add(rect);
                    }
                }
            }

            Logger.logDebug("ImageUtil:::identify end");
            return regions;
        } else {
            return null;
        }
    }

    /**
     * Builds a change array one entry longer than a 0/1 flag array. Entry 0 is values[0], entry i
     * is values[i] - values[i - 1], and the extra last entry is -values[last], so a run still open
     * at the end gets its closing -1. For 0,1,1,0,1 the result is 0,1,0,-1,1,-1. Null or empty
     * input gives null.
     */
    public static int[] differentiate(int[] values) {
        if (values != null && values.length > 0) {
            int[] differences = new int[values.length + 1];

            for(int index = 0; index < values.length; ++index) {
                if (index == 0) {
                    differences[index] = values[index];
                } else {
                    differences[index] = values[index] - values[index - 1];
                }
            }

            differences[values.length] = 0 - values[values.length - 1];
            return differences;
        } else {
            return null;
        }
    }

    /**
     * Indices of +1 become run starts and indices of -1 become run ends, paired in order; each
     * kept Point holds the start in x and the exclusive end in y. Only runs with end - start >=
     * minLength survive: from 0,1,0,-1,1,-1 it pairs (1, 3) and (4, 5), and minLength 2 keeps only
     * (1, 3). Other values are ignored.
     */
    public static List<Point> findSegments(int[] differences, int minLength) {
        if (differences != null && differences.length > 0) {
            List starts = new ArrayList();
            List ends = new ArrayList();

            for(int index = 0; index < differences.length; ++index) {
                if (1 == differences[index]) {
                    starts.add(index);
                } else if (-1 == differences[index]) {
                    ends.add(index);
                }
            }

            // differentiate's output for 0/1 flags always balances, because every rise is followed
            // by a fall or by the trailing entry; other inputs can reach this null return.
            if (starts.size() != ends.size()) {
                Logger.logWarn("ImageUtil:::oneIndexs.size() != minusOneIndexs.size()");
                return null;
            } else {
                List segments = new ArrayList();

                for(int index = 0; index < starts.size(); ++index) {
                    if ((Integer)ends.get(index) - (Integer)starts.get(index) >= minLength) {
                        Point segment = new Point();
                        segment.set((Integer)starts.get(index), (Integer)ends.get(index));
                        segments.add(segment);
                    }
                }

                return segments;
            }
        } else {
            return null;
        }
    }

    /**
     * Writes each byte as its unsigned decimal value followed by a comma, keeping the trailing
     * comma: {-1, 5} gives "255,5,". Null or empty input gives an empty string.
     */
    public static String bytesToString(byte[] data) {
        if (data != null && data.length > 0) {
            StringBuilder builder = new StringBuilder();
            int length = data.length;

            for(int index = 0; index < length; ++index) {
                byte value = data[index];
                builder.append(value & 255);
                builder.append(",");
            }

            return builder.toString();
        } else {
            return "";
        }
    }

    /**
     * Same format for ints, keeping signs and the trailing comma: {3, -4} gives "3,-4,".
     */
    public static String intsToString(int[] data) {
        if (data != null && data.length > 0) {
            StringBuilder builder = new StringBuilder();
            int length = data.length;

            for(int index = 0; index < length; ++index) {
                int value = data[index];
                builder.append(value);
                builder.append(",");
            }

            return builder.toString();
        } else {
            return "";
        }
    }
}
