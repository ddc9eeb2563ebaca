package com.tencent.mocmna.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.cmocmna.R;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;
import com.tencent.mna.MnaBaseActivityWithAD;
import com.tencent.mna.ext.Config;
import com.tencent.mna.lib.utils.DateUtil;
import com.tencent.mocmna.framework.MnaContext;
import com.zallalia.android.lib.router.annotation.Module;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Log query: lists the xlog files of the last three days and uploads them, zipped, to the
 * object storage (Wi-Fi only, not while accelerating).
 */
@Module("query")
public class QueryActivity extends MnaBaseActivityWithAD {
    /** Where the zip goes: the bucket's folder URL, the zip name appended. */
    public static final String KEY_LOG_UPLOAD_URL = "LOG_UPLOAD_URL";
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    ProgressDialog mProgressDialog;
    private QueryUploadHandler mHandler;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_query);
        mHandler = new QueryUploadHandler(this);
        findViewById(R.id.title_back).setOnClickListener(new QueryCloseListener(this));
        findViewById(R.id.btn_upload_log).setOnClickListener(new UploadLogClickListener(this));
        ScrollView scrollView = findViewById(R.id.sv_log);
        findViewById(R.id.btn_scroll_top).setOnClickListener(new ScrollToTopClickListener(this, scrollView));

        StringBuilder text = new StringBuilder();
        for (String path : getDirectoryFiles(MnaContext.INSTANCE.getLogPath())) {
            text.append(new File(path).getName()).append('\n');
        }
        ((TextView) findViewById(R.id.tv_log_files)).setText(text.toString());
        scrollView.post(new ScrollToTopTask(this, scrollView));
    }

    /** The xlog files of today and the two days before in the folder. */
    String[] getDirectoryFiles(String path) {
        long now = System.currentTimeMillis();
        File[] files = new File(path).listFiles(new LogFileFilter(this,
                DateUtil.getDateEN(now, "yyyyMMdd"),
                DateUtil.getDateEN(now - DAY_MILLIS, "yyyyMMdd"),
                DateUtil.getDateEN(now - 2 * DAY_MILLIS, "yyyyMMdd")));
        List<String> paths = new ArrayList<>();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    paths.add(file.getAbsolutePath());
                }
            }
        }
        return paths.toArray(new String[0]);
    }

    void showUpdateProgressDialog() {
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setTitle("上传日志");
        mProgressDialog.setMax(100);
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
    }

    /** Sends the zip to the object storage; progress and result come back through updateUI. */
    void uploadLog(String path, String name) {
        String url = Config.readConfig(KEY_LOG_UPLOAD_URL, "http://YOUR_COS_BUCKET.example/mna-log/") + name;
        COSXMLUploadTask task = new COSXMLUploadTask(url, path);
        task.setCosXmlProgressListener(new UploadProgressListener(this));
        task.setCosXmlResultListener(new UploadResultListener(this));
        task.setTransferStateListener(new UploadStateListener(this));
        task.upload();
    }

    void updateUI(int what) {
        mHandler.sendEmptyMessage(what);
    }

    void updateUI(int what, int value) {
        mHandler.sendMessage(Message.obtain(mHandler, what, value));
    }
}
