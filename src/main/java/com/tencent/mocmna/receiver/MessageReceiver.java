/*
 * Receives the push SDK's callbacks for registration, unregistration, setting and deleting tags,
 * shown and clicked notifications, and pass-through text messages. Each callback that gets past
 * its null checks builds a text from the result and passes it to showMessage; all except the
 * shown-notification one also log that text under TAG. A shown notification additionally sends a
 * broadcast, and a clicked one first clears this app's notifications. Custom content on clicks and
 * text messages is parsed as JSON only to log its "key" value.
 */
package com.tencent.mocmna.receiver;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageReceiver extends XGPushBaseReceiver {
    public static final String TAG = "TPushReceiver";
    /**
     * One Intent instance is reused for every shown-notification broadcast.
     */
    private Intent intent = new Intent("com.qq.xgdemo.activity.UPDATE_LISTVIEW");
    @Override
    public void onNotifactionShowedResult(Context context, XGPushShowedResult notifiShowedRlt) {

        // Without a context or a result there is nothing to broadcast or report.
        if (context == null || notifiShowedRlt == null) {
            return;
        }

        context.sendBroadcast(intent);

        String outString = "您有1条新消息, " + "通知被展示 ， " + notifiShowedRlt.toString();

        showMessage(context, outString);
        Log.d("LC","+++++++++++++++++++++++++++++展示通知的回调");

    }

    @Override
    public void onUnregisterResult(Context context, int errorCode) {
        if (context == null) {
            return;
        }
        String text = "";
        // Error code 0 means success; any other code is appended to the failure text.
        if (errorCode == 0) {
            text = "反注册成功";
        } else {
            text = "反注册失败" + errorCode;
        }
        Log.d(TAG, text);
        showMessage(context, text);

    }

    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == 0) {
            // The tag name is quoted at the front of the text, so tag news with code 0 reads
            // "news" followed by the success words.
            text = "\"" + tagName + "\"设置成功";
        } else {
            text = "\"" + tagName + "\"设置失败,错误码：" + errorCode;
        }
        Log.d(TAG, text);
        showMessage(context, text);

    }

    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == 0) {
            text = "\"" + tagName + "\"删除成功";
        } else {
            text = "\"" + tagName + "\"删除失败,错误码：" + errorCode;
        }
        Log.d(TAG, text);
        showMessage(context, text);

    }

    @Override
    public void onNotifactionClickedResult(Context context, XGPushClickedResult message) {
        Log.e("LC","+++++++++++++++ 通知被点击 跳转到指定页面。");

        // 清除当前的通知内容
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // cancelAll removes every notification this app has posted, not only the clicked one.
        manager.cancelAll();

        if (context == null || message == null) {
            return;
        }
        String text = "";
        // Action types other than clicked or deleted leave the text empty, and that empty text is
        // still logged and reported.
        if (message.getActionType() == XGPushClickedResult.NOTIFACTION_CLICKED_TYPE) {
            //通知在通知栏被点击
            text = "通知被打开 :" + message;
        }else if(message.getActionType() == XGPushClickedResult.NOTIFACTION_DELETED_TYPE){
            //通知被清除
            text = "通知被清除 :" + message;
        }

        // 获取自定义key-value
        String customContent = message.getCustomContent();
        // Missing or empty custom content skips parsing; malformed JSON is printed and otherwise
        // ignored, so the callback still logs and reports its text.
        if (customContent != null && customContent.length() != 0) {
            try {
                JSONObject obj = new JSONObject(customContent);
                // isNull is true both when "key" is absent and when it holds JSON null, so either
                // case logs nothing.
                if (!obj.isNull("key")) {
                    String value = obj.getString("key");
                    Log.d(TAG, "get custom value:" + value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Log.d(TAG, text);
        showMessage(context, text);

    }

    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message) {
        if (context == null || message == null) {
            return;
        }
        String text = "";
        // Code 0 is success; the result's own text leads both the success and the failure message.
        if (errorCode == 0) {
            text = message + "注册成功";
            // 在这里拿token
            message.getToken();
        } else {
            text = message + "注册失败错误码：" + errorCode;
        }
        Log.d(TAG, text);
        showMessage(context, text);

    }

    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        String text = "收到消息:" + message.toString();
        // 获取自定义key-value
        String customContent = message.getCustomContent();
        // Custom content is handled the same way as for clicked notifications.
        if (customContent != null && customContent.length() != 0) {
            try {
                JSONObject obj = new JSONObject(customContent);
                if (!obj.isNull("key")) {
                    String value = obj.getString("key");
                    Log.d(TAG, "get custom value:" + value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        Log.d("LC","++++++++++++++++透传消息");
        Log.d(TAG, text);
        showMessage(context, text);
    }

    private void showMessage(Context context, String text) {
    }
}
