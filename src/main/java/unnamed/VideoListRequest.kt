/*
 * Builds JSON request bodies for the video list endpoints and sends them through
 * VideoListApi.apiService. Most fetch functions read lastMaxNum, lastOldestTime and zindex from
 * the current videoList value of the owner's view model, then set an action string and the app id.
 * They enqueue the call with a VideoListCallback that holds a distinct number and that same view
 * model, so results flow back into it. The two build functions return the body without sending it.
 * fetchMySubList takes its paging values as arguments and routes the response through
 * SubListInfoCallback to a FetchMySubCallback.
 */
package unnamed

import com.tencent.mna.video.api.entity.CommonVideoListReq
import com.tencent.mocmna.base.video.data.VideoListInfoViewModel
import com.tencent.mocmna.base.video.data.api.VideoListApi
import com.tencent.mocmna.base.video.main.VideoSubFragment
import com.tencent.mocmna.base.video.mine.MyVideoListActivity
import okhttp3.MediaType
import okhttp3.RequestBody
import com.tencent.mna.video.api.entity.BaseVideoListRsp
import retrofit2.Callback

/**
 * The paging fields lastMaxNum, lastOldestTime and zindex come from the current videoList value.
 * With no value yet, 0 and empty strings are sent.
 */
fun fetchRecommendList(fragment: VideoSubFragment) {
    val req = CommonVideoListReq()
    req.action = "getRecommend"
    req.gameID = fragment.videoInfoViewModel.getAppId()
    req.lastMaxNum = fragment.videoInfoViewModel.getVideoList().value?.lastMaxNum ?: 0
    req.lastOldestTime = fragment.videoInfoViewModel.getVideoList().value?.lastOldestTime ?: ""
    req.zindex = fragment.videoInfoViewModel.getVideoList().value?.zindex ?: ""
    // The request is serialised with toJson and wrapped with a JSON media type; this okhttp3
    // overload takes the media type first.
    val body = RequestBody.create(MediaType.parse("application/json"), req.toJson())
    // Retrofit's enqueue runs the call asynchronously, so this function returns before any
    // response arrives; VideoListCallback with number 1 later receives the result together with
    // the fragment's view model.
    VideoListApi.apiService.getRecommendList(body)
        .enqueue(VideoListInfoViewModel.VideoListCallback(1, fragment.videoInfoViewModel) as Callback<BaseVideoListRsp>)
}

/**
 * Sets only action and gameID, with no paging fields, and returns the body without sending it.
 */
fun buildHotTabInfoBody(fragment: VideoSubFragment): RequestBody {
    val req = CommonVideoListReq()
    req.action = "getHotTabInfo"
    req.gameID = fragment.videoInfoViewModel.getAppId()
    return RequestBody.create(MediaType.parse("application/json"), req.toJson())
}

/**
 * This has the same shape as fetchRecommendList but a different action, endpoint and callback
 * number.
 */
fun fetchHappyVideoList(fragment: VideoSubFragment) {
    val req = CommonVideoListReq()
    req.action = "getHappyVideoList"
    req.gameID = fragment.videoInfoViewModel.getAppId()
    req.lastMaxNum = fragment.videoInfoViewModel.getVideoList().value?.lastMaxNum ?: 0
    req.lastOldestTime = fragment.videoInfoViewModel.getVideoList().value?.lastOldestTime ?: ""
    req.zindex = fragment.videoInfoViewModel.getVideoList().value?.zindex ?: ""
    val body = RequestBody.create(MediaType.parse("application/json"), req.toJson())
    VideoListApi.apiService.getHappyVideoList(body)
        .enqueue(VideoListInfoViewModel.VideoListCallback(10, fragment.videoInfoViewModel) as Callback<BaseVideoListRsp>)
}

fun fetchSubscribeKolList(fragment: VideoSubFragment) {
    val req = CommonVideoListReq()
    // Unlike the other fragment fetches, this one uses the lowercase action getvideolist and the
    // getSubVideoList endpoint, with callback number 12.
    req.action = "getvideolist"
    req.gameID = fragment.videoInfoViewModel.getAppId()
    req.lastMaxNum = fragment.videoInfoViewModel.getVideoList().value?.lastMaxNum ?: 0
    req.lastOldestTime = fragment.videoInfoViewModel.getVideoList().value?.lastOldestTime ?: ""
    req.zindex = fragment.videoInfoViewModel.getVideoList().value?.zindex ?: ""
    val body = RequestBody.create(MediaType.parse("application/json"), req.toJson())
    VideoListApi.apiService.getSubVideoList(body)
        .enqueue(VideoListInfoViewModel.VideoListCallback(12, fragment.videoInfoViewModel) as Callback<BaseVideoListRsp>)
}

fun fetchESportList(fragment: VideoSubFragment) {
    val req = CommonVideoListReq()
    req.action = "getDj"
    req.gameID = fragment.videoInfoViewModel.getAppId()
    req.lastMaxNum = fragment.videoInfoViewModel.getVideoList().value?.lastMaxNum ?: 0
    req.lastOldestTime = fragment.videoInfoViewModel.getVideoList().value?.lastOldestTime ?: ""
    req.zindex = fragment.videoInfoViewModel.getVideoList().value?.zindex ?: ""
    val body = RequestBody.create(MediaType.parse("application/json"), req.toJson())
    // The getVideoList endpoint is shared with fetchPlayedList and fetchStaredList; only the
    // action string and the callback number differ among the three.
    VideoListApi.apiService.getVideoList(body)
        .enqueue(VideoListInfoViewModel.VideoListCallback(9, fragment.videoInfoViewModel) as Callback<BaseVideoListRsp>)
}

fun fetchMyDoneVideoList(activity: MyVideoListActivity) {
    // Uses MyVideoListReq rather than CommonVideoListReq, with paging read from the activity's
    // mVideoInfoViewModel.
    val req = MyVideoListReq()
    req.gameID = activity.mVideoInfoViewModel.getAppId()
    req.lastMaxNum = activity.mVideoInfoViewModel.getVideoList().value?.lastMaxNum ?: 0
    req.lastOldestTime = activity.mVideoInfoViewModel.getVideoList().value?.lastOldestTime ?: ""
    req.zindex = activity.mVideoInfoViewModel.getVideoList().value?.zindex ?: ""
    req.action = "getDoneVideoList"

    val body = RequestBody.create(MediaType.parse("application/json"), req.toJson())
    // Sent to getMyVedio and answered through VideoListCallback number 4.
    VideoListApi.apiService.getMyVedio(body)
        .enqueue(VideoListInfoViewModel.VideoListCallback(4, activity.mVideoInfoViewModel) as Callback<BaseVideoListRsp>)
}

/**
 * This has the same fields as fetchMyDoneVideoList with a different action. It returns the body
 * unsent.
 */
fun buildMyDoingVideoBody(activity: MyVideoListActivity): RequestBody {
    val req = MyVideoListReq()
    req.gameID = activity.mVideoInfoViewModel.getAppId()
    req.lastMaxNum = activity.mVideoInfoViewModel.getVideoList().value?.lastMaxNum ?: 0
    req.lastOldestTime = activity.mVideoInfoViewModel.getVideoList().value?.lastOldestTime ?: ""
    req.zindex = activity.mVideoInfoViewModel.getVideoList().value?.zindex ?: ""
    req.action = "getDoingVideoList"

    // Unlike fetchMyDoneVideoList, nothing is enqueued here; the caller has to send this body.
    return RequestBody.create(MediaType.parse("application/json"), req.toJson())
}

fun fetchPlayedList(activity: MyVideoListActivity) {
    // fetchStaredList below uses the same request type, endpoint and paging fields; the two differ
    // only in action (getSeen versus getSaved) and callback number (3 versus 2).
    val req = CommonVideoListReq()
    req.action = "getSeen"
    req.gameID = activity.mVideoInfoViewModel.getAppId()
    req.lastMaxNum = activity.mVideoInfoViewModel.getVideoList().value?.lastMaxNum ?: 0
    req.lastOldestTime = activity.mVideoInfoViewModel.getVideoList().value?.lastOldestTime ?: ""
    req.zindex = activity.mVideoInfoViewModel.getVideoList().value?.zindex ?: ""
    val body = RequestBody.create(MediaType.parse("application/json"), req.toJson())
    VideoListApi.apiService.getVideoList(body)
        .enqueue(VideoListInfoViewModel.VideoListCallback(3, activity.mVideoInfoViewModel) as Callback<BaseVideoListRsp>)
}

fun fetchStaredList(activity: MyVideoListActivity) {
    val req = CommonVideoListReq()
    req.action = "getSaved"
    req.gameID = activity.mVideoInfoViewModel.getAppId()
    req.lastMaxNum = activity.mVideoInfoViewModel.getVideoList().value?.lastMaxNum ?: 0
    req.lastOldestTime = activity.mVideoInfoViewModel.getVideoList().value?.lastOldestTime ?: ""
    req.zindex = activity.mVideoInfoViewModel.getVideoList().value?.zindex ?: ""
    val body = RequestBody.create(MediaType.parse("application/json"), req.toJson())
    VideoListApi.apiService.getVideoList(body)
        .enqueue(VideoListInfoViewModel.VideoListCallback(2, activity.mVideoInfoViewModel) as Callback<BaseVideoListRsp>)
}

/**
 * Paging comes from the arguments, not from a view model. lastMaxNum is sent and also seeds the
 * maximum in SubListInfoCallback. score is sent as lastScore and comes back unchanged if the page
 * is empty.
 */
fun fetchMySubList(lastMaxNum: Int, score: String, fetchMySubResponse: FetchMySubCallback) {
    val body = RequestBody.create(
        MediaType.parse("application/json"),
        AnchorListReq().also {
            it.lastMaxNum = lastMaxNum
            it.lastScore = score
        }.toJson()
    )
    VideoListApi.apiService.getSubListInfo(body)
        .enqueue(SubListInfoCallback(lastMaxNum, score, fetchMySubResponse) as Callback<TabListResponse>)
}
