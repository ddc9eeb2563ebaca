/*
 * Holds report field names, separators, flag strings, levels, sizes and error values as interface
 * constants, which Java makes implicitly public, static and final. The interface itself is
 * package-private, so only classes in this package can refer to them directly.
 */
package unnamed;

interface ReportKeys {
    String ORIG_TIME_KEY = "origtime";
    String SPEED_IP_KEY = "speed_ip";
    String SFORWARD_KEY = "sforward";
    String SDIRECT_KEY = "sdirect";
    String WMAC_KEY = "wmac";
    String WMAC_OUI_KEY = "wmac_OUI";
    String WMAC_NET_ID_KEY = "wmac_net_id";
    /**
     * Repeats the strings of WMAC_OUI_KEY and WMAC_NET_ID_KEY. Each sub-key is its parent key, an
     * underscore and a suffix, so changing one key string means changing its array entry too.
     */
    String[] WMAC_FIELDS = new String[]{"wmac_OUI", "wmac_net_id"};
    String FIRST_NET_KEY = "first_net";
    String PCELL_KEY = "pcell";
    String PCELL_SERVICER_KEY = "pcell_servicer";
    String PCELL_PROTOCOL_KEY = "pcell_protocol";
    String PCELL_NODE_KEY = "pcell_node";
    String PCELL_CELL_KEY = "pcell_cell";
    /**
     * Repeats the four pcell_ keys in the order servicer, protocol, node, cell.
     */
    String[] PCELL_FIELDS = new String[]{"pcell_servicer", "pcell_protocol", "pcell_node", "pcell_cell"};
    String APN_KEY = "apn";
    String PROVINCE_KEY = "province";
    String OPERATOR_KEY = "operator";
    String EX_PROVINCE_KEY = "ex_province";
    String EX_OPERATOR_KEY = "ex_operator";
    String HARDWARE_OS_KEY = "hardware_os";
    String JUMP_VALUES_KEY = "jumpvalues";
    String HARDWARE_PHONE_TYPE_KEY = "hardware_os_phone_type";
    String HARDWARE_SYS_VERSION_KEY = "hardware_os_sys_version";
    String HARDWARE_SYS_API_KEY = "hardware_os_sys_api";
    String HARDWARE_GAME_VID_KEY = "hardware_os_game_vid";
    String JUMP_CDN_PING_KEY = "jumpvalues_cdnping";
    String JUMP_BRIDGE_PING_KEY = "jumpvalues_bridge_ping";
    String JUMP_ROUTE_PING_KEY = "jumpvalues_routeping";
    String JUMP_WIFI_STRENGTH_KEY = "jumpvalues_wifi_strength";
    String JUMP_WIFI_TERMINALS_KEY = "jumpvalues_wifi_terminals";
    String JUMP_CURRENT_AP_NUM_KEY = "jumpvalues_current_AP_num";
    String JUMP_NEIGHBOUR_AP_NUM_KEY = "jumpvalues_neighbour_AP_num";
    String JUMP_SEARCH_AP_NUM_KEY = "jumpvalues_search_AP_num";
    String JUMP_LINK_SPEED_KEY = "jumpvalues_link_speed";
    String JUMP_CHANNEL_ID_KEY = "jumpvalues_channel_id";
    String ORIG_HOUR_INDEX_KEY = "origtime_hour_index";
    String ORIG_DAY_INDEX_KEY = "origtime_day_index";
    String ORIG_MINUTE_INDEX_KEY = "origtime_minute_index";
    String PROXY_IP_KEY = "proxyip";
    String GAME_IP_KEY = "game_ip";
    /**
     * Lists eleven top-level keys; REPORT_FIELDS_HARDWARE instead mixes three hardware_os sub-keys
     * with four top-level keys.
     */
    String[] REPORT_FIELDS_FULL = new String[]{"origtime", "wmac", "first_net", "sdirect", "sforward", "jumpvalues", "pcell", "hardware_os", "proxyip", "game_ip", "speed_ip"};
    String[] REPORT_FIELDS_HARDWARE = new String[]{"wmac", "hardware_os_phone_type", "hardware_os_sys_version", "hardware_os_sys_api", "proxyip", "game_ip", "speed_ip"};
    String OPENID_KEY = "openid";
    /**
     * SimpleDateFormat pattern with a 24-hour clock.
     */
    String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
    String UNDERSCORE_SEPARATOR = "_";
    /**
     * Escaped because String.split takes a regular expression, in which a bare | means alternation
     * and would split between every character.
     */
    String PIPE_REGEX = "\\|";
    String HYPHEN_SEPARATOR = "-";
    String ORIGIN_FLAG_O = "o";
    String ORIGIN_FLAG_M = "m";
    String ORIGIN_FLAG_D = "d";
    String COMMA_SEPARATOR = ",";
    String DOUBLE_PIPE_SEPARATOR = "||";
    String SEMICOLON_SEPARATOR = ";";
    String AMPERSAND_SEPARATOR = "&";
    String LABEL_NAME = "LABEL";
    String NORMAL_VALUE_KEY = "normalvalue";
    int UNKNOWN_ERROR_CODE = -2001;
    char DOT_CHAR = '.';
    char COLON_CHAR = ':';
    String ONE_STRING = "1";
    String ZERO_STRING = "0";
    int DEFAULT_INTERVAL_MS = 500;
    int DEFAULT_SCAN_SIZE = 21;
    int MIN_SAMPLE_COUNT = 10;
    float ZERO_FLOAT = 0.0F;
    float FIVE_FLOAT = 5.0F;
    /**
     * Levels rise by one from LEVEL_NONE at 0 to LEVEL_HIGH at 4.
     */
    int LEVEL_HIGH = 4;
    int LEVEL_MEDIUM = 3;
    int LEVEL_LOW = 2;
    int LEVEL_MIN = 1;
    int LEVEL_NONE = 0;
    int FLAG_ENABLED = 1;
    int PREVIEW_WIDTH = 1200;
    int PREVIEW_HEIGHT = 1200;
    int DEFAULT_TIMEOUT_MS = 500;
    float ERROR_VALUE_A = -3000.0F;
    float ERROR_VALUE_B = -3001.0F;
    float ERROR_VALUE_C = -3002.0F;
}
