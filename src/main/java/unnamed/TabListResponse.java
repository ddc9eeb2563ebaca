/*
 * Gson response model for a list of entries, each with a photo, tab, name, identifier, a string
 * score and several integer counters. Alternate names let the same class read payloads that use
 * different key spellings.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import com.tencent.mna.api.bean.MnaBaseResponse;

import java.util.List;

public class TabListResponse extends MnaBaseResponse {

    /**
     * Gson reads this list from either "tabList" or "content"; if a payload holds both, the one
     * processed later in the JSON wins, and output always uses "tabList".
     */
    @SerializedName(alternate = {"content"}, value = "tabList")
    public List<KolInfoItem> tabList;

    @Override
    public String toString() {
        return "Response{" +
                "tabList = '" + tabList + '\'' +
                ", '" + super.toString() + "'"+
                '}';
    }

    public class KolInfoItem {

        @SerializedName(alternate = "photourl", value = "photoUrl")
        public String photoUrl;

        @SerializedName("tab")
        public String tab;

        @SerializedName("name")
        public String name;

        /**
         * Accepts "ID", "uid" or "id" on input, while serialisation writes "ID".
         */
        @SerializedName(alternate = {"uid", "id"}, value = "ID")
        public String id;

        @SerializedName("num")
        public int num;

        /**
         * 达人分数
         */
        @SerializedName("score")
        public String score;

        @SerializedName("gamerPraises")
        public int gamerPraises;

        @SerializedName("fansnum")
        public int fansnum;

        @Override
        public String toString() {
            return "KOLInfoItem{" +
                    "photoUrl='" + photoUrl + '\'' +
                    ", tab='" + tab + '\'' +
                    ", name='" + name + '\'' +
                    ", id='" + id + '\'' +
                    ", num=" + num +
                    ", score=" + score +
                    ", gamerPraises=" + gamerPraises +
                    ", fansnum=" + fansnum +
                    '}';
        }
    }
}
