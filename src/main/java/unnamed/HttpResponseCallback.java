package unnamed;

/**
 * Answer of an HTTP request: the HTTP status code (negative when no answer came) and the body
 * text ("" when there is none). Called on the request's worker thread.
 */
public interface HttpResponseCallback {
    void onResponse(int code, String response);
}
