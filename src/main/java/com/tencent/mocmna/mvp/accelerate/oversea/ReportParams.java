/*
 * Formats up to three report fields as comma-separated key=value text in the order url, storage,
 * check, leaving out null fields; the MD5 success and failure report tasks use it.
 */
package com.tencent.mocmna.mvp.accelerate.oversea;

/**
 * @className ReportParams
 * @description     上报参数拼接
 */
public final class ReportParams {
    private final String url;
    private final Long storage;
    private final Boolean check;

    private static final String PARAM_CHECK = "check=";
    private static final String PARAM_STORAGE = "storage=";
    private static final String PARAM_URL = "url=";
    private static final String SEPARATOR = ",";

    public ReportParams(String url, Long storage, Boolean check) {
        this.url = url;
        this.storage = storage;
        this.check = check;
    }

    /**
     * A comma goes before a field only when an earlier field was written, so there is never a
     * leading or trailing comma. Example: url null, storage 1024 and check true give
     * storage=1024,check=true; all three null give an empty string.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();

        if (null != url) {
            builder.append(PARAM_URL).append(url);
        }

        if (null != storage) {
            if (null != url) {
                builder.append(SEPARATOR);
            }

            builder.append(PARAM_STORAGE).append(storage);
        }

        if (null != check) {
            if (null != url || null != storage) {
                builder.append(SEPARATOR);
            }
            builder.append(PARAM_CHECK).append(check);
        }
        return builder.toString();
    }

}
