/*
 * Reports a subscription-list fetch: an error, or mapped items with paging scores.
 */
package unnamed

interface FetchMySubCallback {
    fun onError(errorCode: Int, requestName: String)
    fun onSuccess(
        maxScore: Int,
        lastScore: String,
        newList: java.util.ArrayList<VideoListItem>,
    )
}
