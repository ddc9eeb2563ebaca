/*
 * Parses a comma-separated sensor frame into public fields: at least 14 numeric values fill
 * fourteen fields in a fixed order, and two optional ones set left and right. Every value is
 * parsed as a double and then cast, so ints truncate toward zero, for example "12.9" gives 12 and
 * "-3.7" gives -3.
 */
package unnamed;

public class SensorRecordParser implements RecordParser {
    public static final int DEFAULT_RADIUS = 100;
    public static final int DEFAULT_SIZE = DEFAULT_RADIUS << 1;
    public static final float REFERENCE_WIDTH = 1536.0f;
    public static final float REFERENCE_HEIGHT = 700f;

    public int posX;
    public int height;
    public float weight;
    public int offset;
    public int posY;
    public int depth;

    public int mode;
    public float yaw;
    public int width;
    public int count;
    public int height1;
    public int width1;

    public float ratio;
    public float left;
    public float right;
    public float posZ;
    public long timestamp;

    public int state = 0;

    @Override
    public boolean parse(String frameData) {
        String[] data = frameData.split(",");
        // split drops trailing empty strings, so a frame ending in ",," counts only its non-empty
        // tail; a null frame throws before this check.
        if (data.length < 14) {
            return false;
        }

        try {
            posX = (int) Double.parseDouble(data[0]);
            posY = (int) Double.parseDouble(data[1]);
            height = (int) Double.parseDouble(data[2]);
            yaw = (float) Double.parseDouble(data[3]);
            mode = (int) Double.parseDouble(data[4]);
            count = (int) Double.parseDouble(data[5]);
            ratio = (float) Double.parseDouble(data[6]);
            width1 = (int) Double.parseDouble(data[7]);
            height1 = (int) Double.parseDouble(data[8]);
            depth = (int) Double.parseDouble(data[9]);
            weight = (float) Double.parseDouble(data[10]);
            width = (int) Double.parseDouble(data[11]);
            offset = (int) Double.parseDouble(data[12]);
            posZ = (float) Double.parseDouble(data[13]);

            // left and right are read only when there are 16 or more values; with 14 or 15 they
            // are reset to 0, and values past the sixteenth are ignored.
            if(data.length >= 16){
                left = (float) Double.parseDouble(data[14]);
                right = (float) Double.parseDouble(data[15]);
            } else {
                left = 0;
                right = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
