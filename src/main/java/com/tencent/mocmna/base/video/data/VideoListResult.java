package com.tencent.mocmna.base.video.data;

import java.util.ArrayList;
import java.util.List;

import unnamed.VideoItem;

/**
 * On a new instance every field starts empty rather than null.
 */
public class VideoListResult {
    public boolean hasMore = false;
    public int total = 0;

    public String title = "";
    public String cover = "";
    public String desc = "";
    public List<VideoItem> items = new ArrayList<>();
}
