/*
 * Shows the drawer header: the login user's avatar, nickname, level, score progress and a row of
 * crown and star icons, plus the device key. It also hosts a NavigationItemFragment that holds the
 * item list. When the view is created it shows the cached login user, then shows it again through
 * UserInfoObserver on each LiveData change until onDestroyView removes the observer. The host must
 * call setUpDrawer before openDrawer, which uses the layout without a null check; the other drawer
 * methods just return while no layout is set. Five quick taps on the root layout can open the
 * "query" route.
 */
package com.tencent.mocmna.navigationdrawer;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.ViewDragHelper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tencent.mna.MnaBaseFragment;
import com.tencent.mna.ext.Config;
import com.tencent.mna.lib.utils.device.DisplayUtil;
import com.tencent.mna.router.MnaRouter;
import com.tencent.mna.user.MnaUser;
import com.tencent.mna.user.UserInfo;
import com.tencent.mna.user.constant.LevelConstant;
import com.tencent.mocmna.framework.MnaContext;
import com.tencent.mocmna.base.card.CardItem;
import com.tencent.mocmna.base.profile.ProfileCardAdapter;
import com.tencent.vpn.ui.CircleImageView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import unnamed.LevelIconItem;
import unnamed.Logger;
import unnamed.R;

public class NavigationDrawerFragment extends MnaBaseFragment implements View.OnClickListener {

    /**
     * Preference key read in onCreate into drawerLearned; while it is true, openDrawer does
     * nothing.
     */
    private static final String LEARNED_KEY = "navigation_drawer_learned";
    private LinearLayout userInfoLayout;
    private CircleImageView avatarView;
    private NavigationItemFragment itemFragment;
    private TextView loginReminderView, nicknameView, currentLevelView, nextLevelView, scoreView, devKeyView;
    private RecyclerView levelStarList;
    private ProgressBar levelProgress;
    /**
     * Shared with starAdapter as its data list; showUserInfo refills this same instance and then
     * notifies the adapter, so the field must not be reassigned.
     */
    private List<CardItem> stars = new ArrayList<>();
    private DrawerLayout drawerLayout;
    private View drawerView;

    private ProfileCardAdapter starAdapter;
    private UserInfoObserver userInfoObserver;
    private boolean drawerLearned;  //has opened/not

    private boolean hasSavedState;  //restored from saved state
    private RelativeLayout drawerRootLayout;
    /**
     * Together with tapWindowMillis, this sets the hidden gesture: 5 taps on the root layout
     * within 1000 ms.
     */
    static final int tapCount = 5;
    static final long tapWindowMillis = 1000L;
    /**
     * Sliding window of the last tapCount tap times, oldest at index 0 and newest at the end; it
     * is zero-filled at first and again after each trigger.
     */
    long[] tapTimestamps = new long[tapCount];

    public static NavigationDrawerFragment newInstance() {
        Bundle args = new Bundle();
        NavigationDrawerFragment fragment = new NavigationDrawerFragment();
        fragment.setArguments(args);
        return fragment;

    }

    /**
     * The item fragment is created eagerly, but onCreateView swaps in the restored instance when
     * one is already attached.
     */
    public NavigationDrawerFragment() {
        itemFragment = NavigationItemFragment.Companion.newInstance();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());

        drawerLearned = sp.getBoolean(LEARNED_KEY, false);

        // Set only on recreation; openDrawer then skips its automatic open.
        if (savedInstanceState != null) {
            hasSavedState = true;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Indicate that this fragment would like to influence the set of actions in the action bar.
        setHasOptionsMenu(true);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the observer pairs with the observe call in bindViews, so an old observer
        // cannot keep updating views from a destroyed layout; nulling it makes a second call do
        // nothing.
        if (userInfoObserver != null) {
            MnaUser.INSTANCE.getMLoginUserLiveData().removeObserver(userInfoObserver);
            userInfoObserver = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        bindViews(view);
        // After recreation the restored child fragment is already attached and is reused, so
        // itemFragment is only loaded when none is found.
        NavigationItemFragment existing = findFragment(NavigationItemFragment.class);
        if (existing == null) {
            loadRootFragment(view.findViewById(R.id.settings_list).getId(), itemFragment);
        } else {
            itemFragment = existing;
        }

        return view;
    }

    private void bindViews(View view) {
        drawerRootLayout = (RelativeLayout) view.findViewById(R.id.navigation_drawer_rl);
        userInfoLayout = (LinearLayout) view.findViewById(R.id.ll_user_info);
        avatarView = (CircleImageView) view.findViewById(R.id.user_avatar);
        loginReminderView = (TextView) view.findViewById(R.id.login_reminder);
        nicknameView = (TextView) view.findViewById(R.id.user_nickname);
        currentLevelView = (TextView) view.findViewById(R.id.user_current_level);
        nextLevelView = (TextView) view.findViewById(R.id.user_next_level);
        levelProgress = (ProgressBar) view.findViewById(R.id.user_level_process);
        scoreView = (TextView) view.findViewById(R.id.user_score);
        devKeyView = (TextView) view.findViewById(R.id.devkey_tv);
        levelStarList = (RecyclerView) view.findViewById(R.id.profile_user_level_star);

        // Root layout clicks feed the hidden tap counter in onClick.
        drawerRootLayout.setOnClickListener(this);

        showDeviceKey();

        // Must run before showUserInfo below, because showUserInfo calls notifyDataSetChanged on
        // starAdapter.
        setupStarList();

        // Shows the cached login user first, then follows updates. The observer is bound to the
        // activity's lifecycle and removed in onDestroyView.
        showUserInfo(MnaUser.INSTANCE.getLoginUserInfo());
        userInfoObserver = new UserInfoObserver(this);
        MnaUser.INSTANCE.getMLoginUserLiveData().observe(getActivity(), userInfoObserver);
    }

    /**
     * Shows either the logged-out or the logged-in header; a null user or an empty open id counts
     * as logged out. It is called from bindViews and from UserInfoObserver. Each call builds a new
     * avatar pulse animation, which keeps running only in the logged-out state.
     */
    void showUserInfo(UserInfo userInfo) {

        AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.1f);
        alpha.setDuration(2000);
        alpha.setInterpolator(new LinearInterpolator()); // do not alter
        // animation rate
        alpha.setRepeatCount(Animation.INFINITE); // Repeat animation infinitely
        alpha
                .setRepeatMode(Animation.REVERSE); // Reverse animation at the
        // end so the avatar will
        // fade back in
        avatarView.setAnimation(alpha);
        if (userInfo == null || TextUtils.isEmpty(userInfo.getOpen_id())) {     //默认显示信息的状态

            nicknameView.setVisibility(View.GONE);
            currentLevelView.setVisibility(View.GONE);
            loginReminderView.setVisibility(View.VISIBLE);
            // The prompt text comes from the "loginDesc" config entry, with the inline default
            // when that entry is absent.
            loginReminderView.setText(Config.readConfig("loginDesc", "请登录"));

            avatarView.setImageDrawable(getActivity().getDrawable(R.mipmap.default_head_icon));

            // Each branch sets the header listener, so a click always matches the current state:
            // login here, the profile page when logged in.
            userInfoLayout.setOnClickListener(new LoginClickListener(this));

            nextLevelView.setVisibility(View.GONE);
            levelStarList.setVisibility(View.GONE);
            scoreView.setVisibility(View.GONE);
            levelProgress.setVisibility(View.GONE);

            alpha.startNow();

        } else {    //登录信息到达时，更新UI
            Logger.logWarn("RetrofitLog 2" + userInfo.toString());
            // Stops the pulse that an earlier logged-out pass started on the avatar.
            alpha.cancel();
            avatarView.clearAnimation();
            nextLevelView.setVisibility(View.VISIBLE);
            scoreView.setVisibility(View.VISIBLE);
            levelProgress.setVisibility(View.VISIBLE);

            nicknameView.setVisibility(View.VISIBLE);
            currentLevelView.setVisibility(View.VISIBLE);
            levelStarList.setVisibility(View.VISIBLE);
            loginReminderView.setVisibility(View.GONE);

            if (TextUtils.isEmpty(userInfo.nick_name)) {
                nicknameView.setText("");
            } else {
                nicknameView.setText(userInfo.nick_name);
            }

            // Example: curLevel 100, nextLevel 200, score 150 gives levelScore 100 and curProcess
            // 50, so the bar shows 50 by integer division.
            int levelScore = userInfo.nextLevel - userInfo.curLevel;            //当前等级的分数跨度
            int curProcess = userInfo.score - userInfo.curLevel;      //当前超过当前等级多少分
            currentLevelView.setText("Lv." + userInfo.level);
            levelProgress.setProgressDrawable(getResources().getDrawable(
                    LevelConstant.getLevelProcessDrawable(userInfo.level)
            ));
            // When the span is zero or negative, the division is skipped: progress is set to 0 and
            // the score is shown over a fixed 20.
            if (levelScore > 0) {
                nextLevelView.setText("Lv." + (userInfo.level + 1));
                scoreView.setText(userInfo.score + "/" + userInfo.nextLevel);
                levelProgress.setProgress(curProcess * 100 / levelScore);
            } else {
                nextLevelView.setText("Lv." + (userInfo.level + 1));
                scoreView.setText(userInfo.score + "/20");
                levelProgress.setProgress(0);
            }

            stars.clear();
            // Example: level 23 gives 2 crowns (23 / 10) followed by 3 stars (23 % 10); level 0
            // leaves the row empty.
            for (int i = 0; i < (userInfo.level / 10); i++) {//每10级显示一个王冠
                stars.add(new LevelIconItem(R.drawable.level_crown));
            }
            for (int i = 0; i < (userInfo.level % 10); i++) {
                stars.add(new LevelIconItem(R.drawable.level_star));
            }
            starAdapter.notifyDataSetChanged();
            if (TextUtils.isEmpty(userInfo.head_icon_url)) {
                avatarView.setImageDrawable(getActivity().getDrawable(R.mipmap.default_head_icon));
            } else {
                // Glide loads the remote image asynchronously into the avatar view.
                Glide.with(getActivity()).load(userInfo.head_icon_url).into(avatarView);
            }

            userInfoLayout.setOnClickListener(new ProfileClickListener(this));

        }
    }

    /**
     * Horizontal list bound to the shared stars list, with load-more turned off since the icons
     * are a fixed set.
     */
    private void setupStarList() {     //星级展示信息
        LinearLayoutManager layoutManager=new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        levelStarList.setLayoutManager(layoutManager);
        levelStarList.setHasFixedSize(true);

        starAdapter = new ProfileCardAdapter(getActivity(), stars);
        starAdapter.bindToRecyclerView(levelStarList);
        starAdapter.setEnableLoadMore(false);
        starAdapter.openLoadAnimation();
    }

    private void showDeviceKey() {
        long deviceKey = MnaContext.INSTANCE.getDeviceKey();
        devKeyView.setText(getString(R.string.guess_id) + String.valueOf(deviceKey));
    }

    /**
     * Only clicks on the root layout count. Each one shifts the window left and stores the current
     * uptime at the end. The route opens when the oldest stored tap is still within
     * tapWindowMillis of now.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.navigation_drawer_rl) {
            System.arraycopy(tapTimestamps, 1, tapTimestamps, 0, tapTimestamps.length - 1);
            tapTimestamps[tapTimestamps.length - 1] = SystemClock.uptimeMillis();
            // Example: taps at 10000, 10200, 10400, 10600 and 10800 ms give 10000 >= 10800 - 1000,
            // so it fires; if the first tap was at 9700, it does not.
            if (tapTimestamps[0] >= (SystemClock.uptimeMillis() - tapWindowMillis)) {
                // The gesture works when the "fivetaps" config is positive or the build is not
                // official.
                if (Config.readConfig("fivetaps", 0) > 0 || !MnaContext.INSTANCE.isOfficial()) {
                    // Clearing the window means a sixth tap cannot fire again at once; five fresh
                    // taps are needed.
                    tapTimestamps = new long[tapCount];
                    MnaRouter.INSTANCE.open("query");
                }
            }
        }
    }

    /**
     * Returns false until setUpDrawer has supplied the layout.
     */
    public boolean isDrawerOpen() {
        return drawerLayout != null && drawerLayout.isDrawerOpen(drawerView);
    }

    /**
     * Users of this fragment must call this method to set up the navigation drawer interactions.
     *
     * @param drawerView   The drawer view of this fragment in its activity's layout.
     * @param drawerLayout The DrawerLayout containing this fragment's UI.
     */
    public void setUpDrawer(View drawerView, DrawerLayout drawerLayout) {
        this.drawerLayout = drawerLayout;
        this.drawerView = drawerView;

        // set a custom shadow that overlays the main content when the drawer opens
        this.drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
        this.drawerLayout.setStatusBarBackgroundColor(Color.TRANSPARENT);

        // Must follow the field assignments above, because the adjustment reads drawerLayout
        // through reflection.
        adjustDrawerEdgeSize();
    }

    public void openDrawer() {
        // Opens automatically only for a user who has not learned the drawer and only on a fresh
        // start. The visibility hint tells the item fragment it is showing.
        if (!drawerLearned && !hasSavedState) {
            drawerLayout.openDrawer(drawerView);
            itemFragment.setUserVisibleHint(true);
        }
    }

    public void closeDrawer() {
        if (drawerLayout == null || drawerView == null)
            return;
        drawerLayout.closeDrawer(drawerView);
        // Clears the item fragment's visibility hint to match the closed drawer.
        itemFragment.setUserVisibleHint(false);
    }

    public void unlockDrawer() {
        if (drawerLayout == null || drawerView == null)
            return;
        // Lets the user open and close the drawer by swiping again.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    public void lockDrawer() {
        if (drawerLayout == null || drawerView == null)
            return;
        // Keeps the drawer closed and ignores swipes until unlockDrawer is called.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    /**
     * 将可拖拽区域调整至全屏，并替换抽屉的 peek 行为
     */
    private void adjustDrawerEdgeSize() {
        try {
            // Reaches DrawerLayout's private left ViewDragHelper through reflection, because the
            // support library offers no public setter for its edge size.
            Field digField = drawerLayout.getClass().getDeclaredField("mLeftDragger");
            digField.setAccessible(true);
            ViewDragHelper vdh = (ViewDragHelper) digField.get(drawerLayout);
            Field edgeField = vdh.getClass().getDeclaredField("mEdgeSize");
            edgeField.setAccessible(true);
            int edgeSize = edgeField.getInt(vdh);
            // Sets the edge to at least the real screen width, so a drag starting anywhere counts
            // as an edge drag; Math.max keeps a larger existing value.
            edgeField.setInt(vdh, Math.max(edgeSize, DisplayUtil.getRealScreenSizeX(MnaContext.INSTANCE.getApplicationContext())));

            Field mLeftCallback = drawerLayout.getClass().getDeclaredField("mLeftCallback");
            mLeftCallback.setAccessible(true);
            ViewDragHelper.Callback callback = (ViewDragHelper.Callback) mLeftCallback.get(drawerLayout);

            Field peekRunnableField = callback.getClass().getDeclaredField("mPeekRunnable");
            peekRunnableField.setAccessible(true);
            // The callback's peek runnable is replaced with a no-op, so touches in the widened
            // edge no longer trigger the drawer's delayed peek.
            peekRunnableField.set(callback, new EmptyPeekRunnable(this));
        } catch (Exception e) {
            Logger.logFatal("setDrawerLeftEdgeSize failed:" + e.getMessage());
        }
    }
}
