/*
 * Registration screen under the "regYDZY" route. It loads RiotRegisterFragment with a fixed
 * sign-up URL, under this layout's own toolbar and an instruction text whose second line is
 * tappable. Toolbar back navigation goes through RiotRegisterBackListener, which finishes the
 * activity.
 */
package com.tencent.mocmna.rightAcc.ydzyregister;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.zallalia.android.lib.router.annotation.Module;
import com.tencent.mna.MnaBaseActivityWithAD;

import unnamed.R;

@Module("regYDZY")
public class RiotRegisterActivity extends MnaBaseActivityWithAD {
    private static final String REGISTER_URL = "https://signup.oce.leagueoflegends.com/en/signup/index";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_riot_register);
        initToolbar();
        if (findFragment(RiotRegisterFragment.class) == null) {
            loadRootFragment(R.id.riot_register_fragment_content, RiotRegisterFragment.newInstance(REGISTER_URL));
        } else if (savedInstanceState == null) {
            finish();
        }
    }

    private void initToolbar() {
        // This layout's toolbar replaces the base class's titled one and is stored in the
        // inherited mToolbar field.
        mToolbar = (Toolbar) findViewById(R.id.riot_register_toolbar);
        mToolbar.setNavigationOnClickListener(new RiotRegisterBackListener(this));
        CharSequence instruction = "注册完毕后,请关闭注册加速,重新加速云顶之弈\n";
        CharSequence registerTeaching = "关注微信公众号查看详细教程";
        OfficialAccountSpan accountSpan = new OfficialAccountSpan(this);
        TextView textView = findViewById(R.id.register_content);
        // Only the second line is clickable
        SpannableStringBuilder ssb = new SpannableStringBuilder(instruction.toString() + registerTeaching);
        // The span covers characters 23 to 36: the first line is 23 characters including the
        // newline, and the second is 13. INCLUSIVE_EXCLUSIVE lets text inserted at the start join
        // the span, but not text inserted at the end.
        ssb.setSpan(accountSpan, instruction.length(), instruction.length() + registerTeaching.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(ssb);
        // Without LinkMovementMethod, a ClickableSpan receives no taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
