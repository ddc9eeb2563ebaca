/*
 * Video-list request for the "searchVideoList" action, sending the searchField and searchType
 * strings under JSON keys of the same names.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import com.tencent.mna.video.api.entity.CommonVideoListReq;

public class VideoSearchReq extends CommonVideoListReq {

    @SerializedName("searchField")
    public String searchField;

    @SerializedName("searchType")
    public String searchType;

    @Override
    public String overridedAction() {
        return "searchVideoList";
    }
}
