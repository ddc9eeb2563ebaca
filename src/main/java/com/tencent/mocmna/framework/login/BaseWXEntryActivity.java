/*
 * Entry activity for WX SDK callbacks. It logs the incoming intent and keeps its platformId and
 * message extras. It then registers the app id and lets IWXAPI dispatch the intent to onResp or
 * onReq. onResp packs the response fields into an intent and relaunches the class recorded as the
 * login activity by the unnamed LoginManager, then finishes. The relaunch is single-top, so an
 * existing instance gets it through onNewIntent. The same steps rerun for every new intent.
 */
package com.tencent.mocmna.framework.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mocmna.framework.MnaContext;
import com.tencent.mocmna.framework.base.BaseActivity;

import unnamed.LoginManager;
import unnamed.Logger;

public class BaseWXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    private String mPlatformId;
    private String mMessageExt;
    @Override
    public void onCreate(Bundle bundle) {
        Logger.logWarn("WXEntryActivity onCreate");
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature must run before any content is set, or Android rejects it.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        checkParams(getIntent());
        setPlatformInfo(getIntent());
        initEntry();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Logger.logWarn("WXEntryActivity onNewIntent");
        super.onNewIntent(intent);
        checkParams(getIntent());
        // setIntent must come before setPlatformInfo and initEntry because both read getIntent();
        // without it they would still see the intent the activity was created with.
        setIntent(intent);
        setPlatformInfo(intent);
        initEntry();
    }

    /**
     * Only logs: it reports a null intent or null extras, otherwise dumps the intent, and prints
     * and swallows exceptions from reading extras.
     */
    private void checkParams(Intent intent) {
        Logger.logWarn("checkParams");
       if(null == intent) {
           Logger.logWarn("wx intent is NULL");
           return;
       }
       try {
           Bundle extras = intent.getExtras();
           if (null == extras) {
               Logger.logWarn("wx getExtras is NULL");
               return;
           } else {
               Logger.logIntent(intent);
           }
       }catch (Exception e){
           e.printStackTrace();
       }
        Logger.logWarn("intent content end");
    }

    private void setPlatformInfo(Intent intent) {
        Logger.logWarn("setPlatformInfo");
        try {
            if(null == intent || null == intent.getExtras()) {
                Logger.logWarn("setPlatformInfo intent or intent.getExtras is null");
                return;
            } else {
                // The null check uses the argument but the values come from getIntent(); at both
                // call sites these are the same intent.
                mPlatformId = getIntent().getExtras().getString("platformId");
                mMessageExt = getIntent().getExtras().getString("_wxobject_message_ext");
            }
        } catch (Exception e) {
            Logger.logFatal(e.getClass().getName());
            e.printStackTrace();
        }
    }

    private void initEntry() {
        Logger.logWarn("initEntry");
        // A new IWXAPI is created and registered with the MnaContext app id for each intent;
        // handleIntent then parses the intent and calls back onResp or onReq on this activity.
        String key = MnaContext.INSTANCE.getWXAppid();

        IWXAPI api = WXAPIFactory.createWXAPI(this, key, true);
        api.registerApp(key);
        try {
            api.handleIntent(getIntent(), this);
        } catch (Exception e) {
            Logger.logFatal(e.getClass().getName());
            e.printStackTrace();
        }
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Logger.logWarn("onResp");
        // Requires the unnamed LoginManager to hold a login activity, which BaseLoginActivity sets
        // in onCreate; the relaunch targets that activity's class.
        Class<?> launcherActivityCls = LoginManager.getInstance().getLoginActivity().getClass();
        Intent intent = new Intent(this, launcherActivityCls);
        // NEW_TASK is needed to start from this entry context, and SINGLE_TOP lets an instance
        // already on top take the intent through onNewIntent instead of stacking a second one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("wx_callback", "onResp");
        intent.putExtra("wx_errCode", baseResp.errCode);
        intent.putExtra("wx_errStr", baseResp.errStr);
        intent.putExtra("wx_transaction", baseResp.transaction);
        intent.putExtra("wx_openId", baseResp.openId);
        // mPlatformId stays null if the extras were missing, in which case a null platformId extra
        // is sent.
        intent.putExtra("platformId", this.mPlatformId);
        Logger.logWarn("transaction: " + baseResp.transaction);
        // Auth responses also carry code, country and lang; every other response is relaunched
        // with only the common fields.
        if (baseResp instanceof SendAuth.Resp){
            SendAuth.Resp res = (SendAuth.Resp) baseResp;
            Logger.logWarn("code: " + res.code);
            intent.putExtra("wx_code", res.code);
            intent.putExtra("country", res.country);
            intent.putExtra("lang", res.lang);

            startActivity(intent);
        } else if (baseResp instanceof BaseResp){
            startActivity(intent);
        }
        // Finishes in every case, so this entry screen does not remain after a response is
        // handled.
        finish();
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }
}
