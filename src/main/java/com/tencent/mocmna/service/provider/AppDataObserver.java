/*
 * Responds to content-change notifications by querying the provider's appdata URI and printing the
 * gameid and name of each returned row. As a ContentObserver it is told of changes from outside,
 * and it also receives changes it caused itself. The cursor is closed in a finally block after the
 * rows are read.
 */
package com.tencent.mocmna.service.provider;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

public class AppDataObserver extends ContentObserver {
    private Context context = null;

    /**
     * The Handler decides which thread onChange runs on; with a null handler, Android calls
     * onChange on the thread that delivers the notification.
     */
    public AppDataObserver(Context context, Handler handler) {
        super(handler);
        this.context = context;
    }


    /**
     * Returning true makes this observer receive notifications for changes it made itself as well.
     */
    @Override
    public boolean deliverSelfNotifications() {
        return true;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        System.out.println("ContentObserver onChange() selfChange="
                + selfChange);
        //因onChange()可能被调用多次，所以需要做判断。（判断的参数可以按照情况结合selfChange做控制）
        long currentTime = System.currentTimeMillis();
        long lastModifyTime = 0;
        if ((currentTime - lastModifyTime) > 2 * 1000) {
            lastModifyTime = currentTime;
            ContentResolver contentResolver = context.getContentResolver();
            String url = "content://com.tencent.mocmna.service.provider.AppDataContentProvider/appdata";
            Cursor curs = contentResolver.query(Uri.parse(url), null, null, null, "");
            try {
            while (curs.moveToNext()) {
                // Columns are looked up by name, so the cursor must contain gameid and name;
                // getColumnIndex returns -1 for a column that is missing.
                int ganeId = curs.getInt(curs.getColumnIndex("gameid"));
                String name = curs.getString(curs.getColumnIndex("name"));

                System.out.println("内容提供者中的数据发生变化,现数据中第一条数据的gameid=" + ganeId + ";name = " + name);
            }
            } finally {
                // The cursor is closed once the rows have been read, even if a read fails.
                curs.close();
            }
            lastModifyTime = System.currentTimeMillis();
        } else {
            System.out.println("时间间隔过短,忽略此次更新");
        }
    }
}
