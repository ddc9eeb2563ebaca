// Stand-in for EasyRefreshLayout's load-more model (com.ajguan.library), which no served registry
// has; written from this app's callers.
package com.ajguan.library;

public enum LoadModel {
    /** Pulling up at the end of the list asks for more. */
    COMMON_MODEL,
    /** No load-more. */
    NONE
}
