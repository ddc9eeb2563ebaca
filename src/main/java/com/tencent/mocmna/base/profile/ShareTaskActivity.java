package com.tencent.mocmna.base.profile;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.tencent.mna.MnaBaseActivityWithAD;
import com.tencent.mna.share.activity.ShareUtil;
import com.tencent.mna.user.MnaUser;
import com.tencent.mna.user.UserInfo;
import com.tencent.mna.user.api.entity.TaskInfo;

import unnamed.R;

/**
 * The share tasks: one button per platform (WeChat, Moments, QQ, Qzone), each labelled with the
 * reward of its share task; a tap shares the app through the share sheet.
 */
public class ShareTaskActivity extends MnaBaseActivityWithAD {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_task);
        initToolbar("分享任务");
        View.OnClickListener share = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtil.shareOnBottom(getString(R.string.app_name), "分享领金币", "", "");
            }
        };
        findViewById(R.id.BaseShareToWeChatBtn).setOnClickListener(share);
        findViewById(R.id.BaseShareToFriendsBtn).setOnClickListener(share);
        findViewById(R.id.BaseShareToQQBtn).setOnClickListener(share);
        findViewById(R.id.BaseShareToQzoneBtn).setOnClickListener(share);
        MnaUser.INSTANCE.getMLoginUserLiveData().observe(this, new ShareButtonsObserver(this));
    }

    /** "(已完成)" once the share task was rewarded, else its gold; "" when the task is unknown. */
    String getShareTaskSuffix(@Nullable UserInfo userInfo, int taskId) {
        if (userInfo == null) {
            return "";
        }
        TaskInfo task = userInfo.getMissonStatus().get(taskId);
        if (task == null) {
            return "";
        }
        return task.isHasFinished() ? "(已完成)" : "(+" + task.getGold() + "金币)";
    }
}
