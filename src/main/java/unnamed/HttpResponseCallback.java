package unnamed;

/**
 * Receives the result of an HTTP request: the status or error code, and the body text.
 */
public interface HttpResponseCallback {
    void onResponse(int code, String response);
}
