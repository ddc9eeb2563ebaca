/*
 * Runs a background pass that asks ActivityManager to kill the background processes of installed
 * apps while a CustomDialog shows progress. onPreExecute, on the UI thread, records total,
 * available and used memory and shows the dialog. doInBackground walks the app list and publishes
 * the lowest used-memory reading before each kill. onPostExecute compares available memory with
 * the starting figure and writes the outcome into the dialog. MemoryCleanClickListener shares
 * totalMem, usedMemBefore, lowestUsedMem, finished and progressDialog with this task and cancels
 * it from the dialog buttons.
 */
package com.tencent.mocmna.utils;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.tencent.mna.lib.ui.dialog.CustomDialog;
import com.tencent.mocmna.framework.MnaContext;
import com.tencent.vpn.ui.DiagnosisNetworkCircleView;

import java.util.HashMap;
import java.util.List;

import unnamed.R;

final class MemoryCleanTask extends AsyncTask {
    final Context context;
    final DiagnosisNetworkCircleView circleView;
    final String excludePackage;
    private ActivityManager activityManager = null;
    private double availMemBefore = 0D;
    double totalMem = 0d;
    double usedMemBefore = 0d;
    /**
     * Zero means no reading has been taken yet.
     */
    double lowestUsedMem = 0d;
    /**
     * Set to true only in showResult. MemoryCleanClickListener reads it to choose which click
     * event to report.
     */
    boolean finished = false;

    CustomDialog progressDialog;
    private AlertDialog alertDialog;

    MemoryCleanTask(Context context, DiagnosisNetworkCircleView circleView, String excludePackage) {
        this.context = context;
        this.circleView = circleView;
        this.excludePackage = excludePackage;
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        // The varargs are passed through, but cleanProcesses does not read them.
        return cleanProcesses((String[]) objects);
    }

    @Override
    protected void onPostExecute(Object o) {
        // AsyncTask skips onPostExecute for a cancelled task, so showResult, and with it finished
        // = true, only follow a full pass.
        showResult((String)o);
    }

    @Override
    protected void onProgressUpdate(Object[] values) {
        updateProgress((String[]) values);

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // If getSystemService throws, activityManager stays null and each kill below fails inside
        // its try block, so the loop still runs.
        try {
            activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        } catch (Exception e){
            //Ignore
        }
        availMemBefore = AppMemoryUtils.getAvailMemoryMb(context);
        totalMem = AppMemoryUtils.getTotalMemoryMb(context);
        usedMemBefore = totalMem - availMemBefore;
        progressDialog = new CustomDialog(context);
        finished = false;
        // The dialog must exist before doInBackground starts, because progress updates and
        // showResult both write into it.
        progressDialog.setTitle("内存清理").setContent("\n清理中...")
                .setPositive(MnaContext.INSTANCE.getApplicationContext().getString(R.string.ok)).setSingle(true)
                .setOnClickBottomListener(new MemoryCleanClickListener(this))
                .show();
    }

    protected void updateProgress(String... serviceName) {
        super.onProgressUpdate(serviceName);
        progressDialog.setContent(serviceName[0]);
    }


    protected String cleanProcesses(String... strings) {
        // A cancelled task returns "" early, and AsyncTask then calls onCancelled rather than
        // onPostExecute.
        if (isCancelled()) {
            return "";
        }
        //执行清理，杀死非白名单程序
        List<HashMap<String, String>> mAppList = AppMemoryUtils.getInstalledAppList(context);

        //设置科技加速器包名的字符串，在下面比较时用，避免杀死
        String accPackageName = context.getPackageName();
        int n = mAppList.size();
        for (int i = 0; i < n; i++) {
            if (isCancelled()) {
                return "";
            }
            // Entries matching this fixed name, an empty name, this app's own package or a
            // non-empty excludePackage are never killed.
            if (mAppList.get(i).get("pkgName").equals("com.tencent.mobileqq ")) {
                continue;
            }
            if (mAppList.get(i).get("pkgName").equals("")) {
                continue;
            }
            if (mAppList.get(i).get("pkgName").equals(accPackageName)) {
                continue;
            }

            if (!TextUtils.isEmpty(excludePackage) && mAppList.get(i).get("pkgName").equals(excludePackage)) {
                continue;
            }
            //如果不是白名单中的软件就清理，是的话就跳过
            try {
                String appName = mAppList.get(i).get("appName");
                // A 10-character name such as "Calculator" is shown as "Calcul...".
                if (appName.length() > 6) appName = appName.substring(0, 6) + "...";
                // lowestUsedMem keeps the lowest in-use reading seen so far and is capped at
                // usedMemBefore. The first reading is always taken because lowestUsedMem starts at
                // zero. For example, readings of 2500, 2300 and 2400 keep 2300.
                double usedMem = totalMem - AppMemoryUtils.getAvailMemoryMb(context);
                if (usedMem <= lowestUsedMem || 0D == lowestUsedMem) {
                    lowestUsedMem = usedMem;
                }
                // This cap keeps the dialog from showing more used memory after cleaning than
                // before.
                if (lowestUsedMem >= usedMemBefore) {
                    lowestUsedMem = usedMemBefore;
                }
                publishProgress(new String[]{"\n正在清理：" + appName + "\n使用内存 清理后/清理前：" + lowestUsedMem + "MB/" + usedMemBefore + "MB"});
                // Any exception in this block, including a null name or a failed kill, skips only
                // this entry.
                activityManager.killBackgroundProcesses(mAppList.get(i).get("pkgName"));
            } catch (Exception e) {
                //nothing.
            }
            try {
                // The 50 ms pause spaces out kills and progress updates. cancel(true) interrupts
                // it, and the next isCancelled check then ends the loop.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                //nothing.
            }
        }

        return null;
    }

    protected void showResult(String result) {
        double freeMemoryAfter = AppMemoryUtils.getAvailMemoryMb(context);
        double availMemGain = freeMemoryAfter - availMemBefore;
        // The cast truncates toward zero, so a gain of 0.8 counts as 0 and gets the
        // already-optimal message.
        int wholeMbGained = Double.valueOf("" + availMemGain).intValue();
        finished = true;
        if (wholeMbGained <= 0) {
            progressDialog.setContent("\n恭喜，你的手机已经是最佳状态");
        } else {
            double usedMem = totalMem - freeMemoryAfter;
            // Takes one final reading after the loop, before the freed amount is computed.
            if (usedMem <= this.lowestUsedMem|| 0D == this.lowestUsedMem) {
                this.lowestUsedMem = usedMem;
            }
            // The amount reported as freed is usedMemBefore minus the lowest in-use reading. For
            // example, 2500 - 2300 gives 200 MB.
            progressDialog.setContent("\n恭喜，已成功清理" + (usedMemBefore - this.lowestUsedMem) + "MB内存" + "\n使用内存 清理后/清理前：" + this.lowestUsedMem + "MB/" + usedMemBefore + "MB");
        }

    }

}
