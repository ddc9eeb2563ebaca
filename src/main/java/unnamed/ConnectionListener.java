/*
 * Callback for connection status and progress updates, each flagged when the operation has
 * finished.
 */
package unnamed;

public interface ConnectionListener {
    void onStatusChanged(String msg, int state, boolean finished);
    void onProgress(String msg, int progress, boolean finished);
}
