// Stand-in for PlayerBase's aspect ratio choice (com.kk.taurus.playerbase), which no served registry
// has; written from this app's callers.
package com.kk.taurus.playerbase.render;

public enum AspectRatio {
    /** The video fills the container's width (landscape clips). */
    AspectRatio_FILL_WIDTH,
    /** The video fills the container's height (portrait clips). */
    AspectRatio_FILL_HEIGHT
}
