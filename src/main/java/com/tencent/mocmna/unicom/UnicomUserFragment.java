/*
 * Activity page fragment whose image entries send a logged-in user to a web page, a route, or the
 * invite-code and traffic dialogs. onCreateView binds and sizes the images, then loadData starts a
 * background eligibility check and a user-type request that arms the help image. The volatile
 * flags isEligible and isDataLoaded are shared with worker tasks. Click handlers read these flags
 * once the data is loaded, and otherwise hand the work to a task that loads the data first. Each
 * entry checks login first and offers the login screen when needed.
 */
package com.tencent.mocmna.unicom;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.mna.MnaBaseFragment;
import com.tencent.mna.ext.ThreadManager;
import com.tencent.mna.lib.ui.dialog.CustomDialog;
import com.tencent.mna.lib.ui.utils.ToastUtil;
import com.tencent.mna.report.MnaReportHelper;
import com.tencent.mna.router.MnaRouter;
import com.tencent.mna.user.MnaUser;
import com.tencent.mocmna.framework.MnaContext;
import com.tencent.mocmna.framework.login.LoginManager;
import com.tencent.mocmna.unicom.api.UnicomUserApi;

import unnamed.HelperInputDialog;
import unnamed.R;

public class UnicomUserFragment extends MnaBaseFragment implements View.OnClickListener {

    /**
     * Builds the fragment with an empty argument Bundle.
     */
    public static UnicomUserFragment newInstance() {
        Bundle args = new Bundle();
        UnicomUserFragment f = new UnicomUserFragment();
        f.setArguments(args);
        return f;
    }

    /**
     * Written on a worker thread by UserStatusRunnable or UserStatusLoader and read on the UI
     * thread; volatile makes those writes visible across threads.
     */
    volatile boolean isEligible = false;
    /**
     * Both loaders write this after isEligible, so under volatile ordering a reader that sees true
     * also sees the loaded isEligible.
     */
    volatile boolean isDataLoaded = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_unicom_user, container, false);
        bindViews(view);
        // Runs after bindViews so that helpImage is already set when HelpButtonStateCallback
        // changes it.
        loadData();
        return view;
    }

    private void loadData() {
        // The two requests run independently: the eligibility check fills the flags on a
        // ThreadManager thread, while the user-type reply sets how the help image looks and
        // handles clicks.
        ThreadManager.getInstance().execute(new UserStatusRunnable(this));
        UnicomUserApi.requestUserType(new HelpButtonStateCallback(this));
    }

    private void bindViews(View view) {
        titleImage = view.findViewById(R.id.activity_title);
        jiasubaoImage = view.findViewById(R.id.activity_jiasubao);
        image500 = view.findViewById(R.id.activity_500);
        image300 = view.findViewById(R.id.activity_300);
        helpImage = view.findViewById(R.id.activity_300_help);
        participateImage = view.findViewById(R.id.activity_300_participate);

        // Only these three images get the fragment as click listener here; helpImage is armed
        // later by HelpButtonStateCallback, and image300 gets none.
        jiasubaoImage.setOnClickListener(this);
        image500.setOnClickListener(this);
        participateImage.setOnClickListener(this);

        fitImageToWidth(R.mipmap.unicom_activity_title, titleImage, MnaContext.INSTANCE.getScreenWidth());
        fitImageToWidth(R.mipmap.activity_jiasubao, jiasubaoImage, MnaContext.INSTANCE.getScreenWidth());
        fitImageToWidth(R.mipmap.activity_500, image500, MnaContext.INSTANCE.getScreenWidth());
        fitImageToWidth(R.mipmap.activity_300, image300, MnaContext.INSTANCE.getScreenWidth());
        // The help and participate images sit at half the screen width; the other images use the
        // full width.
        fitImageToWidth(R.mipmap.activity_300_help, helpImage, MnaContext.INSTANCE.getScreenWidth()/2);
        fitImageToWidth(R.mipmap.activity_300_participate, participateImage, MnaContext.INSTANCE.getScreenWidth()/2);
    }

    /**
     * Sets the view's width to tarWidth and scales its height by the drawable's intrinsic aspect
     * ratio. Multiplying before dividing keeps integer precision: a 750x300 drawable at width 540
     * gets 540*300/750 = 216 px of height.
     */
    private void fitImageToWidth(int resid, View target, int tarWidth) {
        Drawable drawable = getActivity().getDrawable(resid);
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();

        ViewGroup.LayoutParams p = target.getLayoutParams();
        p.width = tarWidth;
        p.height = p.width * height / width;
        target.setLayoutParams(p);
    }

    @Override
    public void onClick(View p1) {
        // Each branch runs its handler before reporting, so the click event is reported even when
        // the handler stops at the login check.
        int id = p1.getId();
        if (R.id.activity_300_participate == id) {
            openOlderUserEntrance();
            MnaReportHelper.reportClickEventWithName("flow_get_300", "-1000");
        }
        else if (R.id.activity_jiasubao == id) {
            openSpeedTreasure();
            MnaReportHelper.reportClickEventWithName("flow_speedpo", "-1000");
        }
        else if (R.id.activity_500 == id) {
            handle500Click();
            MnaReportHelper.reportClickEventWithName("flow_get_500", "-1000");
        } else if (R.id.activity_300_help == id) {
            handleHelpClick();
            MnaReportHelper.reportClickEventWithName("flow_help", "-1000");
        }
    }

    private void handleHelpClick() {
        if (!LoginManager.INSTANCE.isLoggedIn()) {
            ToastUtil.showLong(getActivity(), "活动需要登录才能领取，快去登录吧！");
            LoginManager.INSTANCE.showLoginDefault();
            return;
        }
        // When the data is not loaded yet, UserStatusLoader fetches eligibility on a worker
        // thread, sets both flags, and posts showHelpDialog through ViewUpdateRunnable if the
        // fragment still has an activity.
        if (isDataLoaded) {
            showHelpDialog(isEligible);
        } else {
            // 数据未加载完成
            ThreadManager.getInstance().execute(new UserStatusLoader(this));
        }
    }

    /**
     * Eligible users get the invite-code input dialog, wired to HelperInputListener; everyone else
     * gets the first-come notice instead.
     */
    void showHelpDialog(boolean eligible) {
        if (eligible) {
            HelperInputDialog helperInputDialog = new HelperInputDialog(getActivity());
            helperInputDialog.setInputListener(new HelperInputListener(this, helperInputDialog)).show();
        } else {
            showFirstComeDialog();
        }
    }

    private void openOlderUserEntrance() {
        if (!LoginManager.INSTANCE.isLoggedIn()) {
            ToastUtil.showLong(getActivity(), "活动需要登录才能领取，快去登录吧！");
            LoginManager.INSTANCE.showLoginDefault();
            return;
        }
        MnaRouter.INSTANCE.open("unicom_older_user_entrance");
    }

    private void openSpeedTreasure() {
        if (!LoginManager.INSTANCE.isLoggedIn()) {
            ToastUtil.showLong(getActivity(), "活动需要登录才能领取，快去登录吧！");
            LoginManager.INSTANCE.showLoginDefault();
            return;
        }
        MnaRouter.INSTANCE.openWebPage("https://qos.10010.com:9008/order/netSpeedTreasure?channel=11");
    }

    private ImageView titleImage;
    private ImageView jiasubaoImage;
    private ImageView image500;
    private ImageView image300;
    /**
     * Package-private so that HelpButtonStateCallback can change its image and click listener.
     */
    ImageView helpImage;
    private ImageView participateImage;

    /**
     * Gates run in order: login, then level, then eligibility. Missing user info skips the level
     * check, and a level below 2, such as 1, stops here with a toast and the level-up dialog.
     */
    private void handle500Click() {
        if (!LoginManager.INSTANCE.isLoggedIn()) {
            ToastUtil.showLong(getActivity(), "活动需要登录才能领取，快去登录吧！");
            LoginManager.INSTANCE.showLoginDefault();
            return;
        }
        if (MnaUser.INSTANCE.getLoginUserInfo() != null &&
                MnaUser.INSTANCE.getLoginUserInfo().level < 2) {
            ToastUtil.showLong(getActivity(), "当前等级太低，需要先去提升等级");
            showLevelUpDialog();
            return;
        }
        // Without loaded data, the work goes to FragmentRefreshTask on a ThreadManager thread
        // instead of reading the flags.
        if (isDataLoaded) {
            requestTrafficBoost(isEligible);
        } else {
            //数据未加载
            ThreadManager.getInstance().execute(new FragmentRefreshTask(this));
        }
    }

    /**
     * Eligible users trigger a user-type request handled by UserTypeTrafficCallback; everyone else
     * sees the first-come dialog.
     */
    final void requestTrafficBoost(boolean eligible) {
        if (eligible) {
            UnicomUserApi.requestUserType(new UserTypeTrafficCallback(this));
        } else {
            showFirstComeDialog();
        }
    }

    private void showFirstComeDialog() {
        String tips = "该活动仅限于成功参与加速宝“一重惊喜 先到先得”的用户参与";

        // OrderDialogListener handles the buttons, and the positive one opens the speed-treasure
        // page.
        final CustomDialog dialog = new CustomDialog(getActivity());
        dialog.setTitle("温馨提醒")
                .setContent(tips)
                .setPositive("参与先到先得活动")
                .setNegtive("知道了")
                .setOnClickBottomListener(new OrderDialogListener(this, dialog))
                .show();
    }

    private void showLevelUpDialog() {
        // Rechecks login here, so no caller can show this dialog to a logged-out user.
        if (!LoginManager.INSTANCE.isLoggedIn()) {
            ToastUtil.showLong(getActivity(), "活动需要登录才能领取，快去登录吧！");
            LoginManager.INSTANCE.showLoginDefault();
            return;
        }
        final CustomDialog dialog = new CustomDialog(getActivity());
        dialog.setTitle("温馨提醒")
                .setContent("该活动需要LV2级才可参与")
                .setPositive("我要提升等级")
                .setNegtive("知道了")
                .setOnClickBottomListener(new LevelUpDialogListener(this, dialog))
                .show();
    }

}
