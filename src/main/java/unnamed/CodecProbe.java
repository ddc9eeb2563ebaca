/*
 * Finds H.264 encoders on the device and reports the level they advertise for a requested profile.
 * findEncoders keeps every encoder that returns capabilities for the MIME type.
 * findLevelForProfile scans those encoders in list order and returns the first matching level, or
 * -1.
 */
package unnamed;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

import java.util.ArrayList;
import java.util.List;

public class CodecProbe {

    /**
     *  获取支持该类型的所有encoder
     * @param mimeType video/avc
     * @return 寻找的结果
     */
    static MediaCodecInfo[] findEncoders(String mimeType) {
        // ALL_CODECS lists every codec on the device, not only the ones suited to regular playback
        // and recording.
        MediaCodecList allCodecs = new MediaCodecList(MediaCodecList.ALL_CODECS);
        List<MediaCodecInfo>  resultCodecInfos = new ArrayList<>();
        MediaCodecInfo[] codecInfos = allCodecs.getCodecInfos();
        for (MediaCodecInfo info : codecInfos) {
            if (!info.isEncoder())
                continue;
            MediaCodecInfo.CodecCapabilities caps;
            try {
                // getCapabilitiesForType throws IllegalArgumentException for a type the codec does
                // not handle, so the catch below skips that codec instead of aborting the scan.
                caps = info.getCapabilitiesForType(mimeType);
                if (caps == null)
                    continue;
            } catch (IllegalArgumentException e) {
                // mime is not supported
                continue;
            }
            resultCodecInfos.add(info);
        }

        return resultCodecInfos.toArray(new MediaCodecInfo[resultCodecInfos.size()]);
    }

    /**
     * Returns the level of the first profile entry matching targetProfile, in the first encoder
     * that lists it. This is not the highest level across all encoders, and the result is -1 when
     * no encoder lists the profile.
     */
    public static int findLevelForProfile(int targetProfile) {
        MediaCodecInfo[] mediaCodecInfos = CodecProbe.findEncoders(ScreenRecorder.MIME_AVC);
        for (MediaCodecInfo info : mediaCodecInfos) {
            MediaCodecInfo.CodecCapabilities capabilities = info.getCapabilitiesForType(ScreenRecorder.MIME_AVC);
            // Codecs without video capabilities are skipped before their profile and level table
            // is read.
            if (capabilities == null || capabilities.getVideoCapabilities() == null) {
                continue;
            }
            MediaCodecInfo.CodecProfileLevel[] profileLevels = capabilities.profileLevels;
            for (MediaCodecInfo.CodecProfileLevel level : profileLevels) {
                if (level.profile == targetProfile) {
                    Logger.logWarn("getVideoMainProfileLevel info.getName:" + info.getName() + ",level.level:" + level.level
                            + ",targetProfile:" + targetProfile);
                    return level.level;
                }
            }
        }
        return -1;
    }
}
