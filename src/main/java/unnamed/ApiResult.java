/*
 * Holds a result's error code, defaulting to -100, its message and an optional UdpResponse.
 */
package unnamed;

public class ApiResult {
    public int errorCode = -100;
    public String errorMessage = "";
    public UdpResponse content = null;

    @Override
    public String toString() {
        return "errno:" + this.errorCode + ", errmsg:" + this.errorMessage + ";" + "  content:" + this.content;
    }
}
