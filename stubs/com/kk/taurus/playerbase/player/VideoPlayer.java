// Stand-in for PlayerBase's player (com.kk.taurus.playerbase), which no served registry has; written
// from this app's callers on Android's VideoView/MediaPlayer: one video view that is moved into the
// container of the list row that plays, with the state numbers and the completion event the app's
// callers read (4 paused, 6 complete, OnPlayerEventListener.EVENT_CODE_PLAY_COMPLETE).
package com.kk.taurus.playerbase.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;
import com.kk.taurus.playerbase.render.AspectRatio;

import java.util.ArrayList;
import java.util.List;

public class VideoPlayer {
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_STARTED = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_STOPPED = 5;
    public static final int STATE_PLAYBACK_COMPLETE = 6;

    private final VideoView videoView;
    private final FrameLayout frame;
    private final ReceiverGroup receiverGroup = new ReceiverGroup();
    private final List<OnPlayerEventListener> listeners = new ArrayList<>();
    private MediaPlayer mediaPlayer;
    private DataSource dataSource;
    private AspectRatio aspectRatio = AspectRatio.AspectRatio_FILL_WIDTH;
    private int state = STATE_IDLE;
    private boolean muted;

    public VideoPlayer(Context context) {
        frame = new FrameLayout(context.getApplicationContext());
        videoView = new VideoView(context.getApplicationContext());
        frame.addView(videoView, videoLayout());
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mediaPlayer = mp;
                applyVolume();
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                state = STATE_PLAYBACK_COMPLETE;
                for (OnPlayerEventListener listener : new ArrayList<>(listeners)) {
                    listener.onPlayerEvent(OnPlayerEventListener.EVENT_CODE_PLAY_COMPLETE, null);
                }
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                state = STATE_ERROR;
                return true;
            }
        });
    }

    /** Moves the video into this container (out of the one it was in). */
    public void attachContainer(ViewGroup container) {
        ViewParent parent = frame.getParent();
        if (parent == container) {
            return;
        }
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(frame);
        }
        container.addView(frame, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void play(DataSource dataSource) {
        this.dataSource = dataSource;
        videoView.setVideoURI(Uri.parse(dataSource.getUrl()));
        videoView.start();
        state = STATE_STARTED;
    }

    public DataSource getDataSource() {
        return dataSource;
    }

    public void pause() {
        if (isInPlaybackState()) {
            videoView.pause();
            state = STATE_PAUSED;
        }
    }

    public void resume() {
        if (state == STATE_PAUSED) {
            videoView.start();
            state = STATE_STARTED;
        }
    }

    public void stop() {
        videoView.stopPlayback();
        mediaPlayer = null;
        state = STATE_STOPPED;
    }

    public void reset() {
        stop();
        dataSource = null;
        state = STATE_IDLE;
    }

    public void seekTo(int msec) {
        videoView.seekTo(msec);
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    public int getState() {
        return state;
    }

    /** Started, paused or played to the end, with a source still loaded. */
    public boolean isInPlaybackState() {
        return state == STATE_STARTED || state == STATE_PAUSED || state == STATE_PLAYBACK_COMPLETE;
    }

    public void setAspectRatio(AspectRatio aspectRatio) {
        this.aspectRatio = aspectRatio;
        videoView.setLayoutParams(videoLayout());
    }

    private FrameLayout.LayoutParams videoLayout() {
        boolean fillHeight = aspectRatio == AspectRatio.AspectRatio_FILL_HEIGHT;
        return new FrameLayout.LayoutParams(
                fillHeight ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT,
                fillHeight ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER);
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
        applyVolume();
    }

    public boolean isMuted() {
        return muted;
    }

    private void applyVolume() {
        if (mediaPlayer != null) {
            float volume = muted ? 0f : 1f;
            mediaPlayer.setVolume(volume, volume);
        }
    }

    public ReceiverGroup getReceiverGroup() {
        return receiverGroup;
    }

    public void addOnPlayerEventListener(OnPlayerEventListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public boolean removePlayerEventListener(OnPlayerEventListener listener) {
        return listeners.remove(listener);
    }
}
