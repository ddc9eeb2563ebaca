/*
 * Shows the about screen: a version label, the app icon as a debug tap target, and agreement and
 * privacy texts whose titles become highlighted, tappable spans, plus a privacy checkbox whose
 * state is read from the cache. onCreate builds the toolbar and views, starts an update check,
 * then adds AboutFragment only when one is not already attached. While the checkbox is unchecked,
 * onBack refuses to leave and shows a toast instead.
 */
package com.tencent.mocmna.activity;

import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallalia.android.lib.router.annotation.Module;
import com.tencent.mna.MnaBaseActivityWithAD;
import com.tencent.mna.debug.MnaDebugClick;
import com.tencent.mna.lib.ui.utils.ToastUtil;
import com.tencent.mna.report.MnaReportHelper;
import com.tencent.mna.router.MnaRouter;
import com.tencent.mna.update.MnaUpdateHelper;
import com.tencent.mocmna.framework.MnaContext;
import com.tencent.mocmna.helper.update.AboutFragment;
import com.tencent.mocmna.utils.CacheUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.R;

@Module(value = "about")
public class AboutActivity extends MnaBaseActivityWithAD {

    /**
     * Each title is matched as a regular expression against its string resource, so it must appear
     * verbatim in that text to become a link.
     */
    private static String AGREEMENT_TITLE = "《示例手游加速器用户协议》";
    private static String AGREEMENT = "https://terms.example/contract_software.shtml";
    private static String PRIVACY_TITLE = "《用户隐私协议》";
    private static String PRIVACY = "http://privacy.example/";
    private TextView mVersion;
    private ImageView mAppIconImg;
    private CheckBox mComfirmCheckbox;
    /**
     * Mirrors the privacy checkbox; onBack lets the user leave only while it is true.
     */
    boolean bChecked = true;


    private TextView mAgreementTv;
    private TextView mPrivacyTv;
    private SpannableStringBuilder mSpannableStringBuilder;
    public BroadcastReceiver mReceiver;
    public LocalBroadcastManager lbm;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_layout);
        initToolbar();
        initView();
        MnaUpdateHelper.INSTANCE.checkUpdateAndShowDialog(AboutActivity.this, false);

        // Checking first keeps a recreated activity, whose fragment is already restored, from
        // stacking a second AboutFragment.
        AboutFragment mAboutFragment = findFragment(AboutFragment.class);
        if (mAboutFragment == null) {
            loadRootFragment(R.id.fragment_content, AboutFragment.Companion.newInstance());
        }

    }

    private void initToolbar() {
        mToolbar = findViewById(R.id.app_about_toolbar);
        mToolbar.setNavigationOnClickListener(new AboutClickListener(this));
    }

    private void initView() {
        mVersion = findViewById(R.id.tv_version_info);
        mVersion.setText("当前版本号：" + MnaContext.INSTANCE.getVersionNameAndCode());

        mAppIconImg = findViewById(R.id.ll_app_icon);
        mAppIconImg.setOnClickListener(new MnaDebugClick());

        mAgreementTv = findViewById(R.id.agreement_tv);
        CharSequence text = checkAutoLink(AGREEMENT, AGREEMENT_TITLE, R.string.agreement);
        mAgreementTv.setText(text);
        // LinkMovementMethod makes the text view hand taps on its text to the spans that
        // checkAutoLink added.
        mAgreementTv.setMovementMethod(LinkMovementMethod.getInstance());

        mPrivacyTv = findViewById(R.id.privacy_tv);
        CharSequence textp = checkAutoLink(PRIVACY, PRIVACY_TITLE, R.string.privacy);
        mPrivacyTv.setText(textp);
        mPrivacyTv.setMovementMethod(LinkMovementMethod.getInstance());

        mComfirmCheckbox = findViewById(R.id.privacy_cb);
        // The stored choice lives under the key privacy in the user_info cache and counts as
        // accepted when nothing has been saved yet.
        bChecked = CacheUtils.getBoolean(AboutActivity.this, "user_info", "privacy", true);
        mComfirmCheckbox.setChecked(bChecked);
        mComfirmCheckbox.setOnCheckedChangeListener(new AboutPrivacyCheckListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters mReceiver only when a broadcast manager has been assigned to lbm.
        if (lbm != null) {
            lbm.unregisterReceiver(mReceiver);
        }
    }


    /**
     * Returns the resource text with every match of title given a highlight color and an
     * AboutLinkSpan for link; text with no match comes back unstyled. The builder is also kept in
     * mSpannableStringBuilder, so after initView that field holds the privacy text.
     */
    private CharSequence checkAutoLink(String link, String title, int contentResId) {
        String content = AboutActivity.this.getResources().getString(contentResId);
        mSpannableStringBuilder = new SpannableStringBuilder(content);
        Pattern pattern = Pattern.compile(title);
        Matcher matcher = pattern.matcher(mSpannableStringBuilder);
        while (matcher.find()) {
            setClickableSpan(mSpannableStringBuilder, matcher, link, title);
        }
        return mSpannableStringBuilder;

    }


    private void setClickableSpan(SpannableStringBuilder spannableStringBuilder, Matcher matcher, String link, String text) {
        final int matcherBegin = matcher.start();
        final int matcherEnd = matcher.end();
        AboutLinkSpan clickableSpan = new AboutLinkSpan(this, link, text);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.anim_paint_color_highlight));
        // The color span goes on the field and the link span on the parameter; both are the same
        // builder when called from checkAutoLink. The link span is exclusive-inclusive, so text
        // inserted right after a match would join the link.
        mSpannableStringBuilder.setSpan(colorSpan, matcherBegin, matcherEnd ,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(clickableSpan, matcherBegin, matcherEnd,Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
    }

    final void gotoUrl(String url,String title){
        // Logs the tap with the current time in whole seconds before opening the page through the
        // router.
        MnaReportHelper.reportClickEvent(String.valueOf(System.currentTimeMillis() / 1000),"term_service_num","1","-1000","-1000","-1000","-1000","-1000");
        MnaRouter.INSTANCE.openWebPage(url);
    }

    @Override
    public void onBack() {
        if (bChecked) {
            super.onBack();
        } else {
            ToastUtil.showShort(this,this.getString(R.string.choose_privacy_agreement));
        }
    }
}
