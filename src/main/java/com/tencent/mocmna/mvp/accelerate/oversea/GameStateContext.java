/*
 * Holds one game's current GameState and download token, and turns state and download callbacks
 * into transitions. Each transition builds a fresh state object, binds it to this context,
 * replaces currentState, and then notifies every registered listener while holding the listener
 * set's lock. The public try methods pass the user's action to the current state, which calls back
 * into the transition methods here. awaitingUpdate marks a game waiting for an update rather than
 * a first download. It is set by a NotUpdated initial state or by initNotUpdated, and cleared by
 * install success or uninstall.
 */
package com.tencent.mocmna.mvp.accelerate.oversea;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.tencent.mna.lib.utils.CollectionCompat;

import java.util.Set;

import unnamed.DownloadService;

public abstract class GameStateContext implements GameStateListener {

    /**
     * Null until initState; getState and every try method throw while it is null.
     */
    @Nullable
    private volatile GameState currentState = null;
    /**
     * Every access locks the set, and callbacks are delivered while the lock is held, so adding a
     * listener from another thread waits for the current delivery to finish.
     */
    private final Set<GameStateListener> listeners = CollectionCompat.createSet();
    /**
     * True while the game waits for an update; it survives the downloading and installing
     * transitions until install success or uninstall clears it.
     */
    private volatile boolean awaitingUpdate = false;
    @Nullable
    private DownloadService.DownloadToken downloadToken = null;

    @NonNull
    abstract String getAppId();

    @NonNull
    abstract String getPackageName();

    @NonNull
    abstract String getDownloadUrl();

    /**
     * May be called only once. A NotUpdated initial state also sets awaitingUpdate.
     */
    public void initState(@NonNull GameState state) {
        if (currentState != null) {
            throw new IllegalStateException("Duplicate initialization is not allowed");
        }
        // Binding the context before publishing the state means no hook can see a null context.
        state.setContext(this);

        currentState = state;
        if (state instanceof GameState.NotUpdated) {
            awaitingUpdate = true;
        }
    }

    @NonNull
    public GameState getState() {
        if (currentState == null) {
            throw new IllegalStateException("GameState is not initialized yet");
        }
        return currentState;
    }

    public void addListener(@NonNull GameStateListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    public void removeListener(@NonNull GameStateListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /**
     * What this does depends on the current state: Downloading pauses, DownloadPaused resumes, and
     * Downloaded installs.
     */
    public void tryUpdate() {
        if (currentState == null) {
            throw new IllegalStateException("GameState is not initialized yet");
        }
        currentState.onTryUpdate();
    }

    public void tryUpdateOnResume() {
        if (currentState == null) {
            throw new IllegalStateException("GameState is not initialized yet");
        }
        // Called when the user returns to the app, so states can compare themselves with what is
        // actually installed.
        currentState.onTryUpdateOnResume();
    }

    public void tryCancelDownload1() {
        if (currentState == null) {
            throw new IllegalStateException("GameState is not initialized yet");
        }
        currentState.onTryCancelDownload1();
    }

    public void tryCancelDownload2() {
        if (currentState == null) {
            throw new IllegalStateException("GameState is not initialized yet");
        }
        currentState.onTryCancelDownload2();
    }

    /**
     * Forces NotUpdated from any state without notifying listeners; a second call while
     * awaitingUpdate is still true does nothing. It does not check currentState, so calling it
     * before initState makes the later initState throw.
     */
    public void initNotUpdated() {
        if (awaitingUpdate) {
            return;
        }

        GameState newState = new GameState.NotUpdated();
        newState.setContext(this);
        currentState = newState;
        awaitingUpdate = true;
    }

    @Override
    public void onStartDownloadOrRestartDownload() {
        // Reached after a token has been stored, whether from a fresh start or from resuming a
        // paused download.
        GameState newState = new GameState.Downloading();
        newState.setContext(this);
        currentState = newState;

        synchronized (listeners) {
            for (GameStateListener listener : listeners) {
                listener.onStartDownloadOrRestartDownload();
            }
        }
    }

    @Override
    public void onDownloadProgress(long totalBytes, long downloadedBytes) {
        // Progress is only relayed, and the state does not change.
        synchronized (listeners) {
            for (GameStateListener listener : listeners) {
                listener.onDownloadProgress(totalBytes, downloadedBytes);
            }
        }
    }

    @Override
    public void onPauseDownload() {
    }

    protected void setDownloaded() {
        GameState newState = new GameState.Downloaded();
        newState.setContext(this);
        currentState = newState;

        synchronized (listeners) {
            for (GameStateListener listener : listeners) {
                listener.onDownloadSuccess();
            }
        }
    }

    @Override
    public void onDownloadSuccess() {
        setDownloaded();
    }

    /**
     * Whether this lands on NotUpdated or NotDownloaded depends on awaitingUpdate.
     */
    @Override
    public void onCancelDownload() {
        GameState newState;
        if (awaitingUpdate) {
            newState = new GameState.NotUpdated();
        } else {
            newState = new GameState.NotDownloaded();
        }
        newState.setContext(this);
        currentState = newState;

        synchronized (listeners) {
            for (GameStateListener listener : listeners) {
                listener.onCancelDownload();
            }
        }
    }

    @Override
    public void onDownloadFailure() {
        // A failed download lands in DownloadPaused, so the next tryUpdate restarts the download
        // or downloads again.
        GameState newState = new GameState.DownloadPaused();
        newState.setContext(this);
        currentState = newState;

        synchronized (listeners) {
            for (GameStateListener listener : listeners) {
                listener.onDownloadFailure();
            }
        }
    }

    @Override
    public void onPauseDownloadInstead() {
        GameState newState = new GameState.DownloadPaused();
        newState.setContext(this);
        currentState = newState;

        synchronized (listeners) {
            for (GameStateListener listener : listeners) {
                listener.onPauseDownloadInstead();
            }
        }
    }

    @Override
    public void onCancelDownload1() {
        // Cancel1 only pauses, so the state becomes DownloadPaused as with a pause, but listeners
        // hear onCancelDownload1.
        GameState newState = new GameState.DownloadPaused();
        newState.setContext(this);
        currentState = newState;

        synchronized (listeners) {
            for (GameStateListener listener : listeners) {
                listener.onCancelDownload1();
            }
        }
    }

    @Override
    public void onDownloadFailure4MD5Check() {
        // A checksum failure always lands on NotDownloaded, whatever awaitingUpdate is, unlike a
        // cancel.
        GameState newState = new GameState.NotDownloaded();
        newState.setContext(this);
        currentState = newState;

        synchronized (listeners) {
            for (GameStateListener listener : listeners) {
                listener.onDownloadFailure4MD5Check();
            }
        }
    }

    @Override
    public void onStartUnzip() {
        // InstallTask calls this and the unzip callbacks on its background thread, so these
        // listeners run off the main thread.
        GameState newState = new GameState.Unzipping();
        newState.setContext(this);
        currentState = newState;

        synchronized (listeners) {
            for (GameStateListener listener : listeners) {
                listener.onStartUnzip();
            }
        }
    }

    @Override
    public void onUnzipSuccess() {
        GameState newState = new GameState.Unzipped();
        newState.setContext(this);
        currentState = newState;

        synchronized (listeners) {
            for (GameStateListener listener : listeners) {
                listener.onUnzipSuccess();
            }
        }
    }

    @Override
    public void onUnzipFailure() {
        GameState newState;
        if (awaitingUpdate) {
            newState = new GameState.NotUpdated();
        } else {
            newState = new GameState.NotDownloaded();
        }
        newState.setContext(this);
        currentState = newState;

        synchronized (listeners) {
            for (GameStateListener listener : listeners) {
                listener.onUnzipFailure();
            }
        }
    }

    @Override
    public void onStartInstall() {
        GameState newState = new GameState.Installing();
        newState.setContext(this);
        currentState = newState;

        synchronized (listeners) {
            for (GameStateListener listener : listeners) {
                listener.onStartInstall();
            }
        }
    }

    @Override
    public void onInstallSuccess() {
        // ignored while an installed game is waiting for its update
        if (currentState instanceof GameState.NotUpdated) {
            return;
        }

        GameState newState = new GameState.Installed();
        newState.setContext(this);
        currentState = newState;
        // Once awaitingUpdate is cleared, a later cancel or unzip failure lands on NotDownloaded.
        awaitingUpdate = false;

        synchronized (listeners) {
            for (GameStateListener listener : listeners) {
                listener.onInstallSuccess();
            }
        }
    }

    @Override
    public void onInstallFailure() {
        // Going back to Downloaded lets the same file be installed again without downloading.
        GameState newState = new GameState.Downloaded();
        newState.setContext(this);
        currentState = newState;

        synchronized (listeners) {
            for (GameStateListener listener : listeners) {
                listener.onInstallFailure();
            }
        }
    }

    @Override
    public void onUninstalled() {
        GameState newState = new GameState.NotDownloaded();
        newState.setContext(this);
        currentState = newState;
        // With awaitingUpdate cleared, a later cancel lands on NotDownloaded.
        awaitingUpdate = false;

        synchronized (listeners) {
            for (GameStateListener listener : listeners) {
                listener.onUninstalled();
            }
        }
    }

    void setDownloadToken(@NonNull DownloadService.DownloadToken token) {
        downloadToken = token;
    }

    @NonNull
    DownloadService.DownloadToken getDownloadToken() {
        // Throws until startDownload or DownloadPaused has stored a token; the calling hooks catch
        // and log it.
        if (downloadToken == null) {
            throw new IllegalStateException("DownloadToken is not set yet");
        } else {
            return downloadToken;
        }
    }

}
