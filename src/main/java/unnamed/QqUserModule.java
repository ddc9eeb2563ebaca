/*
 * Runs QQ login through the Tencent SDK and reports each outcome to a UserListener as a
 * UserLoginRet. Public entry points only post messages. Looper 0 runs the SDK login screen, and
 * looper 1 runs the checks for stored, auto and launch records. The SDK then calls
 * QqLoginListener, which may replace cachedRet and always ends in notifyLoginResult, where the
 * login type is stamped before delivery. Shared state is cachedRet (guarded by this object's
 * monitor), launchRet (written by handleIntent, consumed by refresh) and a persisted logout
 * switch. handleIntent must come before refresh for a launch record to exist, and setListener must
 * come before results for them to be delivered.
 */
package unnamed;

import com.tencent.mna.ext.Config;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class QqUserModule implements LoginPlatform {
	/**
	 * Pay-token lifetime applied whenever a pay expiry is computed locally: 518400 seconds.
	 */
	public static final int SIX_DAYS_SECONDS = 60 * 60 * 24 * 6;
	/**
	 * Access-token lifetime given to tokens taken from a launch intent: 7776000 seconds.
	 */
	public static final int NINETY_DAYS_SECONDS = 60 * 60 * 24 * 90;
	/**
	 * getQQUserLoginRet treats a pay token as expired one hour early and an access token five
	 * minutes early.
	 */
	public static final int ONE_HOUR_SECONDS = 60 * 60;
	public static final int FIVE_MINUTES_SECONDS = 60 * 5;
	/**
	 * Config key for a persisted boolean. logout sets it to true and a completed normal login sets
	 * it to false; readLastRet reads it through hasLoggedOut.
	 */
	private static final String LOGOUT_KEY = "com.zallalia.login.lib.user.impl.qq.logout";
	/**
	 * MSG_LOGIN goes to loginHandler; the other two codes go to localLoginHandler, which ignores
	 * MSG_LOGIN.
	 */
	private static final int MSG_LOGIN = 1;
	private static final int MSG_LOCAL_LOGIN = 2;
	private static final int MSG_LAUNCH_LOGIN = 3;
	private Tencent tencent = null;
	private Context context = null;
	private String appId = "";
	private Handler loginHandler = null;
	private Handler localLoginHandler = null;
	private UserListener listener = null;
	/**
	 * Last known login record, guarded by this object's monitor; null makes the next
	 * getQQUserLoginRet reload it from the SDK session.
	 */
	private QqUserLoginRet cachedRet = null;
	/**
	 * Record parsed from the latest wakeup intent; refresh validates it and getLaunchRet exposes
	 * it.
	 */
	private QqUserLoginRet launchRet = null;

	public QqUserModule(Context context, String appId) {
		Logger.logWarn("QQUserModule start");
		this.context = context;
		this.appId = appId;
		// Must exist before getQQUserLoginRet below, which loads the stored session through it.
		tencent = Tencent.createInstance(appId, this.context);
		Logger.logWarn("OpenSDK: 3.3.0.lite");
		// Loopers 0 and 1 from the pool serve the SDK login screen and the record checks
		// respectively.
		loginHandler = new LoginMessageHandler(
				HandlerThreadPool.getInstance().getLooper(0));
		localLoginHandler = new LocalLoginMessageHandler(
				HandlerThreadPool.getInstance().getLooper(1));
		// Primes the cache with the stored session, stamped with ret and flag by its expiries.
		cachedRet = getQQUserLoginRet();
		Logger.logWarn("QQUserModule end");
	}

	@Override
	public Object getToken() {
		return tencent;

	}

	@Override
	public void login() {
		Logger.logWarn("QQ OK-login");
		// Only posts the request; startLogin runs later on loginHandler's looper and the result
		// arrives through the listener.
		Message msg = new Message();
		msg.what = MSG_LOGIN;
		loginHandler.sendMessage(msg);
	}

	@Override
	public void loginLocal(boolean isAuto) {
		Logger.logWarn("QQ OK-loginWithLocalRecord");
		Message msg = new Message();
		msg.what = MSG_LOCAL_LOGIN;
		// The boolean is boxed into obj; LocalLoginMessageHandler treats anything but TRUE as a
		// non-auto check.
		msg.obj = isAuto;
		localLoginHandler.sendMessage(msg);
	}

	@Override
	public void refresh() {
		Logger.logWarn("QQ OK-loginWithLaunchRecord");
		Message msg = new Message();
		// Unless handleIntent has parsed a launch record with both tokens, launchLoginAsync
		// reports an error.
		msg.what = MSG_LAUNCH_LOGIN;
		localLoginHandler.sendMessage(msg);
	}

	@Override
	public void logout() {
		Logger.logWarn("QQ OK-logout");
		// Clearing cachedRet makes the next read reload through readLastRet, which consults the
		// switch written below.
		synchronized (this) {
			cachedRet = null;
		}
		launchRet = null;
		// After this, a session the SDK still stores is reported as logged out until a normal
		// login completes.
		Config.writeConfig(LOGOUT_KEY, true);
		if (tencent != null && tencent.isSessionValid()) {
			tencent.logout(context);
		}
	}

	@Override
	public void setListener(UserListener listener) {
		Logger.logWarn("QQ OK-setUserListener");
		this.listener = listener;
	}

	@Override
	public UserLoginRet getLaunchRet() {
		return launchRet;
	}

	@Override
	public UserLoginRet getLocalRet() {
		Logger.logWarn("QQ OK-getLoginRecord");
		// Expiry flags are recomputed on every call, so ret and flag reflect the current time.
		return toUserLoginRet(getQQUserLoginRet());
	}

	@Override
	public WakeupRet handleIntent(Intent intent) {
		Logger.logWarn("QQ handleLauncherIntent");
		// An intent is accepted when its platformId extra (or platform, if platformId is empty) is
		// "qq", or when it carries a non-empty current_uin. For example, platform "qq" without
		// platformId is parsed, while any other platformId without current_uin yields null.
		if(intent == null || intent.getExtras() == null){
			return  null;
		}else{
			Bundle bundle = intent.getExtras();
			String type = bundle.getString("platformId");
			if (TextUtils.isEmpty(type)) {
				type = bundle.getString("platform");
			}
			if("qq".equals(type)){
				return parseIntent(intent);
			}else if(!TextUtils.isEmpty(bundle.getString("current_uin"))){
				return parseIntent(intent);
			}else{
				return null;
			}
		}
	}

	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger.logWarn("onActivityResult requestCode:" + requestCode);
		Logger.logWarn("onActivityResult resultCode:" + resultCode);
		// Only these two request codes are passed to the SDK. The result is handled as a normal
		// login, so on success it replaces cachedRet and clears the logout switch.
		if (requestCode == 11101 || requestCode == 10102) {
			QqUserModule.LoginContext ctx = new LoginContext();
			ctx.startTime = System.currentTimeMillis();
			ctx.type = QqUserModule.LoginContext.TYPE_NORMAL;
			Tencent.onActivityResultData(requestCode, resultCode, data,
					new QqLoginListener(ctx));
			return true;
		} else {
			return false;
		}
	}

	private QqUserLoginRet readLastRet() {
		Logger.logWarn("read Last QQUserLoginRet Form DB");
		// A valid stored session is loaded into the SDK's session cache and parsed. If the logout
		// switch is set, only the openId is kept and an error record with flag 3100 is returned,
		// so no token from that session leaves this method.
		if (tencent.checkSessionValid(appId)) {
			JSONObject resp = tencent.loadSession(appId);
			tencent.initSessionCache(resp);
			QqUserLoginRet loginRet = parseLoginRet(resp);
			if (hasLoggedOut()) {
				QqUserLoginRet ret = new QqUserLoginRet();
				ret.openId = loginRet.openId;
				ret.ret = BaseResult.RET_ERROR;
				ret.flag = 3100;
				ret.msg = "user has logout before";
				return ret;
			} else {
				return loginRet;
			}
		} else {
			return new QqUserLoginRet();
		}
	}

	private QqUserLoginRet parseLoginRet(JSONObject resp) {
		QqUserLoginRet loginRet = new QqUserLoginRet();
		// A null response returns a fresh default record.
		if (resp != null) {
			try {
				// Expiries are absolute seconds. With now = 1000 and expires_in "7776000", the
				// access expiry is 7777000; the pay expiry is always now plus six days.
				long CUR_SECOND = System.currentTimeMillis() / 1000;
				String openId = resp.getString("openid");
				String accessToken = resp
						.getString("access_token");
				long expires = Integer.valueOf(
						resp.getString("expires_in")).intValue();

				String payToken = resp.getString("pay_token");
				String pf = resp.getString("pf");
				String pfKey = resp.getString("pfkey");

				loginRet.openId = openId;
				// An empty access token still yields a record with openId and the pay fields
				// filled, but marked as an error.
				if (accessToken != null && !accessToken.equals("")) {
					loginRet.ret = BaseResult.RET_OK;
					loginRet.flag = 0;
					loginRet.accessToken = accessToken;
					loginRet.accessTokenExpire = CUR_SECOND + expires;
				} else {
					loginRet.ret = BaseResult.RET_ERROR;
					loginRet.flag = 101000;
				}
				loginRet.payToken = payToken;
				loginRet.payTokenExpire = CUR_SECOND + SIX_DAYS_SECONDS;
				loginRet.pf = pf;
				loginRet.pfKey = pfKey;
				loginRet.createTimestamp = System.currentTimeMillis();
			} catch (JSONException e) {
				e.printStackTrace();
				loginRet.platform = Platform.ID_QQ;
				loginRet.ret = BaseResult.RET_ERROR;
				loginRet.flag = 101003;
				loginRet.msg = e.toString();
			}
		}

		return loginRet;
	}

	/**
	 * Receives every SDK login callback. The context type decides whether a result replaces
	 * cachedRet (normal) or only confirms an existing record (local, auto, launch).
	 */
	private class QqLoginListener implements IUiListener {

		private LoginContext request;

		public QqLoginListener(LoginContext request) {
			this.request = request;
		}

		@Override
		public void onCancel() {
			Logger.logWarn("QQLoginCallback onCancel");
			QqUserLoginRet qqUserLoginRet = new QqUserLoginRet();
			qqUserLoginRet.ret = BaseResult.RET_ERROR;
			qqUserLoginRet.flag = 1001;
			qqUserLoginRet.msg = "qq login user canceled";
			notifyLoginResult(qqUserLoginRet, request.type);

		}

		@Override
		public void onComplete(Object arg0) {
			Logger.logWarn("QQLoginCallback onComplete");
			QqUserLoginRet qqUserLoginRet = new QqUserLoginRet();
			if (arg0 instanceof JSONObject) {
				JSONObject resp = (JSONObject) arg0;

				// Only a normal login parses and stores the response; the other types read its
				// integer "ret" as the verdict of a check.
				if (request.type == LoginContext.TYPE_NORMAL) {
					Config.writeConfig(LOGOUT_KEY, false);
					QqUserLoginRet data = parseLoginRet(resp);
					synchronized (QqUserModule.this) {
						cachedRet = data;
					}
					notifyLoginResult(data, request.type);
				} else {
					try {
						int flag = resp.getInt("ret");
						if (flag == 0) {
							// On success the record being confirmed is reported, not the response.
							notifyLoginResult(request.loginRet, request.type);
						} else {
							// A failed auto check sends no notification; failed local and launch
							// checks report flag 101003.
							if (request.type != LoginContext.TYPE_AUTO) {
								qqUserLoginRet.ret = BaseResult.RET_ERROR;
								qqUserLoginRet.flag = 101003;
								qqUserLoginRet.msg = "QQLoginCallback onComplete \uff0carg0 instanceof JSONObject ";
								notifyLoginResult(qqUserLoginRet, request.type);
							}
						}
					} catch (Exception e) {
						// A missing or non-integer "ret" is handled like a failed check.
						e.printStackTrace();
						if (request.type != LoginContext.TYPE_AUTO) {
							qqUserLoginRet.ret = BaseResult.RET_ERROR;
							qqUserLoginRet.flag = 101003;
							qqUserLoginRet.msg = "QQLoginCallback onComplete \uff0carg0 instanceof JSONObject ";
							notifyLoginResult(qqUserLoginRet, request.type);
						}
					}

				}
			} else {
				// A non-JSON result is reported as an error for every type, auto included.
				Logger.logWarn("QQLoginCallback onComplete \uff0carg0 instanceof JSONObject ");
				qqUserLoginRet.ret = BaseResult.RET_ERROR;
				qqUserLoginRet.flag = 101003;
				qqUserLoginRet.msg = "QQLoginCallback onComplete \uff0carg0 instanceof JSONObject ";
				notifyLoginResult(qqUserLoginRet, request.type);
			}
		}

		@Override
		public void onError(UiError errorInto) {
			QqUserLoginRet qqUserLoginRet = new QqUserLoginRet();
			qqUserLoginRet.platform = Platform.ID_QQ;
			qqUserLoginRet.ret = BaseResult.RET_ERROR;
			qqUserLoginRet.flag = 1002;
			qqUserLoginRet.msg = "QQLoginCallback onError "
					+ errorInto.errorCode + " " + errorInto.errorDetail;
			notifyLoginResult(qqUserLoginRet, request.type);
		}
	}

	public boolean hasLoggedOut() {
		// Reads the switch that logout sets and a completed normal login clears.
		return Config.isSwitchEnabled(LOGOUT_KEY, true);
	}

	private class LocalLoginMessageHandler extends Handler {
		public LocalLoginMessageHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_LOCAL_LOGIN: {
				// Only TRUE selects an auto check; false, null or a non-Boolean obj falls through
				// to a local check.
				if (msg.obj != null && msg.obj instanceof Boolean
						&& (Boolean) msg.obj) {
					Logger.logWarn("localLoginAsync is auto!!!");
					autoLoginAsync();
				} else {
					Logger.logWarn("localLoginAsync is not auto!!!");
					localLoginAsync();
				}
				break;
			}
			case MSG_LAUNCH_LOGIN: {
				launchLoginAsync();
				break;
			}
			default:
				break;
			}
		}
	}

	private class LoginMessageHandler extends Handler {
		public LoginMessageHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_LOGIN: {
				startLogin();
				break;
			}
			default:
				break;
			}
		}
	}

	/**
	 * Synchronized on this module, like the blocks that write cachedRet elsewhere. ret and flag
	 * are rewritten on the cached object itself on each call, so earlier holders of that reference
	 * see them change.
	 */
	private synchronized QqUserLoginRet getQQUserLoginRet() {
		Logger.logWarn("getQQUserLoginRet");
		if (cachedRet == null) {
			cachedRet = readLastRet();
		}
		long CUR_SECOND = System.currentTimeMillis() / 1000;
		// The access token is checked first. With an access expiry of 10000, errors begin at
		// second 9701; otherwise, with a pay expiry of 20000, errors begin at second 16401.
		if (CUR_SECOND > cachedRet.accessTokenExpire - FIVE_MINUTES_SECONDS) {
			cachedRet.ret = BaseResult.RET_ERROR;
			cachedRet.flag = 101001;
		} else if (CUR_SECOND > cachedRet.payTokenExpire - ONE_HOUR_SECONDS) {
			cachedRet.ret = BaseResult.RET_ERROR;
			cachedRet.flag = 101002;
		} else {
			cachedRet.ret = BaseResult.RET_OK;
			cachedRet.flag = 0;
		}
		Logger.logWarn("getQQUserLoginRet：" + cachedRet.flag);

		return cachedRet;
	}

	/**
	 * Appends two tokens, access and pay, with their absolute expiries in seconds. With a null
	 * record only the platform is set on top of what the constructor gives.
	 */
	private UserLoginRet toUserLoginRet(QqUserLoginRet qqUserLoginRet) {
		Logger.logWarn("QQUserLoginRet2UserLoginRet");
		UserLoginRet userLoginRet = new UserLoginRet(qqUserLoginRet);
		userLoginRet.platform = Platform.ID_QQ;
		if (qqUserLoginRet != null) {
			TokenInfo accessTokenInfo = new TokenInfo();
			accessTokenInfo.type = TokenInfo.TYPE_QQ_ACCESS;
			accessTokenInfo.value = qqUserLoginRet.accessToken;
			accessTokenInfo.expiration = qqUserLoginRet.accessTokenExpire;
			userLoginRet.tokens.add(accessTokenInfo);
			TokenInfo payInfo = new TokenInfo();
			payInfo.type = TokenInfo.TYPE_QQ_PAY;
			payInfo.value = qqUserLoginRet.payToken;
			payInfo.expiration = qqUserLoginRet.payTokenExpire;
			userLoginRet.tokens.add(payInfo);
		}
		return userLoginRet;
	}

	/**
	 * Per-request state for QqLoginListener. loginRet is the record being confirmed and stays
	 * unset for a normal login; notifyLoginResult maps type to a login type.
	 */
	protected class LoginContext {
		private static final int TYPE_NORMAL = 0;
		private static final int TYPE_LOCAL = 1;
		private static final int TYPE_AUTO = 2;
		private static final int TYPE_LAUNCH = 3;
		public QqUserLoginRet loginRet;
		public int type;
		public long startTime;
	}

	/**
	 * Blanks the SDK's openid and access token, then opens the login on the activity that
	 * LoginManager provides.
	 */
	private void startLogin() {
		if (tencent != null) {
			setTokens("", "", 0);
			Activity activity = LoginManager.getInstance().getLoginActivity();
			Logger.logWarn(activity.toString());
			QqUserModule.LoginContext ctx = new LoginContext();
			ctx.startTime = System.currentTimeMillis();
			ctx.type = QqUserModule.LoginContext.TYPE_NORMAL;
			// The result arrives at QqLoginListener as a normal login, so it is parsed and cached
			// there.
			tencent.login(activity, "all", new QqLoginListener(ctx), true);
		} else {
			QqUserLoginRet qqUserLoginRet = new QqUserLoginRet();
			qqUserLoginRet.platform = Platform.ID_QQ;
			qqUserLoginRet.ret = BaseResult.RET_ERROR;
			qqUserLoginRet.flag = 1005;
			qqUserLoginRet.msg = "qq sdk setLoginActivity failed";
			notifyLoginResult(qqUserLoginRet, QqUserModule.LoginContext.TYPE_NORMAL);
		}
	}

	private void autoLoginAsync() {
		Logger.logWarn("autoLoginAsync");
		// checkLogin decides success from the SDK's current session. On ret 0, this record is
		// reported as it stands, with whatever expiry flag getQQUserLoginRet just stamped on it.
		QqUserLoginRet loginRet = getQQUserLoginRet();
		if (tencent != null) {
			QqUserModule.LoginContext ctx = new LoginContext();
			ctx.startTime = System.currentTimeMillis();
			ctx.type = QqUserModule.LoginContext.TYPE_AUTO;
			ctx.loginRet = loginRet;
			tencent.checkLogin(new QqLoginListener(ctx));
		} else {
			QqUserLoginRet qqUserLoginRet = new QqUserLoginRet();
			qqUserLoginRet.platform = Platform.ID_QQ;
			qqUserLoginRet.ret = BaseResult.RET_ERROR;
			qqUserLoginRet.flag = 3100;
			qqUserLoginRet.msg = "qq local token invalid";
			notifyLoginResult(qqUserLoginRet, QqUserModule.LoginContext.TYPE_AUTO);
		}

	}

	/**
	 * Same as autoLoginAsync except the type: check failures are reported, and the login type
	 * becomes 1.
	 */
	private void localLoginAsync() {
		Logger.logWarn("localLoginAsync");
		QqUserLoginRet loginRet = getQQUserLoginRet();
		if (tencent != null) {
			QqUserModule.LoginContext ctx = new LoginContext();
			ctx.startTime = System.currentTimeMillis();
			ctx.type = QqUserModule.LoginContext.TYPE_LOCAL;
			ctx.loginRet = loginRet;
			tencent.checkLogin(new QqLoginListener(ctx));
		} else {
			QqUserLoginRet qqUserLoginRet = new QqUserLoginRet();
			qqUserLoginRet.platform = Platform.ID_QQ;
			qqUserLoginRet.ret = BaseResult.RET_ERROR;
			qqUserLoginRet.flag = 3100;
			qqUserLoginRet.msg = "qq local token invalid";
			notifyLoginResult(qqUserLoginRet, QqUserModule.LoginContext.TYPE_LOCAL);
		}

	}

	private void launchLoginAsync() {
		QqUserLoginRet loginRet = launchRet;
		// Rejects a missing launch record or one whose ret is not RET_OK, which parseIntent sets
		// only when both atoken and ptoken are non-empty.
		if (loginRet == null || loginRet.ret != BaseResult.RET_OK) {
			QqUserLoginRet qqUserLoginRet = new QqUserLoginRet();
			qqUserLoginRet.platform = Platform.ID_QQ;
			qqUserLoginRet.ret = BaseResult.RET_ERROR;
			qqUserLoginRet.flag = 3100;
			qqUserLoginRet.msg = "qq launch token invalid";
			notifyLoginResult(qqUserLoginRet, QqUserModule.LoginContext.TYPE_LAUNCH);
			return;
		}
		// A record from another platform ends here with no notification.
		if (loginRet.platform == Platform.ID_QQ) {
			if (tencent != null) {
				// Installs the launch openId and access token in the SDK before checkLogin runs.
				setTokens(loginRet.openId, loginRet.accessToken,
						loginRet.accessTokenExpire);
				QqUserModule.LoginContext ctx = new LoginContext();
				ctx.startTime = System.currentTimeMillis();
				ctx.type = QqUserModule.LoginContext.TYPE_LAUNCH;
				ctx.loginRet = loginRet;
				tencent.checkLogin(new QqLoginListener(ctx));
			} else {
				QqUserLoginRet qqUserLoginRet = new QqUserLoginRet();
				qqUserLoginRet.platform = Platform.ID_QQ;
				qqUserLoginRet.ret = BaseResult.RET_ERROR;
				qqUserLoginRet.flag = 3100;
				qqUserLoginRet.msg = "qq launch token invalid";
				notifyLoginResult(qqUserLoginRet, QqUserModule.LoginContext.TYPE_LAUNCH);
			}
		}
	}

	// expires is an absolute time in seconds; the SDK expects the remaining seconds
	private void setTokens(String openid, String accessToken, long expires) {
		if (openid == null) {
			openid = "";
		}
		if (accessToken == null) {
			accessToken = "";
		}
		if (tencent != null) {
			tencent.setOpenId(openid);
			// Nulls have become empty strings. For example, expires 5000 at second 4000 passes
			// "1000", and expires 0 passes a negative count.
			long currentSeconds = System.currentTimeMillis() / 1000;
			long expiresIn = expires - currentSeconds;
			tencent.setAccessToken(accessToken, "" + expiresIn);
		}
	}

	private void notifyLoginResult(QqUserLoginRet data, int type) {
		QqUserLoginRet loginRet = data;
		// A null record is replaced by an error record, so the listener always receives something.
		if (loginRet == null) {
			loginRet = new QqUserLoginRet();
			loginRet.ret = BaseResult.RET_ERROR;
			loginRet.flag = 1002;
			loginRet.msg = "notify game login ret is null";
		}
		// Normal and launch both map to login type 0, local to 1 and auto to 2; other values leave
		// the type unchanged.
		switch (type) {
		case QqUserModule.LoginContext.TYPE_NORMAL: {
			loginRet.setLoginType(0);
			break;
		}
		case QqUserModule.LoginContext.TYPE_AUTO: {
			loginRet.setLoginType(2);
			break;
		}
		case QqUserModule.LoginContext.TYPE_LOCAL: {
			loginRet.setLoginType(1);
			break;
		}
		case QqUserModule.LoginContext.TYPE_LAUNCH: {
			loginRet.setLoginType(0);
			break;
		}
		default:
			break;
		}
		if (listener != null && loginRet != null) {
			UserLoginRet userLoginRet = toUserLoginRet(loginRet);
			listener.OnLoginNotify(userLoginRet);
		}
		reportLogin(loginRet, type);
	}

	private void reportLogin(UserLoginRet loginRet, int type) {
		Map<String, String> params = new HashMap<String, String>();
		switch (type) {
		default: {
			// The type is stored as its decimal string, for example "3" for a launch.
			params.put("ticket", "" + type);
			params.put("isFirst", String.valueOf(loginRet.getUserType()));
		}
		}
	}

	private WakeupRet parseIntent(Intent intent) {
		Bundle bundle = intent.getExtras();
		String openId = bundle.getString("openid");
		// The openid extra is preferred; current_uin is used only when openid is empty.
		if (TextUtils.isEmpty(openId)) {
			openId = bundle.getString("current_uin");
		}

		WakeupRet wakeupRet = new WakeupRet();
		wakeupRet.platform = Platform.ID_QQ;
		wakeupRet.openId = openId;

		QqUserLoginRet qqUserLoginRet = new QqUserLoginRet();
		qqUserLoginRet.platform = Platform.ID_QQ;
		qqUserLoginRet.openId = openId;
		String accessToken = bundle.getString("atoken");
		String payToken = bundle.getString("ptoken");
		// Tokens count only as a pair. Their expiries are computed here, ninety days for access
		// and six for pay, because the intent carries none.
		if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(payToken)) {
			long currentSeconds = System.currentTimeMillis() / 1000;
			qqUserLoginRet.flag = 103002;
			qqUserLoginRet.accessToken = accessToken;
			qqUserLoginRet.accessTokenExpire = currentSeconds
					+ NINETY_DAYS_SECONDS;
			qqUserLoginRet.payToken = payToken;
			qqUserLoginRet.payTokenExpire = currentSeconds + SIX_DAYS_SECONDS;
			qqUserLoginRet.ret = BaseResult.RET_OK;
			qqUserLoginRet.flag = 0;
		}
		String pfKey = bundle.getString("pfKey");
		// pfKey is copied even when the tokens were rejected.
		if (!TextUtils.isEmpty(pfKey)) {
			qqUserLoginRet.pfKey = pfKey;
		}
		// Replaces any earlier launch record; refresh validates this one later.
		launchRet = qqUserLoginRet;
		return wakeupRet;
	}

}
