/*
 * Video-list request for the "SearchVideoInfoById" action, sending a numeric video id and video
 * type under "videoid" and "videoType".
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import com.tencent.mna.video.api.entity.CommonVideoListReq;

public class VideoInfoByIdReq extends CommonVideoListReq {

    @SerializedName("videoid")
    public int videoId;

    @SerializedName("videoType")
    public int videoType;

    @Override
    public String overridedAction() {
        return "SearchVideoInfoById";
    }
}
