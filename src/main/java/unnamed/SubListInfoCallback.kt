/*
 * Adapts a network callback to FetchMySubCallback. A successful response becomes VideoListItem
 * entries plus paging scores. Both error paths, including login errors, go to callback.onError
 * with the message passed as requestName.
 */
package unnamed

import com.tencent.mna.api.bean.MnaBaseResponse
import com.tencent.mna.api.bean.MnaNetworkCallback

class SubListInfoCallback(
    private val initialScore: Int, private val lastScore: String,
    private val callback: FetchMySubCallback
) :
    MnaNetworkCallback<MnaBaseResponse>() {
    override fun onSuccess(response: MnaBaseResponse?) {
        // A null or differently typed response makes this Kotlin cast throw.
        handleSubListResponse(response as TabListResponse)
    }

    fun handleSubListResponse(recommendListRsp: TabListResponse) {
        val list = ArrayList<VideoListItem>()
        // Starts at initialScore and rises to the largest num seen: an initial 5 with nums 3, 8, 6
        // gives 8, and an empty list keeps 5.
        var maxScore = initialScore
        // An empty page returns the previous lastScore unchanged; otherwise the last item's score
        // becomes the new one.
        val newLastScore = if (recommendListRsp.tabList.isEmpty()) lastScore
        else
            recommendListRsp.tabList.last().score
        recommendListRsp.tabList.forEach {
            list.add(VideoListItem().also { item ->
                item.id = it.id ?: ""
                item.name = it.name ?: ""
                item.photoUrl = it.photoUrl ?: ""
                item.fansNum = it.fansnum
                item.gamerPraises = it.gamerPraises
                item.subscribed = true
            })
            if (maxScore < it.num) {
                maxScore = it.num
            }
        }
        callback.onSuccess(maxScore, newLastScore, list)
    }

    override fun onError(errorCode: Int, msg: String) {
        callback.onError(errorCode, msg)
    }

    override fun onLoginError(errorCode: Int, msg: String) {
        callback.onError(errorCode, msg)
    }
}
