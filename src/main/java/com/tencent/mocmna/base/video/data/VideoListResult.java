/*
 * Plain mutable holder for a list of video items and the extra fields returned with it; every
 * field starts non-null, and the list starts empty.
 */
package com.tencent.mocmna.base.video.data;

import java.util.ArrayList;
import java.util.List;

import unnamed.VideoItem;

public class VideoListResult {
    public boolean hasMore = false;
    public int lastMaxNum = 0;

    public String lastOldestTime = "";
    public String zindex = "";
    public String searchType = "";
    public List<VideoItem> items = new ArrayList<>();
}
