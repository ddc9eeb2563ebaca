/*
 * Login result for one user: a platform id, openId, profile fields and a list of typed tokens, on
 * top of the BaseResult status. The token getters choose the token type by platform and look it up
 * through findToken. findToken never returns null, so a missing token reads as an empty string.
 * The copy constructor and copyFrom differ in which fields they take.
 */
package unnamed;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Vector;

public class UserLoginRet extends BaseResult implements Serializable {
    /**
     * TYPE_ values are for userType, which defaults to TYPE_GUEST; loginType uses the LOGIN_TYPE_
     * pair and starts as manual.
     */
    public static final int TYPE_GUEST = 0, TYPE_NORMAL = 1, TYPE_VIP = 2, TYPE_SVIP = 3;
    public static final int LOGIN_TYPE_MANUAL = 0, LOGIN_TYPE_AUTO = 1;
    /**
     * isDefaultChannel treats this value, null or an empty string as the default channel.
     */
    public static final String DEFAULT_REG_CHANNEL = "00000000";

    public int platform;
    public String openId;
    public String nickName;
    public String pf;
    public String pfKey;
    public long createTimestamp;
    /**
     * Both copy paths copy each TokenInfo into a new object, so a copy shares no TokenInfo
     * instances with its source.
     */
    public Vector<TokenInfo> tokens;

    private int userType;
    private String regChannel;
    private int loginType;

    /**
     * Starts from the defaults, then takes other's fields, including nickName but not loginType,
     * which stays manual. A null other leaves every default in place.
     */
    public UserLoginRet(UserLoginRet other) {
        super(other);
        platform = Platform.None.getId();
        openId = "";
        nickName = "";
        userType = TYPE_GUEST;
        regChannel = DEFAULT_REG_CHANNEL;
        loginType = LOGIN_TYPE_MANUAL;
        pf = "";
        pfKey = "";
        createTimestamp = 0;
        tokens = new Vector<TokenInfo>();

        if (other != null) {
            platform = other.platform;
            openId = other.openId;
            userType = other.userType;
            regChannel = other.regChannel;
            pf = other.pf;
            pfKey = other.pfKey;
            createTimestamp = other.createTimestamp;
            nickName = other.nickName;

            for (TokenInfo token : other.tokens) {
                this.tokens.add(new TokenInfo(token));
            }
        }
    }

    public UserLoginRet() {
        platform = Platform.None.getId();
        openId = "";
        nickName = "";
        userType = TYPE_GUEST;
        regChannel = DEFAULT_REG_CHANNEL;
        loginType = LOGIN_TYPE_MANUAL;
        pf = "";
        pfKey = "";
        createTimestamp = 0;
        tokens = new Vector<TokenInfo>();
    }

    public UserLoginRet(int ret, int flag, String msg, int platform) {
        super(ret, flag, msg);
        openId = "";
        nickName = "";
        userType = TYPE_GUEST;
        regChannel = DEFAULT_REG_CHANNEL;
        loginType = LOGIN_TYPE_MANUAL;
        pf = "";
        pfKey = "";
        createTimestamp = 0;
        tokens = new Vector<TokenInfo>();
        this.platform = platform;
    }

    /**
     * Unlike the copy constructor, this leaves nickName and loginType as they were. It appends
     * other's tokens to the existing list instead of replacing the list, so each call adds another
     * set of copies.
     */
    public void copyFrom(UserLoginRet other) {
        super.copyFrom(other);
        if (other != null) {
            platform = other.platform;
            openId = other.openId;
            userType = other.userType;
            regChannel = other.regChannel;
            pf = other.pf;
            pfKey = other.pfKey;
            createTimestamp = other.createTimestamp;

            for (TokenInfo token : other.tokens) {
                this.tokens.add(new TokenInfo(token));
            }
        }
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getRegChannel() {
        return regChannel;
    }

    public void setRegChannel(String regChannel) {
        this.regChannel = regChannel;
    }

    public boolean isDefaultChannel() {
        if (TextUtils.isEmpty(regChannel)) {
            return true;
        }

        return DEFAULT_REG_CHANNEL.equals(regChannel);
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Each token is shown as its type label, value and expiration, followed by a trailing
        // comma. Types that match no case get the Token_Unkown label.
        for (int i = 0; i < this.tokens.size(); i++) {
            TokenInfo token = this.tokens.get(i);
            String tokenType = "Token_Unkown";
            switch (token.type) {
                case TokenInfo.TYPE_QQ_ACCESS:
                    tokenType = "Token_QQ_Access";
                    break;
                case TokenInfo.TYPE_QQ_PAY:
                    tokenType = "Token_QQ_Pay";
                    break;
                case TokenInfo.TYPE_WX_ACCESS:
                    tokenType = "Token_WX_Access";
                    break;
                case TokenInfo.TYPE_WX_REFRESH:
                    tokenType = "Token_WX_Refresh";
                    break;
            }


            sb.append(tokenType + " : " + token.value + " expiration : " + token.expiration + ",");
        }
        return "UserLoginRet{" +
                super.toString() +
                "platform=" + platform +
                ", open_id='" + openId + '\'' +
                ", nick_name='" + nickName + '\'' +
                ", user_type=" + userType +
                ", reg_channel='" + regChannel + '\'' +
                ", login_type=" + loginType +
                ", pf='" + pf + '\'' +
                ", pf_key='" + pfKey + '\'' +
                ", create_timestamp=" + createTimestamp +
                ", token=" + sb.toString() +
                '}';
    }


    /**
     * Returns the first token of the given type. With no match it returns a new empty TokenInfo,
     * never null, so callers can read value directly.
     */
    public TokenInfo findToken(int type) {
        for (int i = 0; i < tokens.size(); ++i) {
            if (tokens.get(i).type == type) {
                return tokens.get(i);
            }
        }

        return new TokenInfo();
    }

    /**
     * Picks WX_ACCESS or QQ_ACCESS according to platform; any other platform gives an empty
     * string.
     */
    public String getAccessToken() {
        TokenInfo token = null;
        if (platform == Platform.WX.getId()) {
            token = findToken(TokenInfo.TYPE_WX_ACCESS);
        } else if (platform == Platform.QQ.getId()) {
            token = findToken(TokenInfo.TYPE_QQ_ACCESS);
        } else {
            token = new TokenInfo();
        }

        return token.value;
    }

    /**
     * QQ reads its pay token; WX reads the WX access token, since there is no WX pay type.
     */
    public String getPayToken() {
        TokenInfo token = null;
        if (platform == Platform.WX.getId()) {
            token = findToken(TokenInfo.TYPE_WX_ACCESS);
        } else if (platform == Platform.QQ.getId()) {
            token = findToken(TokenInfo.TYPE_QQ_PAY);
        } else {
            token = new TokenInfo();
        }

        return token.value;
    }

    /**
     * Only WX has a refresh token; every other platform returns an empty string.
     */
    public String getRefreshToken() {
        TokenInfo token = null;
        if (platform == Platform.WX.getId()) {
            token = findToken(TokenInfo.TYPE_WX_REFRESH);
        } else {
            token = new TokenInfo();
        }

        return token.value;
    }
}
