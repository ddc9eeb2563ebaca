/*
 * Shows the overlay-permission guide and decides what happens once the user comes back from the
 * system settings. The text and image depend on KeepAliveHelper.matchesGuideVendor. The button
 * hands off to AuthButtonClickListener, which calls startDetectService and openTransparentActivity
 * from here. The result arrives by one of two paths: onActivityResult for the overlay request
 * code, which first broadcasts the stop action to the detection service, or onResume when
 * StartAuthActivityTask launched the activity with the isFromDetectFloatingWindowAuthService
 * extra. Both paths end in handleAuthResult, which reports the outcome, opens the transparent
 * activity and finishes the host activity.
 */
package com.tencent.mocmna.base.floatingwindow;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mna.MnaBaseFragment;
import com.tencent.mna.lib.ui.utils.ToastUtil;
import com.tencent.mna.report.MnaReportHelper;
import com.tencent.mocmna.base.keepalive.TransparentActivity;

import unnamed.FloatingWindowManager;
import unnamed.KeepAliveHelper;
import unnamed.Logger;
import unnamed.OverlayPermissionUtils;

public class FloatingWindowAuthFragment extends MnaBaseFragment {
    /**
     * AuthButtonClickListener opens the overlay settings with this code; onActivityResult acts
     * only on it.
     */
    static final int REQUEST_CODE_OVERLAY_PERMISSION = 1000;
    public static FloatingWindowAuthFragment newInstance() {
        Bundle args = new Bundle();
        FloatingWindowAuthFragment fragment = new FloatingWindowAuthFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_floating_window_auth, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        TextView textView = view.findViewById(R.id.floating_window_auth_content);
        if (!KeepAliveHelper.matchesGuideVendor()) {
            String content = "即将前往系统页面开启对应权限\n找到\""
                    + "允许显示在其他应用的上层"
                    + "\"开关，请打开";
            SpannableStringBuilder builder = new SpannableStringBuilder(content);
            ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources().getColor(R.color.gold_color));
            // The span covers exactly the quoted switch name. It starts at the length of the
            // prefix up to the opening quote and runs for the length of the switch name, so
            // editing either string means keeping both offsets in step.
            builder.setSpan(redSpan, "即将前往系统页面开启对应权限\n找到\"".length(), "即将前往系统页面开启对应权限\n找到\"".length() + "允许显示在其他应用的上层".length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            textView.setText(builder);
        } else {
            textView.setText("即将前往悬浮窗管理界面打开对应权限，\n请找到示例应用，打开");
        }

        Button auth_btn = view.findViewById(R.id.auth_btn);
        ImageView contentImgView = view.findViewById(R.id.floating_window_auth_content_img);
        // The same vendor check as for the text picks the image, so the picture matches the
        // wording.
        contentImgView.setImageResource(KeepAliveHelper.matchesGuideVendor() ? R.mipmap.oppo_floating_window_auth : R.mipmap.floating_window_auth);

        auth_btn.setOnClickListener(new AuthButtonClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads the host activity's launch intent, so the extra stays set on every later resume of
        // that same activity.
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            boolean isFromDetectFloatingWindowAuthService = intent.getBooleanExtra("isFromDetectFloatingWindowAuthService", false);
            Logger.logWarn("isFromDetectFloatingWindowAuthService:" + isFromDetectFloatingWindowAuthService);
            if (isFromDetectFloatingWindowAuthService) {
                handleAuthResult();
            }
        }
    }

    /**
     * The grant is read from the system here, and resultCode is never consulted. Both outcomes
     * report an event, open the transparent activity and finish the host activity.
     */
    private void handleAuthResult() {
        // 判断本次悬浮窗是否已经授权
        if (!OverlayPermissionUtils.canDrawOverlays(getActivity())) {
            //授权失败
            MnaReportHelper.reportClickEventWithName("keep_alive_floating_window_auth_failed", "-1000");
            openTransparentActivity();
            getActivity().finish();
        } else {
            //授权成功
            MnaReportHelper.reportClickEventWithName("keep_alive_floating_window_auth_succ", "-1000");
            ToastUtil.showShort(getActivity(), "悬浮窗授权成功");
            // The floating window is shown only when a guide image URL is set; a null or empty URL
            // skips it.
            if (!TextUtils.isEmpty(KeepAliveHelper.getGuideImageUrl())) {
                FloatingWindowManager.getInstance(getActivity()).show();
            }
            openTransparentActivity();
            getActivity().finish();
        }
    }

    //开始悬浮窗SERVICE
    final void startDetectService() {
        Intent intent = new Intent(getActivity(), DetectFloatingWindowAuthService.class);
        // On Android 8.0 (O) and later the service is started as a foreground service, which
        // matches the startForeground call in its onStartCommand.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getActivity().startForegroundService(intent);
        } else {
            getActivity().startService(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.logWarn("FloatingWindowAuthActivity onActivityResult requestCode:" + requestCode + ",resultCode:" + resultCode);
        // Other request codes are ignored. The detection service is stopped first so that its
        // timer does not also relaunch this activity once it sees the grant.
        if (requestCode == REQUEST_CODE_OVERLAY_PERMISSION) {
            //通知停止DetectFloatingWindowAuthService
            Intent intent = new Intent(getActivity().getPackageName() + "StopDetectFloatingWindowAuthService");
            getActivity().sendBroadcast(intent);
            handleAuthResult();
        }
    }

    //拉起TransparentActivity
    final void openTransparentActivity() {
        Intent intent = new Intent(getActivity(), TransparentActivity.class);
        startActivity(intent);
    }
}
