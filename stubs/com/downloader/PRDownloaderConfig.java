// Stand-in for PRDownloader's com.downloader.PRDownloaderConfig (not the library's code): written from the app's callers.
// Settings of the stand-in downloader.
package com.downloader;

public class PRDownloaderConfig {

    private final boolean databaseEnabled;
    private final int readTimeout;
    private final int connectTimeout;
    private final String userAgent;

    private PRDownloaderConfig(Builder builder) {
        this.databaseEnabled = builder.databaseEnabled;
        this.readTimeout = builder.readTimeout;
        this.connectTimeout = builder.connectTimeout;
        this.userAgent = builder.userAgent;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public boolean isDatabaseEnabled() {
        return databaseEnabled;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public static class Builder {
        boolean databaseEnabled;
        int readTimeout = 20_000;
        int connectTimeout = 20_000;
        String userAgent = "PRDownloader";

        /** Kept as a setting; partial files stay on disk either way, so a resume goes on from them. */
        public Builder setDatabaseEnabled(boolean databaseEnabled) {
            this.databaseEnabled = databaseEnabled;
            return this;
        }

        public Builder setReadTimeout(int readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }

        public Builder setConnectTimeout(int connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        public Builder setUserAgent(String userAgent) {
            this.userAgent = userAgent;
            return this;
        }

        public PRDownloaderConfig build() {
            return new PRDownloaderConfig(this);
        }
    }
}
