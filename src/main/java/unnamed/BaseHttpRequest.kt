package unnamed

/**
 * One HTTP request: where it goes and who gets the answer.
 */
abstract class BaseHttpRequest {
    abstract val url: String
    abstract val responseHandler: HttpResponseCallback

    /** Hands the answer to the handler. */
    fun deliver(code: Int, body: String) {
        responseHandler.onResponse(code, body)
    }
}
