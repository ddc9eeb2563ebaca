/*
 * Video-list request for the "getHightlightVideo" action, carrying the match identifier under the
 * snake-case JSON key "match_id".
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import com.tencent.mna.video.api.entity.CommonVideoListReq;

public class HighlightVideoReq extends CommonVideoListReq {

    @SerializedName("match_id")
    public String matchId;

    @Override
    public String overridedAction() {
        return "getHightlightVideo";
    }
}
