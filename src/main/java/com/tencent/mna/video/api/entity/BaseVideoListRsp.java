package com.tencent.mna.video.api.entity;

import com.google.gson.annotations.SerializedName;
import com.tencent.mna.api.bean.MnaBaseResponse;

import java.util.List;

/**
 * A page of videos; hero and streamer lists also carry the head (name, picture, counts, follow).
 */
public class BaseVideoListRsp extends MnaBaseResponse {

    @SerializedName("videoList")
    public List<VideoListBean> videoList;

    @SerializedName("zindex")
    public String zindex = "";

    @SerializedName("searchType")
    public String searchType = "";

    @SerializedName("nickName")
    public String nickName = "";

    @SerializedName("headUrl")
    public String headUrl = "";

    @SerializedName("gamerPraises")
    public int gamerPraises;

    @SerializedName("followerNum")
    public int followerNum;

    @SerializedName("gamerVideoNum")
    public int gamerVideoNum;

    @SerializedName("isFollow")
    public int isFollow;

    @Override
    public String toString() {
        return "BaseVideoListRsp{videoList=" + videoList + ", zindex=" + zindex + ", " + super.toString() + "}";
    }

    public static class VideoListBean {
        public int num;
        public String time = "";
        public String title;
        public String shareDesc;
        public int screenSize;
        public String gameID;
        public String videoID;
        public String gamerID;
        public String gamerName;
        public String gamerHeadURL;
        public int gamerPraises;
        public int isFollow;
        public String heroID;
        public String heroName;
        public String photoUrl;
        public String videoUrl;
        public String totalTime;
        public int praiseCount;
        public int commentCount;
        public int transCount;
        public int isPraise;
        public int isStar;
        public String equipmentAttributes;
        public String teachTitle;
        public String teachVideoUrl;
        public int isShowTeachVideo;
        public int isValid;
        public String battleInfo;
        /** State of a clip of the user's own (getDoingVideoList): above 0 while in progress. */
        public String status;
        /** The server's message on that clip's processing. */
        public String dealMsg;

        @Override
        public String toString() {
            return "VideoListBean{videoID=" + videoID + ", title=" + title + ", videoUrl=" + videoUrl + "}";
        }
    }
}
