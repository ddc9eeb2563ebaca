package unnamed;

/**
 * One host lookup: the name, the wait, the credentials of type C and the channel it goes over.
 */
final class LookupParams<C> {

    final String domain;
    final int port;
    final int timeoutMills;
    final C credentials;
    final String channelName;
    final boolean disableFilter;
    final boolean enabled;
    final boolean disableFallback;
    /** Address literal that was looked up instead of a name; none for a resolve request. */
    final String lookupIp;
    final int uid;
    /** Handle of the network to bind to; 0 keeps the default network. */
    final int networkHandle;

    private LookupParams(ResolveRequestBuilder builder, C credentials) {
        this.domain = builder.host;
        this.port = builder.port;
        this.timeoutMills = builder.timeout;
        this.credentials = credentials;
        this.channelName = builder.channel;
        this.disableFilter = builder.disableFilter;
        this.enabled = builder.enabled;
        this.disableFallback = builder.disableFallback;
        this.lookupIp = null;
        this.uid = android.os.Process.myUid();
        this.networkHandle = 0;
    }

    static final class ResolveRequestBuilder {
        private String host;
        private int port;
        private int timeout;
        private QueryCredentials credentials;
        private String channel;
        private boolean disableFilter;
        private boolean enabled;
        private boolean disableFallback;

        ResolveRequestBuilder setHost(String host) {
            this.host = host;
            return this;
        }

        ResolveRequestBuilder setPort(int port) {
            this.port = port;
            return this;
        }

        ResolveRequestBuilder setTimeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        ResolveRequestBuilder setCredentials(QueryCredentials credentials) {
            this.credentials = credentials;
            return this;
        }

        ResolveRequestBuilder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        ResolveRequestBuilder setDisableFilter(boolean disableFilter) {
            this.disableFilter = disableFilter;
            return this;
        }

        ResolveRequestBuilder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        ResolveRequestBuilder setDisableFallback(boolean disableFallback) {
            this.disableFallback = disableFallback;
            return this;
        }

        LookupParams<QueryCredentials> build() {
            return new LookupParams<>(this, credentials);
        }
    }
}
