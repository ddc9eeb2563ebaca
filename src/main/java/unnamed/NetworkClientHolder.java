/*
 * Base class holding a socket client, created on construction, which subclasses may replace before
 * each request.
 */
package unnamed;

public class NetworkClientHolder {
    TafSocketClient client;
    public NetworkClientHolder() {
        client = new TafSocketClient();
    }

    public TafSocketClient getClient() {
        return client;
    }
}
