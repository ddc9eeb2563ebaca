/*
 * Request parameters for the "getHeroInfo" action, sending the game identifier under the JSON key
 * "gameID".
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import com.tencent.mna.api.bean.MnaBaseRequestParam;

public class HeroInfoReq extends MnaBaseRequestParam {

    @SerializedName("gameID")
    public String gameId = "";

    @Override
    public String overridedAction() {
        return "getHeroInfo";
    }
}
