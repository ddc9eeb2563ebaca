/*
 * Grid-backed view for the oversea games screen: showOverseaGames builds a new adapter over the
 * given list and sets it on the grid, and showLoading only refreshes that adapter if one exists.
 * Each grid cell shows a logo loaded through Glide, the app name, and an OverseaProgressButton
 * whose text, icon and animation follow the game's state. Clicks on the logo and on the button go
 * back to the presenter through DownloadClickListener and DownloadActionListener. showOverseaGame,
 * hideLoading, showError and showEmpty are empty.
 */
package com.tencent.mocmna.mvp.accelerate.oversea;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.mocmna.ui.oversea.OverseaProgressButton;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import unnamed.AccAppInfo;
import unnamed.Logger;
import unnamed.R;

/**
 * @className OverseaGamesView
 */
public final class OverseaGamesView implements OverseaGameContract.View2 {

    /**
     * Null until the first showOverseaGames call; showLoading checks for that.
     */
    private BaseAdapter adapter = null;
    private final Context context;
    private final GridView gridView;
    /**
     * Package-visible so that the click listeners can reach the presenter through the adapter's
     * view field.
     */
    final OverseaGameContract.Presenter presenter;

    public OverseaGamesView(@NonNull Context context, @NonNull GridView gridView, @NonNull OverseaGameContract.Presenter presenter) {
        this.context = context;
        this.gridView = gridView;
        this.presenter = presenter;
    }

    /**
     * Replaces any earlier adapter on each call. The adapter keeps this list reference rather than
     * a copy, so later changes to the list appear on the next refresh.
     */
    @Override
    public void showOverseaGames(@NonNull List<OverseaGameInfo> appInfoList, boolean useDownloadState) {
        Logger.logWarn("[OverseaGamesView] showOverseaGames: " + Arrays.toString(appInfoList.toArray()));
        adapter = new OverseaGamesAdapter(context, appInfoList, useDownloadState);
        gridView.setAdapter(adapter);
    }

    @Override
    public void showOverseaGame(@NonNull OverseaGameInfo appInfo) {
    }

    /**
     * Refresh hook used by AdapterRefreshTask and ContentChangedTask: it makes the grid rebind its
     * visible cells from the current game state, and shows no spinner.
     */
    @Override
    public void showLoading() {
        Logger.logWarn("[OverseaGamesView] showWhenOverseaGameInfosUpdated");
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showError() {
    }

    @Override
    public void showEmpty() {
    }

    @Override
    public boolean isGameTracked(@NonNull AccAppInfo appInfo) {
        return presenter.isGameTracked(appInfo);
    }

    @Override
    public void onResume() {
        presenter.tryUpdateOnResume();
    }

    /**
     * Adapter over a list that the caller owns; showButton, taken from useDownloadState, hides the
     * progress button entirely when false.
     */
    class OverseaGamesAdapter extends BaseAdapter {

        final Context context;
        // 外部视图，供点击监听访问 presenter
        final OverseaGamesView view = OverseaGamesView.this;

        /**
         * Cached child views of a cell, stored as the cell view's tag so a recycled cell skips
         * findViewById.
         */
        private class ViewHolder {
            public final ImageView logoView;
            public final TextView nameView;
            public final OverseaProgressButton progressButton;

            public ViewHolder(ImageView logoView, TextView nameView, OverseaProgressButton progressButton) {
                this.logoView = logoView;
                this.nameView = nameView;
                this.progressButton = progressButton;
            }
        }

        private final LayoutInflater inflater;
        private final List<OverseaGameInfo> games;
        private final boolean showButton;

        public OverseaGamesAdapter(@NonNull Context context, @NonNull List<OverseaGameInfo> games, boolean useDownloadState) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            this.games = games;
            this.showButton = useDownloadState;
        }

        @Override
        public int getCount() {
            return games.size();
        }

        @Override
        public Object getItem(int i) {
            return games.get(i);
        }

        /**
         * Every item reports id 0; BaseAdapter does not declare stable ids by default.
         */
        @Override
        public long getItemId(int i) {
            return 0L;
        }

        /**
         * Inflates a cell only when no recycled view is passed; otherwise it reuses the holder
         * from the view's tag. New listeners are set on every bind and replace the old ones, so a
         * recycled cell never acts on the game it showed before.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            if (null == view) {
                view = inflater.inflate(R.layout.oversea_game_item, viewGroup, false);
                ImageView logoView = (ImageView) view.findViewById(R.id.iv_logo);
                TextView nameView = (TextView) view.findViewById(R.id.tv_app_name);
                OverseaProgressButton progressButton = (OverseaProgressButton) view.findViewById(R.id.progress_btn_game_state);
                holder = new ViewHolder(logoView, nameView, progressButton);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            final OverseaGameInfo game = games.get(i);
            loadLogo(holder.logoView, game.appInfo.appIconUrl);
            holder.nameView.setText(game.appInfo.appName);
            updateProgressButton(holder.progressButton, game, showButton);

            holder.logoView.setOnClickListener(new DownloadClickListener(this, game));
            holder.progressButton.setOnClickListener(new DownloadActionListener(this, game));

            return view;
        }

        /**
         * Shows the load_failed drawable both while the image loads and when loading fails, and
         * caches the original image data on disk.
         */
        private void loadLogo(ImageView imageView, String logoUrl) {
            RequestOptions opts = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .placeholder(R.drawable.load_failed)
                    .error(R.drawable.load_failed);

            Glide.with(context).load(logoUrl).apply(opts).into(imageView);
        }

        /**
         * Resets the button before choosing by state: stops any animation, sets the stored
         * progress, and clears the icon and text. Downloading at progress 42 formats the
         * downloading string with 42. Only Unzipping restarts the animator. Installed shows just
         * the oversea_btn_acc icon with empty text. Any other state, such as Idle, leaves the
         * button blank. With useDownload false the button is hidden and nothing else is set.
         */
        private void updateProgressButton(OverseaProgressButton progressButton, OverseaGameInfo game, boolean useDownload) {
            if (false == useDownload) {
                progressButton.setVisibility(View.GONE);
                return;
            }

            GameState state = game.getState();

            int currentSize = game.getProgress();
            Logger.logWarn("[OverseaGamesView] setCurrentSize: " + currentSize);

            progressButton.stopProgressAnimator();

            progressButton.setProgress(currentSize);
            progressButton.setIconResId(0);
            progressButton.setText("");

            if (state instanceof GameState.NotDownloaded) {
                progressButton.setText(context.getString(R.string.oversea_not_downloaded));
            } else if (state instanceof GameState.NotUpdated) {
                progressButton.setText(context.getString(R.string.oversea_not_updated));
            } else if (state instanceof GameState.Downloading) {
                // Locale.US keeps the percent in ASCII digits whatever the device locale.
                progressButton.setText(String.format(Locale.US, context.getString(R.string.oversea_downloading), currentSize));
            } else if (state instanceof GameState.DownloadPaused) {
                progressButton.setText(context.getString(R.string.oversea_download_paused));
            } else if (state instanceof GameState.Downloaded) {
                progressButton.setText(context.getString(R.string.oversea_downloaded));
            } else if (state instanceof GameState.Unzipping) {
                progressButton.setText(context.getString(R.string.oversea_unziping));
                progressButton.startProgressAnimator();
            } else if (state instanceof GameState.Unzipped) {
                progressButton.setText(context.getString(R.string.oversea_unziped));
            } else if (state instanceof GameState.Installing) {
                progressButton.setText(context.getString(R.string.oversea_installing));
            } else if (state instanceof GameState.Installed) {
                progressButton.setIconResId(R.drawable.oversea_btn_acc);
            }
        }

    }

}
