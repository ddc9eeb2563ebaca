/*
 * Extends UserLoginRet with a code, access and refresh tokens with their expiries, and a second
 * nickname; strings default to empty and numbers to 0. The constructor fixes the platform to
 * ID_WX, and toString appends these fields, tokens included, after the parent's text.
 */
package unnamed;

import java.io.Serializable;

public class WxUserLoginRet extends UserLoginRet implements Serializable {
    /**
     * 微信返回的code
     */
    public String wxCode = "";
    /**
     * 网络请求返回的access_token
     */
    public String accessToken = "";
    public long accessTokenExpire = 0;
    public String refreshToken = "";
    public long refreshTokenExpire = 0;
    public String nickName2 = "";

    public WxUserLoginRet() {
        super();
        platform = Platform.ID_WX;
    }

    @Override
    public String toString() {
        String msg = "WXUserLoginRet : \n";
        msg += super.toString();
        msg += "wx_code : " + wxCode + "\n";
        msg += "access_token : " + accessToken + "\n";
        msg += "access_token_expire : " + accessTokenExpire + "\n";
        msg += "nick_name :" + nickName2 + "\n";
        msg += "refresh_token :" + refreshToken + "\n";
        msg += "refresh_token_expire" + refreshTokenExpire + "\n";
        return msg;
    }
}
