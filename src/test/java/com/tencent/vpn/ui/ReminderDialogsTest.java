package com.tencent.vpn.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class ReminderDialogsTest {
    private ActivityController<Activity> controller;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(Activity.class).setup();
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    @Test
    public void listDialogCountsDownOnItsButtonAndTheIconActsAsNegative() {
        CustomListDialog dialog = new CustomListDialog(controller.get()).setTitleText("切换游戏")
                .setPositiveText("继续").setCountdownEnabled(true)
                .setListener(new CustomListDialog.CustomListListener() {
                    @Override public void onPositiveClick() { events.add("positive"); }
                    @Override public void onNegativeClick() { events.add("negative"); }
                    @Override public void onCancel() { events.add("cancel"); }
                })
                .setFinishListener(new CustomListDialog.CountdownFinishListener() {
                    @Override public void onCountdownFinish() { events.add("finished"); }
                });
        dialog.show();
        assertEquals("切换游戏", ((TextView) dialog.findViewById(R.id.title)).getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals("继续(3s)", ((Button) dialog.findViewById(R.id.positive)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));

        dialog.findViewById(R.id.positive).performClick();
        dialog.findViewById(R.id.image).performClick();
        // show restarts the timer that onCreate started, so the end is reported once
        assertEquals("[finished, positive, negative]", events.toString());
        dialog.dismiss();
    }

    @Test
    public void vpnOccupiedDialogShowsTheExtraButtonOnlyWhenAsked() {
        CustomSecondDialog dialog = new CustomSecondDialog(controller.get()).setTitleText("VPN")
                .setContent("VPN已被其他应用占用").setShowExtraButton(true)
                .setOnExtraClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) { events.add("extra"); }
                });
        dialog.show();
        View extra = dialog.findViewById(R.id.extra);
        assertEquals(View.VISIBLE, extra.getVisibility());
        extra.performClick();
        assertEquals("[extra]", events.toString());

        dialog.setShowExtraButton(false).show();
        assertEquals(View.GONE, extra.getVisibility());
        dialog.dismiss();
    }

    @Test
    public void guideDialogReportsItsButtonsTheCloseIconAndTheCheckBox() {
        com.tencent.mna.ui.SecondDialog dialog = new com.tencent.mna.ui.SecondDialog(controller.get());
        dialog.setTitle("启用Switch代理服务器步骤").setContent("注意").setPositive("查看教程").setNegtive("跳过")
                .setIsShowCheckBox(true)
                .setOnCheckedListener(new com.tencent.mna.ui.SecondDialog.OnCheckedListener() {
                    @Override public void onChecked(boolean isChecked) { events.add("checked " + isChecked); }
                })
                .setOnClickBottomListener(new com.tencent.mna.ui.SecondDialog.OnClickBottomListener() {
                    @Override public void onPositiveClick() { events.add("positive"); }
                    @Override public void onNegtiveClick() { events.add("negative"); }
                    @Override public void onCloseClick() { events.add("close"); }
                }).show();
        assertEquals("查看教程", ((Button) dialog.findViewById(R.id.second_dialog_positive)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.second_dialog_reminder).getVisibility());

        dialog.findViewById(R.id.second_dialog_checkbox).performClick();
        dialog.findViewById(R.id.second_dialog_positive).performClick();
        dialog.findViewById(R.id.second_dialog_negtive).performClick();
        dialog.findViewById(R.id.second_dialog_close).performClick();
        assertEquals("[checked true, positive, negative, close]", events.toString());
        dialog.dismiss();
    }
}
