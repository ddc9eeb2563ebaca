package com.tencent.mna.video;

import android.content.Context;
import android.view.ViewGroup;

import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.player.VideoPlayer;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;
import com.kk.taurus.playerbase.render.AspectRatio;
import com.tencent.mocmna.framework.MnaContext;

/**
 * The one inline player that all video lists share. Each play() gets a new play id, so a list can
 * tell whether the player still plays the video it started.
 */
public class ListPlayer {

    private static ListPlayer instance;

    private final VideoPlayer player;
    private long playId;
    private boolean fullScreen;

    private ListPlayer(Context context) {
        player = new VideoPlayer(context);
    }

    public static synchronized ListPlayer get() {
        if (instance == null) {
            instance = new ListPlayer(MnaContext.INSTANCE.getApplicationContext());
        }
        return instance;
    }

    public void play(DataSource dataSource) {
        playId++;
        player.play(dataSource);
    }

    public DataSource getDataSource() {
        return player.getDataSource();
    }

    public void attachContainer(ViewGroup container) {
        player.attachContainer(container);
    }

    /** Inline in a list: small screen, with the list's receivers' settings. */
    public void setReceiverConfigState(Context context) {
        fullScreen = false;
        player.getReceiverGroup().getGroupValue().put("isLandscape", false);
    }

    public ReceiverGroup getReceiverGroup() {
        return player.getReceiverGroup();
    }

    public long getPlayId() {
        return playId;
    }

    public int getState() {
        return player.getState();
    }

    public boolean isInPlaybackState() {
        return player.isInPlaybackState();
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void pause() {
        player.pause();
    }

    public void resume() {
        player.resume();
    }

    public void stop() {
        player.stop();
    }

    public void reset() {
        player.reset();
    }

    public void seekTo(int msec) {
        player.seekTo(msec);
    }

    public void setAspectRatio(AspectRatio aspectRatio) {
        player.setAspectRatio(aspectRatio);
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    /** Mutes the shared player; the mute stays for later videos until resumeVolume(). */
    public void closeVolume() {
        player.setMuted(true);
    }

    public void resumeVolume() {
        player.setMuted(false);
    }

    public boolean hasCloseVolume() {
        return player.isMuted();
    }

    public void addOnPlayerEventListener(OnPlayerEventListener listener) {
        player.addOnPlayerEventListener(listener);
    }

    public boolean removePlayerEventListener(OnPlayerEventListener listener) {
        return player.removePlayerEventListener(listener);
    }
}
