/*
 * Grid panel that shows a network diagnosis summary: a result line with a status icon, a tips
 * icon, CPU and memory usage each with a status description, traffic, phone model and system
 * version. The constructors inflate the layout and look up the child views, then set up the number
 * formats, so the formatter fields are ready before any public setter runs. The setters turn raw
 * numbers into labelled text using strings from the MnaContext application context, and pick a
 * description by comparing against the thresholds. Out-of-range or empty input clears the line to
 * an empty string.
 */
package com.tencent.vpn.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.GridLayout;
import android.widget.TextView;

import com.tencent.mna.lib.ui.utils.ResourceTempUtils;
import com.tencent.mocmna.framework.MnaContext;

import java.text.NumberFormat;

import unnamed.R;

public class DiagnosisNetworkLiteral extends GridLayout {
    /**
     * Thresholds are compared against the same value that gets percent-formatted, so they act as
     * fractions: 0.7 stands for 70%.
     */
    private static final double CPU_USAGE_02_THRESHOLD = 0.7;
    private static final double CPU_USAGE_03_THRESHOLD = 0.8;
    private static final double MEMORY_USAGE_02_THRESHOLD = 0.7;

    private TextView mDiagnoseResult;
    private DialogTipsView mDiagnoseTips;
    private TextView mCpuUsage;
    private TextView mCpuUsageDesc;
    private TextView mMemUsage;
    private TextView mMemUsageDesc;
    private TextView mTraffic;
    private TextView mTrafficDesc;
    private TextView mPhoneModel;
    private TextView mSystemVersion;

    private Context mContext;
    private NumberFormat mPercentFormat;
    private String mMemFormat;
    private String mTrafficFormat;

    public DiagnosisNetworkLiteral(Context context) {
        this(context, null);
    }

    public DiagnosisNetworkLiteral(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiagnosisNetworkLiteral(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
        initFormat();
    }

    public void initView(Context context) {
        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.diag_network_literal_view, this);
        mDiagnoseResult = (TextView) findViewById(R.id.tv_result_literal);
        mDiagnoseTips = (DialogTipsView) findViewById(R.id.tv_tips_literal);
        setTips();
        mCpuUsage = (TextView) findViewById(R.id.tv_cpu_usage_literal);
        mCpuUsageDesc = (TextView) findViewById(R.id.tv_cpu_usage_desc_literal);
        mMemUsage = (TextView) findViewById(R.id.tv_mem_usage_literal);
        mMemUsageDesc = (TextView) findViewById(R.id.tv_mem_usage_desc_literal);
        mTraffic = (TextView) findViewById(R.id.tv_traffic_literal);
        mTrafficDesc = (TextView) findViewById(R.id.tv_traffic_desc_literal);
        mPhoneModel = (TextView) findViewById(R.id.tv_phone_model_literal);
        mSystemVersion = (TextView) findViewById(R.id.tv_system_version_literal);
    }

    private void initFormat() {
        // A percent instance multiplies by 100, so an input of 0.753 renders as about 75.3% with
        // the single fraction digit allowed here; the exact symbols depend on the default locale.
        mPercentFormat = NumberFormat.getPercentInstance();
        mPercentFormat.setMaximumFractionDigits(1);

        // This is used with String.format, so a replacement format must take one floating-point
        // argument; a memLeft of 512 gives 512.0MB.
        mMemFormat = "%.1fMB";
        mTrafficFormat = "%.1fKB/s";
    }

    /**
     * Replacing a format affects only text set after the call; text already shown is not
     * reformatted.
     */
    public void setPercentFormat(NumberFormat format) {
        mPercentFormat = format;
    }

    public void setMemFormat(String format) {
        mMemFormat = format;
    }

    public void setTrafficFormat(String format) {
        mTrafficFormat = format;
    }

    public void resetDiagnoseResult() {
        // Restores the neutral label and the normal icon, the state before setDiagnoseResult
        // chooses checked or unchecked.
        mDiagnoseResult.setText("诊断结果");
        Drawable drawable = ResourceTempUtils.getDrawable(getContext(), R.drawable.diag_check_normal);
        // setCompoundDrawables uses the drawable's bounds as they are, so the bounds are set to
        // the minimum size first or the icon would not get a drawing area.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mDiagnoseResult.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * 设置诊断结果
     *
     * @param checked bool值，正常：true；异常：false
     */
    public void setDiagnoseResult(boolean checked) {
        Drawable drawable;
        if (checked) {
            mDiagnoseResult.setText(MnaContext.INSTANCE.getApplicationContext().getString(R.string.diag_network_checked));
            drawable = ResourceTempUtils.getDrawable(getContext(), R.drawable.diag_checked);
        } else {
            mDiagnoseResult.setText(MnaContext.INSTANCE.getApplicationContext().getString(R.string.diag_network_unchecked));
            drawable = ResourceTempUtils.getDrawable(getContext(), R.drawable.diag_unchecked);
        }
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mDiagnoseResult.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * @param cpuUsage 百分比浮点数
     */
    public void setCpuUsage(double cpuUsage) {
        String cpuUsagePercent = "";
        String cpuUsageDesc = "";
        // The accepted range is 0 to 100 inclusive; anything outside leaves both lines empty.
        // Double.compare orders NaN above 100, so NaN is treated as out of range too.
        if (Double.compare(cpuUsage, 0) < 0 || Double.compare(cpuUsage, 100) > 0) {
            // invalid cpu usage
        } else {
            cpuUsagePercent = MnaContext.INSTANCE.getApplicationContext().getString(R.string.diag_network_cpu_usage) + ": " + mPercentFormat.format(cpuUsage);
            // There are three bands: up to 0.7 gives status 01, above 0.7 up to 0.8 gives status
            // 02, and above 0.8 gives status 03. For example, 0.75 shows 75% with status 02.
            if (Double.compare(cpuUsage, CPU_USAGE_02_THRESHOLD) <= 0) {
                cpuUsageDesc = MnaContext.INSTANCE.getApplicationContext().getString(R.string.diag_network_cpu_usage_desc_status_01);
            } else if (Double.compare(cpuUsage, CPU_USAGE_03_THRESHOLD) <= 0) {
                cpuUsageDesc = MnaContext.INSTANCE.getApplicationContext().getString(R.string.diag_network_cpu_usage_desc_status_02);
            } else {
                cpuUsageDesc = MnaContext.INSTANCE.getApplicationContext().getString(R.string.diag_network_cpu_usage_desc_status_03);
            }
        }
        mCpuUsage.setText(cpuUsagePercent);
        setCpuUsageDesc(cpuUsageDesc);
    }

    private void setCpuUsageDesc(String desc) {
        mCpuUsageDesc.setText(desc);
    }

    /**
     * @param memUsage 百分比浮点数
     */
    public void setMemUsage(double memUsage) {
        // -1 fails the memLeft >= 0 check in the overload, so only the percentage part is shown.
        setMemUsage(memUsage, -1);
    }

    /**
     * @param memUsage 百分比浮点数
     * @param memLeft  单位MB
     */
    public void setMemUsage(double memUsage, double memLeft) {
        String memUsagePercent = "";
        String memUsageDesc = "";
        if (Double.compare(memUsage, 0) < 0 || Double.compare(memUsage, 100) > 0) {
            // invalid mem usage
        } else {
            memUsagePercent = MnaContext.INSTANCE.getApplicationContext().getString(R.string.diag_network_mem_usage) + ": " + mPercentFormat.format(memUsage);
            // There are only two bands: up to 0.7 is normal, and anything higher is heavy.
            if (Double.compare(memUsage, MEMORY_USAGE_02_THRESHOLD) <= 0) {
                memUsageDesc = MnaContext.INSTANCE.getApplicationContext().getString(R.string.diag_network_mem_usage_desc_status_normal);
            } else {
                memUsageDesc = MnaContext.INSTANCE.getApplicationContext().getString(R.string.diag_network_mem_usage_desc_status_heavy);
            }
        }
        // The remaining-memory suffix depends only on memLeft, so it is appended even when
        // memUsage was out of range and the percentage part is empty. For example, 0.5 and 512
        // give "<mem label>: 50%, <left label>: 512.0MB".
        if (Double.compare(memLeft, 0) >= 0) {
            memUsagePercent += (", " + MnaContext.INSTANCE.getApplicationContext().getString(R.string.diag_network_mem_left) + ": " + String.format(mMemFormat, memLeft));
        }
        mMemUsage.setText(memUsagePercent);
        setMemUsageDesc(memUsageDesc);
    }

    private void setMemUsageDesc(String desc) {
        mMemUsageDesc.setText(desc);
    }

    private void setTrafficDesc(String download) {
        mTrafficDesc.setText(download);
    }

    public void setPhoneModel(String phoneModel) {
        String content = "";
        // Null or empty input clears the line instead of showing a bare label.
        if (phoneModel != null && !phoneModel.isEmpty()) {
            content = MnaContext.INSTANCE.getApplicationContext().getString(R.string.diag_network_phone_model) + ": " + phoneModel;
        }
        mPhoneModel.setText(content);
    }

    public void setSystemVersion(String systemVersion) {
        String content = "";
        if (systemVersion != null && !systemVersion.isEmpty()) {
            content = MnaContext.INSTANCE.getApplicationContext().getString(R.string.diag_network_system_version) + ": " + systemVersion;
        }
        mSystemVersion.setText(content);
    }

    /**
     * Forwards the callbacks to the tips icon, so its dialog show and dismiss events reach the
     * caller.
     */
    public final void setDialogLifeCycleCallbacks(DialogTipsView.DialogLifeCycleCallbacks callback) {
        mDiagnoseTips.setDialogLifeCycleCallbacks(callback);
    }

    private void setTips() {
        // HTML markup: each of the three lines names a latency (community broadband, game server,
        // router) followed by a coloured explanation, with lines split by <br>. It is converted to
        // styled text before being passed to the tips view.
        String tips = "社区宽带延迟：<font color='#29d4f4'>手机到小区网络出口的延迟</font><br>" +
                "游戏测速延迟：<font color='#29d4f4'>手机到游戏服务器的延迟</font><br>" +
                "路由器测速延迟：<font color='#29d4f4'>手机到路由器之间的延迟</font>";
        mDiagnoseTips.setText(ResourceTempUtils.getSpannedTextByHtml(tips));
    }

}
