/*
 * Gson response carrying the "selfVideoNum" count as a string next to the base response fields;
 * toString puts the count first, then the base text.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import com.tencent.mna.api.bean.MnaBaseResponse;

public class SelfVideoNumResponse extends MnaBaseResponse {

    @SerializedName("selfVideoNum")
    public String selfVideoNum;

    @Override
    public String toString() {
        return "Response{" +
                "selfVideoNum = '" + selfVideoNum + '\'' +
                ",'" + super.toString() + "'" +
                '}';
    }
}
