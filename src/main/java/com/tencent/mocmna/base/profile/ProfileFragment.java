package com.tencent.mocmna.base.profile;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.mna.MnaBaseFragment;
import com.tencent.mna.ext.Config;
import com.tencent.mna.lib.utils.DateUtil;
import com.tencent.mna.router.MnaRouter;
import com.tencent.mna.user.MnaUser;
import com.tencent.mna.user.UserInfo;
import com.tencent.mna.user.api.entity.TaskInfo;
import com.tencent.mna.user.constant.TaskConstant;
import com.tencent.mna.user.right.Right;
import com.tencent.mna.user.right.RightListViewModel;
import com.tencent.mocmna.base.card.CardItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.R;
import unnamed.TaskItem;

/**
 * The task centre: the user's level, score and gold, entries to the gold bill, the rights and the
 * share tasks, a banner while tasks are open, and one card per task of the user's mission list.
 */
public class ProfileFragment extends MnaBaseFragment {

    /** Tags of the main screen's tabs, by the index that openTab takes. */
    private static final String[] TAB_TAGS = {"acc_tab", "speed_test_tab", "pvp_data_tab", "video_tab"};

    ProfileCardAdapter adapter;
    final List<CardItem> cardList = new ArrayList<>();
    View taskBanner;
    private TextView nicknameView;
    private TextView levelView;
    private TextView goldView;
    private TextView rightEntryView;

    public static ProfileFragment newInstance() {
        ProfileFragment fragment = new ProfileFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        nicknameView = view.findViewById(R.id.profile_nickname);
        levelView = view.findViewById(R.id.profile_level);
        goldView = view.findViewById(R.id.profile_gold);
        rightEntryView = view.findViewById(R.id.profile_right_entry);
        taskBanner = view.findViewById(R.id.profile_task_banner);
        view.findViewById(R.id.profile_task_ignore).setOnClickListener(new TaskIgnoreClickListener(this));
        view.findViewById(R.id.profile_gold_bill).setOnClickListener(new GoldBillClickListener(this));
        rightEntryView.setOnClickListener(new RightEntryClickListener(this));
        view.findViewById(R.id.profile_share_entry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ShareTaskActivity.class));
            }
        });

        RecyclerView list = view.findViewById(R.id.profile_card_list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ProfileCardAdapter(getActivity(), cardList);
        adapter.bindToRecyclerView(list);
        adapter.setOnItemClickListener(new ProfileItemClickListener(this));
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateUserInfo(MnaUser.INSTANCE.getLoginUserInfo());
        MnaUser.INSTANCE.getMLoginUserLiveData().observe(this, new UserInfoObserver(this));
        RightListViewModel.INSTANCE.getRightListLiveData().observe(this, new RightListObserver(this));
    }

    /** Shows the user's figures and rebuilds the task cards from the mission list. */
    void updateUserInfo(@Nullable UserInfo info) {
        if (info == null || getView() == null) {
            return;
        }
        nicknameView.setText(info.nick_name);
        levelView.setText("Lv." + info.level + "  积分 " + info.score);
        goldView.setText("金币 " + info.gold);

        cardList.clear();
        SparseArray<TaskInfo> tasks = info.getMissonStatus();
        for (int i = 0; i < tasks.size(); i++) {
            TaskInfo task = tasks.valueAt(i);
            TaskItem item = new TaskItem();
            item.taskId = tasks.keyAt(i);
            item.title = Config.readConfig("KEY_TASK_TITLE_" + item.taskId, "任务" + item.taskId);
            item.score = task.getScore();
            item.gold = task.getGold();
            item.finished = task.isHasFinished();
            cardList.add(item);
        }
        // The banner shows while tasks are open, unless it was put aside today.
        long ignoreTime = Config.readConfig(TaskConstant.getTaskIgnoreKey(), 0L);
        boolean showBanner = !DateUtil.isToady(ignoreTime) && !info.isMissionFinish();
        taskBanner.setVisibility(showBanner ? View.VISIBLE : View.GONE);
        getView().post(new AdapterRefresher(this));
    }

    /** Shows how many rights the user holds on the rights entry. */
    void updateRights(@Nullable List<Right> rights) {
        if (getView() == null) {
            return;
        }
        int held = 0;
        if (rights != null) {
            for (Right right : rights) {
                if (right.getHasRight()) {
                    held++;
                }
            }
        }
        rightEntryView.setText("我的特权 (" + held + ")");
    }

    /** Opens the main screen on the tab of the given index and closes the task centre. */
    void openTab(int index) {
        Map<String, String> args = new HashMap<>();
        if (index >= 0 && index < TAB_TAGS.length) {
            args.put("tab", TAB_TAGS[index]);
        }
        MnaRouter.INSTANCE.open("main", args);
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
