/*
 * Gson response model that adds a list of gamer entries, read from the JSON key "infoList", to the
 * base response fields. toString joins the base text with each item's own toString, so logging the
 * response prints every entry.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import com.tencent.mna.api.bean.MnaBaseResponse;

import java.util.List;

public class GamerInfoListResponse extends MnaBaseResponse {

    @SerializedName(value = "infoList")
    public List<InfoListItem> infoList;

    @Override
    public String toString() {
        return "Response{" +
                super.toString() + "," +
                "infoList = '" + infoList + '\'' +
                '}';
    }

    /**
     * Maps the JSON keys photoUrl, tab, name and the capitalised "ID" onto its string fields.
     */
    public class InfoListItem {

        @SerializedName(value = "photoUrl")
        public String photoUrl = "";

        @SerializedName("tab")
        public String tab = "";

        @SerializedName("name")
        public String name = "";

        @SerializedName("ID")
        public String id = "";

        @Override
        public String toString() {
            return "InfoListItem{" +
                    "photoUrl = '" + photoUrl + '\'' +
                    ",tab = '" + tab + '\'' +
                    ",name = '" + name + '\'' +
                    ",id = '" + id + '\'' +
                    '}';
        }
    }
}
