/*
 * Video-list request for the "getHeroSliceVideoList" action, adding a hero identifier and hero
 * name under the JSON keys "heroID" and "heroName".
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import com.tencent.mna.video.api.entity.CommonVideoListReq;

public class HeroSliceVideoListReq extends CommonVideoListReq {

    @SerializedName("heroID")
    public String heroId;

    @SerializedName("heroName")
    public String heroName;

    @Override
    public String overridedAction() {
        return "getHeroSliceVideoList";
    }
}
