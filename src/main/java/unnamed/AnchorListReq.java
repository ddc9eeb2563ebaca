/*
 * Request parameters for the "getanchorlist" action, serialising lastMaxNum and lastScore, which
 * default to 0 and an empty string.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import com.tencent.mna.api.bean.MnaBaseRequestParam;

public class AnchorListReq extends MnaBaseRequestParam {

    @SerializedName("lastMaxNum")
    public int lastMaxNum = 0;

    @SerializedName("lastScore")
    public String lastScore = "";

    @Override
    public String overridedAction() {
        return "getanchorlist";
    }
}
