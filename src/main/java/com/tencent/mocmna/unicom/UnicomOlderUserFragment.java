package com.tencent.mocmna.unicom;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.mna.MnaBaseFragment;
import com.tencent.mna.ext.Config;
import com.tencent.mna.lib.ui.dialog.CustomDialog;
import com.tencent.mocmna.unicom.api.UnicomUserApi;
import com.tencent.vpn.ui.CustomSecondDialog;

import unnamed.R;

/**
 * Older-user invite page: the user's invite code and how many friends helped (n/3). Three helps
 * earn 300M of traffic; the invite shares the code.
 */
public class UnicomOlderUserFragment extends MnaBaseFragment {
    static final String KEY_OLDER_USER_GET_TRAFFIC_CNT = "KEY_OLDER_USER_GET_TRAFFIC_CNT";
    static final int HELPS_PER_TRAFFIC = 3;

    String inviteCode = "";
    int helpCount = 0;
    /** Times the traffic was taken, counted by TrafficGetCallback. */
    int usedCount = 0;
    View trafficButton;
    TextView inviteCodeText;
    TextView progressText;
    private View[] helpMarks;

    public static UnicomOlderUserFragment newInstance() {
        UnicomOlderUserFragment f = new UnicomOlderUserFragment();
        f.setArguments(new Bundle());
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_unicom_older_user, container, false);
        trafficButton = view.findViewById(R.id.older_user_traffic);
        inviteCodeText = view.findViewById(R.id.older_user_invite_code);
        progressText = view.findViewById(R.id.older_user_progress);
        helpMarks = new View[]{view.findViewById(R.id.older_user_help_1),
                view.findViewById(R.id.older_user_help_2), view.findViewById(R.id.older_user_help_3)};
        view.findViewById(R.id.older_user_invite).setOnClickListener(v -> showInviteDialog());
        trafficButton.setOnClickListener(v -> showTrafficDialog());
        UnicomUserApi.requestInviteCode(new InviteCodeDisplayCallback(this));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        usedCount = Config.readConfig(KEY_OLDER_USER_GET_TRAFFIC_CNT, 0);
    }

    /** Lights one mark per help, up to three. */
    void setInviteCount(int count) {
        for (int i = 0; i < helpMarks.length; i++) {
            helpMarks[i].setSelected(i < count);
        }
    }

    /** Opens the share panel with the invite words and code. */
    void shareInviteCode(String code) {
        Intent intent = new Intent(getActivity(), ShareInviteCodeActivity.class);
        intent.putExtra(ShareInviteCodeActivity.EXTRA_INVITE_CODE, code);
        startActivity(intent);
    }

    /** Shares the known code, or asks the server for it first. */
    void onInviteClicked() {
        if (TextUtils.isEmpty(inviteCode)) {
            UnicomUserApi.requestInviteCode(new InviteCodeWithTrafficCallback(this));
        } else {
            shareInviteCode(inviteCode);
        }
    }

    private void showInviteDialog() {
        CustomDialog dialog = new CustomDialog(getActivity());
        dialog.setTitle("邀请好友助力")
                .setContent("把邀请码分享给好友，" + HELPS_PER_TRAFFIC + "位好友助力即可领取300M流量")
                .setPositive("去邀请")
                .setNegtive("知道了")
                .setOnClickBottomListener(new OlderUserDialogListener(this, dialog))
                .show();
    }

    /** 0: traffic earned and not yet taken; 1: too few helps; 2: taken, invite again. */
    private void showTrafficDialog() {
        int action;
        String content;
        if (helpCount / HELPS_PER_TRAFFIC > usedCount) {
            action = 0;
            content = "已有" + helpCount + "位好友助力，可领取300M流量";
        } else if (helpCount < HELPS_PER_TRAFFIC) {
            action = 1;
            content = "还差" + (HELPS_PER_TRAFFIC - helpCount) + "位好友助力才能领取流量";
        } else {
            action = 2;
            content = "流量已领取，再邀请" + HELPS_PER_TRAFFIC + "位好友助力可再次领取";
        }
        CustomSecondDialog dialog = new CustomSecondDialog(getActivity());
        dialog.setTitleText("领取流量")
                .setContent(content)
                .setPositiveText(action == 0 ? "立即领取" : "邀请好友");
        dialog.setListener(new OlderUserActionListener(this, dialog, action));
        dialog.show();
    }
}
