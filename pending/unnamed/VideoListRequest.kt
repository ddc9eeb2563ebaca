package unnamed

import com.tencent.mna.video.api.entity.CommonVideoListReq
import com.tencent.mocmna.base.video.data.VideoListInfoViewModel
import com.tencent.mocmna.base.video.data.VideoListResult
import com.tencent.mocmna.base.video.data.api.VideoListApi
import com.tencent.mocmna.base.video.main.VideoSubFragment
import com.tencent.mocmna.base.video.mine.MyVideoListActivity
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * The paging fields come from the current videoList value. total, title and cover are sent as
 * lastMaxNum, lastOldestTime and zindex. With no value yet, 0 and empty strings are sent.
 */
fun VideoSubFragment.fetchRecommendData() {
    val req = CommonVideoListReq()
    req.action = "getRecommend"
    req.gameID = mVideoInfoViewModel.videoId
    // The cast lets null through but throws if videoList holds any other type.
    req.lastMaxNum = (mVideoInfoViewModel.videoList.value as VideoListResult?)?.total ?: 0
    req.lastOldestTime = (mVideoInfoViewModel.videoList.value as VideoListResult?)?.title ?: ""
    req.zindex = (mVideoInfoViewModel.videoList.value as VideoListResult?)?.cover ?: ""
    val body = RequestBody.create(MediaType.parse("application/json"), req.toJson())
    // Each fetch passes its own number to VideoListCallback (1 here). The callback receives it
    // along with the shared view model.
    VideoListApi.apiService.getRecommendList(body)
        .enqueue(VideoListInfoViewModel.VideoListCallback(1, mVideoInfoViewModel))
}

/**
 * This only builds the body, with no paging fields, and the caller sends it.
 */
fun VideoSubFragment.getHotTabInfoBody(): RequestBody {
    val req = CommonVideoListReq()
    req.action = "getHotTabInfo"
    req.gameID = mVideoInfoViewModel.videoId
    return RequestBody.create(MediaType.parse("application/json"), req.toJson())
}

/**
 * This has the same shape as fetchRecommendData but a different action, endpoint and callback
 * number.
 */
fun VideoSubFragment.fetchHappyVideoData() {
    val req = CommonVideoListReq()
    req.action = "getHappyVideoList"
    req.gameID = mVideoInfoViewModel.videoId
    req.lastMaxNum = (mVideoInfoViewModel.videoList.value as VideoListResult?)?.total ?: 0
    req.lastOldestTime = (mVideoInfoViewModel.videoList.value as VideoListResult?)?.title ?: ""
    req.zindex = (mVideoInfoViewModel.videoList.value as VideoListResult?)?.cover ?: ""
    val body = RequestBody.create(MediaType.parse("application/json"), req.toJson())
    VideoListApi.apiService.getHappyVideoList(body)
        .enqueue(VideoListInfoViewModel.VideoListCallback(10, mVideoInfoViewModel))
}

/**
 * The action here is lowercase "getvideolist", and the request goes to getSubVideoList.
 */
fun VideoSubFragment.fetchSubscrbeKOLData() {
    val req = CommonVideoListReq()
    req.action = "getvideolist"
    req.gameID = mVideoInfoViewModel.videoId
    req.lastMaxNum = (mVideoInfoViewModel.videoList.value as VideoListResult?)?.total ?: 0
    req.lastOldestTime = (mVideoInfoViewModel.videoList.value as VideoListResult?)?.title ?: ""
    req.zindex = (mVideoInfoViewModel.videoList.value as VideoListResult?)?.cover ?: ""
    val body = RequestBody.create(MediaType.parse("application/json"), req.toJson())
    VideoListApi.apiService.getSubVideoList(body)
        .enqueue(VideoListInfoViewModel.VideoListCallback(12, mVideoInfoViewModel))
}

/**
 * getVideoList is also used by getSeen and getSaved. Only action and the callback number tell them
 * apart.
 */
fun VideoSubFragment.fetchESportData() {
    val req = CommonVideoListReq()
    req.action = "getDj"
    req.gameID = mVideoInfoViewModel.videoId
    req.lastMaxNum = (mVideoInfoViewModel.videoList.value as VideoListResult?)?.total ?: 0
    req.lastOldestTime = (mVideoInfoViewModel.videoList.value as VideoListResult?)?.title ?: ""
    req.zindex = (mVideoInfoViewModel.videoList.value as VideoListResult?)?.cover ?: ""
    val body = RequestBody.create(MediaType.parse("application/json"), req.toJson())
    VideoListApi.apiService.getVideoList(body)
        .enqueue(VideoListInfoViewModel.VideoListCallback(9, mVideoInfoViewModel))
}

/**
 * This uses MyVideoListReq and the getMyVedio endpoint instead of CommonVideoListReq. Setting
 * action after the paging fields gives the same body.
 */
fun MyVideoListActivity.fetchMyDoneVideoData() {
    val req = MyVideoListReq()
    req.gameID = mVideoInfoViewModel.videoId
    req.lastMaxNum = (mVideoInfoViewModel.videoList.value as VideoListResult?)?.total ?: 0
    req.lastOldestTime = (mVideoInfoViewModel.videoList.value as VideoListResult?)?.title ?: ""
    req.zindex = (mVideoInfoViewModel.videoList.value as VideoListResult?)?.cover ?: ""
    req.action = "getDoneVideoList"

    val body = RequestBody.create(MediaType.parse("application/json"), req.toJson())
    VideoListApi.apiService.getMyVedio(body)
        .enqueue(VideoListInfoViewModel.VideoListCallback(4, mVideoInfoViewModel))
}

/**
 * This has the same fields as fetchMyDoneVideoData with a different action. It returns the body
 * unsent.
 */
fun MyVideoListActivity.getMyDoingVideoRequest(): RequestBody {
    val req = MyVideoListReq()
    req.gameID = mVideoInfoViewModel.videoId
    req.lastMaxNum = (mVideoInfoViewModel.videoList.value as VideoListResult?)?.total ?: 0
    req.lastOldestTime = (mVideoInfoViewModel.videoList.value as VideoListResult?)?.title ?: ""
    req.zindex = (mVideoInfoViewModel.videoList.value as VideoListResult?)?.cover ?: ""
    req.action = "getDoingVideoList"

    return RequestBody.create(MediaType.parse("application/json"), req.toJson())
}

fun MyVideoListActivity.fetchPlayedData() {
    val req = CommonVideoListReq()
    req.action = "getSeen"
    req.gameID = mVideoInfoViewModel.videoId
    req.lastMaxNum = (mVideoInfoViewModel.videoList.value as VideoListResult?)?.total ?: 0
    req.lastOldestTime = (mVideoInfoViewModel.videoList.value as VideoListResult?)?.title ?: ""
    req.zindex = (mVideoInfoViewModel.videoList.value as VideoListResult?)?.cover ?: ""
    val body = RequestBody.create(MediaType.parse("application/json"), req.toJson())
    VideoListApi.apiService.getVideoList(body)
        .enqueue(VideoListInfoViewModel.VideoListCallback(3, mVideoInfoViewModel))
}

fun MyVideoListActivity.fetchStaredData() {
    val req = CommonVideoListReq()
    req.action = "getSaved"
    req.gameID = mVideoInfoViewModel.videoId
    req.lastMaxNum = (mVideoInfoViewModel.videoList.value as VideoListResult?)?.total ?: 0
    req.lastOldestTime = (mVideoInfoViewModel.videoList.value as VideoListResult?)?.title ?: ""
    req.zindex = (mVideoInfoViewModel.videoList.value as VideoListResult?)?.cover ?: ""
    val body = RequestBody.create(MediaType.parse("application/json"), req.toJson())
    VideoListApi.apiService.getVideoList(body)
        .enqueue(VideoListInfoViewModel.VideoListCallback(2, mVideoInfoViewModel))
}

/**
 * The paging values come from the caller, not a view model. SubListInfoCallback gets them too, so
 * an empty page can return them unchanged.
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
        .enqueue(SubListInfoCallback(lastMaxNum, score, fetchMySubResponse))
}
