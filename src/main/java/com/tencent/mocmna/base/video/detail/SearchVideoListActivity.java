/*
 * Video search screen built on the shared video list activity: it hides the normal toolbar, shows
 * a search bar and a tappable history panel, and the listeners and list callback start searches
 * through fetchSearchData. The package-private listener classes read and write mSearchKey,
 * mSearchEt and mSearchHistoryLl directly and call saveSearchData, updateHistoryView and
 * cleanSearchData, so these members form the screen's shared state. Search history is one
 * semicolon-separated string stored under SEARCH_HISTORY_INFO_KEY and mirrored in
 * mCurrentSearchList, newest first and capped at five entries whenever it is reloaded.
 */
package com.tencent.mocmna.base.video.detail;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallalia.android.lib.router.annotation.Module;
import com.tencent.mna.ext.Config;
import com.tencent.mocmna.base.video.fragment.VideoListActivity;
import com.tencent.mocmna.base.video.fragment.VideoListFragment;
import com.tencent.mocmna.framework.MnaContext;

import java.util.ArrayList;
import java.util.List;

import unnamed.R;
import unnamed.Logger;
import unnamed.TabConfig;
import unnamed.VideoSearchReq;

@Module("searchvideo")
public class SearchVideoListActivity extends VideoListActivity {

    public static final String SEARCH_HISTORY_INFO_KEY = "search_history_info_key";

    private Toolbar mToolbar;
    private ImageView mSearchBack;

    /**
     * Panel holding the history label and rows; the search listeners hide it and the focus
     * listener shows it again.
     */
    LinearLayout mSearchHistoryLl;

    EditText mSearchEt;
    private ImageView mSearchDel;
    private TextView mSearchTv;
    private LinearLayout mSearchLl;
    private TextView mSearchHistoryLabel;
    private ImageView mDelHistoryImg;
    private LinearLayout mSearchHistoryLlView;
    private LayoutInflater layoutInflater;

    private String kolName;
    private String kolID;

    /**
     * Keyword of the current search; the listeners set it before fetchSearchData reads it.
     */
    String mSearchKey;
    /**
     * In-memory copy of the history in display order; initSearchData clears and refills this same
     * list object.
     */
    private List<String> mCurrentSearchList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The id and name extras are URL-decoded; without an id both fields stay null and only a
        // warning is logged.
        if (getIntent().hasExtra("id")) {
            kolID = Uri.decode(getIntent().getStringExtra("id"));
            kolName = Uri.decode(getIntent().getStringExtra("name"));
        } else {
            Logger.logWarn("handle intent, but extra is bad");
        }
        // Automatic loading of more items is turned off for search results, and the null check
        // skips this when no fragment is present yet.
        if (listFragment != null) {
            listFragment.setAutoShowMore(false);
        }

        layoutInflater = LayoutInflater.from(MnaContext.INSTANCE.getApplicationContext());

        mToolbar = (Toolbar) findViewById(R.id.routerinfo_toolbar);
        mToolbar.setVisibility(View.GONE);
        mSearchLl = (LinearLayout) findViewById(R.id.search_ll);
        mSearchLl.setVisibility(View.VISIBLE);
        mSearchHistoryLl = (LinearLayout) findViewById(R.id.search_history_ll);
        mSearchHistoryLl.setVisibility(View.VISIBLE);

        mSearchBack = (ImageView) findViewById(R.id.search_back);
        mSearchBack.setOnClickListener(new SearchBackClickListener(this));
        mSearchEt = (EditText) findViewById(R.id.search_et);

        mSearchDel = (ImageView) findViewById(R.id.del_icon);
        mSearchTv = (TextView) findViewById(R.id.search_tv);
        mSearchDel.setOnClickListener(new SearchClearClickListener(this));
        mSearchTv.setOnClickListener(new SearchClickListener(this));
        mSearchEt.setOnEditorActionListener(new SearchEditorActionListener(this));
        mSearchEt.setOnFocusChangeListener(new SearchFocusChangeListener(this));

        mDelHistoryImg = (ImageView) findViewById(R.id.del_history);
        mDelHistoryImg.setOnClickListener(new DelHistoryClickListener(this));

        // Loading history here also trims the stored string to five distinct entries before the
        // rows are built.
        mCurrentSearchList = initSearchData(true);
        mSearchHistoryLabel = (TextView) findViewById(R.id.search_history_label);
        mSearchHistoryLabel.getPaint().setFlags(TextPaint.UNDERLINE_TEXT_FLAG);

        mSearchHistoryLlView = (LinearLayout) findViewById(R.id.search_history_list);

        updateHistoryView();
    }

    @Override
    public String getTitleName() {
        return "视频搜索";
    }

    @Override
    public VideoListFragment.FragmentCallback getCallBack() {
        return new SearchVideoListCallBack(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Each call sends one request for the current key and app id; whether the results replace or
     * extend the list depends on whether the caller cleared mVideoListViewModel first.
     */
    public void fetchSearchData() {
        VideoSearchReq videoSearchReq = new VideoSearchReq();
        videoSearchReq.searchField = mSearchKey;
        videoSearchReq.gameID = TabConfig.INSTANCE.getCurrentAppId();
        searchData(videoSearchReq);
    }

    /**
     * Rebuilds the history rows from mCurrentSearchList, skipping null or empty entries, and gives
     * each row a click listener bound to that row's text.
     */
    final void updateHistoryView() {
        mSearchHistoryLlView.removeAllViews();
        if (mCurrentSearchList != null && mCurrentSearchList.size() > 0) {
            for (String line : mCurrentSearchList) {
                if (line != null && line.length() > 0) {
                    View oneHistory = layoutInflater.inflate(R.layout.search_history_item, null);
                    oneHistory.setOnClickListener(new HistoryItemClickListener(this, line));

                    TextView historyItemTv = (TextView) oneHistory.findViewById(R.id.search_history_item);
                    historyItemTv.setText(line);
                    mSearchHistoryLlView.addView(oneHistory);
                }
            }
        }
    }

    /**
     * Reads the stored history, splits it on ';' and rebuilds mCurrentSearchList without
     * duplicates, keeping first occurrences. With limit set it stops once five entries are held
     * and writes the shortened string back; for example "a;b;a;c;d;e;f" becomes a, b, c, d, e and
     * is stored as "a;b;c;d;e". An empty stored value leaves the list empty.
     */
    private List<String> initSearchData(boolean limit) {
        mCurrentSearchList.clear();
        String searchData = Config.readConfig(SEARCH_HISTORY_INFO_KEY, "");
        if (searchData != null && searchData.length() > 0) {
            String[] array = searchData.trim().split(";");
            if (array != null && array.length > 0) {
                int len = array.length;
                if (limit) {
                    // keep at most five distinct entries and store the trimmed history back
                    for (int i = 0; i < len; i++) {
                        if (!mCurrentSearchList.contains(array[i])) {
                            mCurrentSearchList.add(array[i]);
                            if (mCurrentSearchList.size() > 4) {
                                break;
                            }
                        }
                    }
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < mCurrentSearchList.size(); i++) {
                        if (i > 0) {
                            sb.append(";");
                        }
                        sb.append(mCurrentSearchList.get(i));
                    }
                    Config.writeConfig(SEARCH_HISTORY_INFO_KEY, sb.toString());
                } else {
                    for (int i = 0; i < len; i++) {
                        if (!mCurrentSearchList.contains(array[i])) {
                            mCurrentSearchList.add(array[i]);
                        }
                    }
                }
            }
        }

        return mCurrentSearchList;
    }

    /**
     * Puts a keyword at the front of the history. When history exists and the keyword is new,
     * "key;" is prepended and the list is reloaded through initSearchData(true), which keeps the
     * five newest; a keyword already in the list changes nothing, so it is not moved to the front.
     * With no stored history the keyword is written alone. Null or empty input is ignored.
     */
    final List<String> saveSearchData(String data) {
        if (data != null && data.length() > 0) {
            String searchData = Config.readConfig(SEARCH_HISTORY_INFO_KEY, "");
            if (searchData != null && searchData.length() > 0) {
                if (!mCurrentSearchList.contains(data)) {
                    Config.writeConfig(SEARCH_HISTORY_INFO_KEY, data + ";" + searchData);
                    mCurrentSearchList = initSearchData(true);
                }
            } else {
                Config.writeConfig(SEARCH_HISTORY_INFO_KEY, data);
                if (!mCurrentSearchList.contains(data)) {
                    mCurrentSearchList.add(data);
                }
            }
        }
        return mCurrentSearchList;
    }

    /**
     * Clears both the stored string and the in-memory list; callers still need updateHistoryView
     * to remove the rows on screen.
     */
    final void cleanSearchData() {
        Config.writeConfig(SEARCH_HISTORY_INFO_KEY, "");
        mCurrentSearchList.clear();
    }

    /**
     * Hides the keyboard attached to the field's window; a null field is ignored.
     */
    public static void hideSoftKeyboard(EditText editText) {
        if (editText != null) {
            InputMethodManager imm = (InputMethodManager) MnaContext.INSTANCE.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

    }
}
