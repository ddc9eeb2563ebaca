/*
 * Video-list request for the "getGamerVideoList" action, adding the gamer's name and identifier
 * under "gamerName" and "gamerID" to the common fields.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import com.tencent.mna.video.api.entity.CommonVideoListReq;

public class GamerVideoListReq extends CommonVideoListReq {

    @SerializedName("gamerName")
    public String gamerName;

    @SerializedName("gamerID")
    public String gamerId;

    @Override
    public String overridedAction() {
        return "getGamerVideoList";
    }
}
