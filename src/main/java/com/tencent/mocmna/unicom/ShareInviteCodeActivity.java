package com.tencent.mocmna.unicom;

import android.os.Bundle;
import android.widget.TextView;

import com.tencent.mna.MnaBaseActivity;
import com.tencent.mocmna.unicom.api.UnicomUserApi;

import unnamed.R;

/**
 * Share panel of an invite code: shows the invite words, "copy link" copies them; a tap beside
 * the panel closes it.
 */
public class ShareInviteCodeActivity extends MnaBaseActivity {
    public static final String EXTRA_INVITE_CODE = "invite_code";

    String copyContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_invite_code);
        String code = getIntent().getStringExtra(EXTRA_INVITE_CODE);
        copyContent = "我在参加联通加速宝活动，帮我助力一起领流量！打开手游加速器输入邀请码：" + code + " " + UnicomUserApi.JSQ_URL;
        ((TextView) findViewById(R.id.share_invite_content)).setText(copyContent);
        findViewById(R.id.share_invite_copy).setOnClickListener(new InviteLinkCopyListener(this));
        findViewById(R.id.share_invite_outside).setOnClickListener(v -> exitActivity());
    }

    void exitActivity() {
        finish();
        overridePendingTransition(0, 0);
    }
}
