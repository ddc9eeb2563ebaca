/*
 * Receives a verifier's answer for one QQLoginModule login request and turns it into module calls.
 * On success it writes the request's tokens into the SDK session, saves them and notifies. On
 * failure it either stays silent or reports a rebuilt error. It needs the originating request
 * because the tokens it stores come from the request, not from the verifier's reply.
 */
package unnamed;

import com.tencent.mna.lib.ui.utils.ToastUtil;

class LoginResultAdapter implements LoginCallbacks.LoginCallback{
    final QQLoginModule loginModule;
    final QQLoginModule.LoginRequest request;

    LoginResultAdapter(QQLoginModule module, QQLoginModule.LoginRequest loginRequest){
        loginModule = module;
        request = loginRequest;
    }
    @Override
    public void onSuccess(QqUserLoginRet loginRet) {
        // Flag 1200 is accepted exactly like RET_OK with flag 0. Both store request.loginRet
        // rather than the verifier's loginRet.
        if (loginRet.ret == BaseResult.RET_OK && loginRet.flag == 0) {
            loginModule.setOpenIdAndToken(request.loginRet.openId, request.loginRet.accessToken, request.loginRet.accessTokenExpire);
            loginModule.saveLoginRet(request.loginRet);
            loginModule.notifyLoginResult(request.loginRet, request.type);
        }else if(1200 == loginRet.flag){
            loginModule.setOpenIdAndToken(request.loginRet.openId, request.loginRet.accessToken, request.loginRet.accessTokenExpire);
            loginModule.saveLoginRet(request.loginRet);
            loginModule.notifyLoginResult(request.loginRet, request.type);
        }else if(request.type == 2 &&
                (LoginErrorCode.ERR_SYSTEM == loginRet.flag ||
                        LoginErrorCode.ERR_NETWORK == loginRet.flag ||
                        LoginErrorCode.ERR_SERVER == loginRet.flag ||
                        LoginErrorCode.ERR_FAIL == loginRet.flag)){
            // these errors are not reported during auto login
        }else{
            // Every other outcome becomes flag 100105 with RET_ERROR, keeping the verifier's
            // message and the request's openId, and nothing is saved.
            QqUserLoginRet failedRet = new QqUserLoginRet();
            failedRet.ret = BaseResult.RET_ERROR;
            failedRet.flag = 100105;
            failedRet.msg = loginRet.msg;
            failedRet.openId = request.loginRet.openId;
            loginModule.notifyLoginResult(failedRet, request.type);
        }
    }

    @Override
    public void onError(Throwable throwable) {
        Logger.logWarn(throwable.getMessage());
        // The toast always shows the fixed value 1; listeners then get flag 100105 with the
        // exception text as msg.
        int ret = 1;
        ToastUtil.showShort(loginModule.context, String.format("系统接口异常（%1$s）", ret));
        QqUserLoginRet loginRet = new QqUserLoginRet();
        loginRet.ret = BaseResult.RET_ERROR;
        loginRet.flag = 100105;
        loginRet.msg = throwable.toString();
        loginRet.openId = request.loginRet.openId;
        loginModule.notifyLoginResult(loginRet, request.type);
    }
}
