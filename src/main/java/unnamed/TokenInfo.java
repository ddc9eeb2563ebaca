/*
 * One typed token with a value and an expiration. The TYPE_ constants tag QQ access, QQ pay, WX
 * access and WX refresh entries.
 */
package unnamed;

public class TokenInfo {
    public static final int TYPE_QQ_ACCESS = 1;
    public static final int TYPE_QQ_PAY = 2;
    public static final int TYPE_WX_ACCESS = 3;
    public static final int TYPE_WX_REFRESH = 4;
    public int type;
    public String value;
    public long expiration;
    public TokenInfo(int type, String value, long expiration) {
        this.type = type;
        this.value = value;
        this.expiration = expiration;
    }

    /**
     * Type 0 matches no TYPE_ constant; findToken returns an entry like this when nothing matches.
     */
    public TokenInfo() {
        type = 0;
        value = "";
        expiration = 0;
    }

    public TokenInfo(TokenInfo token) {
        type = token.type;
        value = token.value;
        expiration = token.expiration;
    }
}
