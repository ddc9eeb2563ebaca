/*
 * Constants that locate the history search service: host, port, servant and function names, and
 * the version that WifiHistoryClient passes as the request id.
 */
package unnamed;

/**
 * 史记使用的基本配置。
 */
public class WifiSearchConfig {

    // 服务器地址。
    public static final String SERVER_HOST = "203.0.113.1";

    // 基础服务端口号。
    public static final int SERVER_PORT = 10006;
    // 基础服务名。
    public static final String SERVANT_NAME = "MNA.wifibasesearchServer.wifibasesearchServerObj";
    // 基础服务函数。
    public static final String FUNC_NAME_INFO_GET = "info_get";
    public static final int SERVANT_TYPE = 1;
    public static final int FUNC_VERSION = 1;

}
