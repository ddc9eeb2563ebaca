/*
 * QQ login result that sets platform to QQ's id. It keeps its access and pay tokens in its own
 * fields rather than in the inherited tokens list.
 */
package unnamed;

import java.io.Serializable;

public class QqUserLoginRet extends UserLoginRet implements Serializable {
    public String accessToken;
    public long accessTokenExpire;
    public String payToken;
    public long payTokenExpire;

    public QqUserLoginRet() {
        super();
        platform = Platform.QQ.getId();
        accessToken = "";
        accessTokenExpire = 0;
        payToken = "";
        payTokenExpire = 0;
    }

    @Override
    public String toString() {
        // Prints only the QQ token fields, not the inherited user data.
        return "QQUserLoginRet{" +
                "access_token='" + accessToken + '\'' +
                ", access_token_expire=" + accessTokenExpire +
                ", pay_token='" + payToken + '\'' +
                ", pay_token_expire=" + payTokenExpire +
                '}';
    }
}
