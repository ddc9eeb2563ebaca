// Stand-in for PlayerBase's DataSource (com.kk.taurus.playerbase), which no served registry has;
// written from this app's callers: what to play.
package com.kk.taurus.playerbase.entity;

public class DataSource {
    private String url;
    private String title;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "DataSource{url='" + url + "', title='" + title + "'}";
    }
}
