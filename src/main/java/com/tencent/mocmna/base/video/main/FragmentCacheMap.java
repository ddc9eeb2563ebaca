/*
 * Maps tab names to VideoSubFragment instances and keeps a reference to the owning
 * VideoMainFragment.
 */
package com.tencent.mocmna.base.video.main;

import java.util.HashMap;

class FragmentCacheMap extends HashMap<String, VideoSubFragment> {
    final VideoMainFragment fragment;

    FragmentCacheMap(VideoMainFragment fragment) {
        this.fragment = fragment;
    }
}
