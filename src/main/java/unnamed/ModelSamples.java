/*
 * Holds built-in model arrays as static strings, and two package-name maps that pair each package
 * with one of those strings. UdpModelsByPackage and WifiModelsByPackage fill their entries in
 * their constructors by reading the string fields here. That works only because those fields are
 * set earlier in this class's static initialization. The UDP arrays use the udpFeatureNames keys
 * and the wifi array the wifiFeatureNames keys, so each is scored with the matching name list in
 * FeatureExtractor.
 */
package unnamed;

import java.util.Map;

/**
 * Built-in per-label model arrays, in the same shape as FeatureExtractor.udpSampleJson. Each holds
 * three label objects with a string coefficient per feature name, an "intercept" string and a
 * "|"-separated "game_end_packs_params" string. GameStatusJudge reads that string only from
 * FeatureExtractor.udpSampleJson, so the copies here go unread.
 */
public class ModelSamples {

    /**
     * Coefficients and intercepts equal those of FeatureExtractor.udpSampleJson; only the
     * game_end_packs_params value differs. UdpModelsByPackage maps one package name to this
     * string.
     */
    public static String sgameJson = "[{\"udp_send_byte_max\": \"-0.0037094131678279824\", \"udp_recv_pcks_sum\": \"0.3647255623543896\", \"udp_recv_pcks_min\": \"0.03146108725789571\", \"intercept\": \"0.191498050826\", \"udp_send_byte_min\": \"-0.017723432932941176\", \"udp_send_byte_sum\": \"0.0009151909228574369\", \"label\": \"label_1\", \"game_end_packs_params\": \"300|15\", \"udp_recv_pcks_diff\": \"0.028890022967742807\", \"udp_recv_byte_diff\": \"-5.590248626912667e-05\", \"udp_recv_byte_max\": \"0.0034601414155725064\", \"udp_recv_pcks_max\": \"-0.07021383989422109\", \"udp_recv_byte_min\": \"-0.00439443531580455\", \"udp_recv_byte_sum\": \"-0.003420826985467513\", \"udp_send_byte_diff\": \"-7.625603550723445e-05\"}, {\"udp_send_byte_max\": \"-0.00033452994289891034\", \"udp_recv_pcks_sum\": \"-0.10216625744411108\", \"udp_recv_pcks_min\": \"1.072144959192659\", \"intercept\": \"-2.45607072098\", \"udp_send_byte_min\": \"0.009620581243270362\", \"udp_send_byte_sum\": \"-3.688387063669021e-05\", \"label\": \"label_2\", \"game_end_packs_params\": \"300|15\", \"udp_recv_pcks_diff\": \"-0.11289273332637377\", \"udp_recv_byte_diff\": \"0.00048622052177788836\", \"udp_recv_byte_max\": \"0.00012521770413324783\", \"udp_recv_pcks_max\": \"0.06420267408567866\", \"udp_recv_byte_min\": \"0.0029121990636029314\", \"udp_recv_byte_sum\": \"-0.0001680211150821404\", \"udp_send_byte_diff\": \"9.092310096762345e-05\"}, {\"udp_send_byte_max\": \"0.0006501898213012644\", \"udp_recv_pcks_sum\": \"-0.04198395807541821\", \"udp_recv_pcks_min\": \"0.5209395173413381\", \"intercept\": \"-2.80297073447\", \"udp_send_byte_min\": \"-0.006238475723121832\", \"udp_send_byte_sum\": \"-5.918690855870525e-05\", \"label\": \"label_3\", \"game_end_packs_params\": \"300|15\", \"udp_recv_pcks_diff\": \"-0.006900928904393104\", \"udp_recv_byte_diff\": \"-8.33446621852635e-06\", \"udp_recv_byte_max\": \"-0.00016234248945114134\", \"udp_recv_pcks_max\": \"0.0456119406257353\", \"udp_recv_byte_min\": \"-0.0035984434729394625\", \"udp_recv_byte_sum\": \"0.00032917116044083776\", \"udp_send_byte_diff\": \"-3.875230933334085e-05\"}]";

    /**
     * Each label has only four coefficients, keyed by wifiFeatureNames. Reading it with
     * udpFeatureNames would stop at the first missing key, leaving a short list.
     * WifiModelsByPackage maps three package names to this one string.
     */
    public static String wifiSampleJson = "[{\"wifi_recv_byte_diff\": \"-0.003405353226227676\", \"wifi_recv_byte_sum\": \"0.027792986297284914\", \"label\": \"label_1\", \"game_end_packs_params\": \"300|15\", \"intercept\": \"-1.36844908968\", \"wifi_recv_byte_min\": \"0.002286915913136752\", \"wifi_recv_byte_max\": \"-0.1706156569338919\"}, {\"wifi_recv_byte_diff\": \"-0.004121227518849123\", \"wifi_recv_byte_sum\": \"-0.005171564135300579\", \"label\": \"label_2\", \"game_end_packs_params\": \"300|15\", \"intercept\": \"0.000288203189942\", \"wifi_recv_byte_min\": \"-9.99878581227178e-06\", \"wifi_recv_byte_max\": \"-0.004916649822022586\"}, {\"wifi_recv_byte_diff\": \"0.00467396232746042\", \"wifi_recv_byte_sum\": \"-0.004028316343514033\", \"label\": \"label_3\", \"game_end_packs_params\": \"300|15\", \"intercept\": \"-0.0103285896417\", \"wifi_recv_byte_min\": \"-7.708749936543666e-05\", \"wifi_recv_byte_max\": \"0.014813443832028365\"}]";

    /**
     * Same keys as sgameJson but with its own coefficients and intercepts. Its three label objects
     * give predictLabelWithThresholds the three intercepts it needs.
     */
    public static String speedmobileJson = "[{\"udp_send_byte_max\": \"0.04179335333315709\", \"udp_recv_pcks_sum\": \"0.0008091765133829802\", \"udp_recv_pcks_min\": \"-2.0240823180320215e-06\", \"intercept\": \"0.014415970299\", \"udp_send_byte_min\": \"2.148231488787175e-06\", \"udp_send_byte_sum\": \"-0.0013357744414827129\", \"label\": \"label_1\", \"game_end_packs_params\": \"70|15\", \"udp_recv_pcks_diff\": \"-0.0001676750431092251\", \"udp_recv_byte_diff\": \"0.00264548920248457\", \"udp_recv_byte_max\": \"0.051383004571823834\", \"udp_recv_pcks_max\": \"0.0010632033852311451\", \"udp_recv_byte_min\": \"-9.178007610362685e-05\", \"udp_recv_byte_sum\": \"-0.023237189467817408\", \"udp_send_byte_diff\": \"0.015045271680958048\"}, {\"udp_send_byte_max\": \"-0.041325609477709475\", \"udp_recv_pcks_sum\": \"-0.0006262016545645868\", \"udp_recv_pcks_min\": \"9.75605806760975e-06\", \"intercept\": \"-0.0535980482127\", \"udp_send_byte_min\": \"0.0014514149168183095\", \"udp_send_byte_sum\": \"-0.01648413520957123\", \"label\": \"label_2\", \"game_end_packs_params\": \"70|15\", \"udp_recv_pcks_diff\": \"-0.00023743888770343843\", \"udp_recv_byte_diff\": \"0.009117759169775422\", \"udp_recv_byte_max\": \"-0.05348367587440077\", \"udp_recv_pcks_max\": \"-0.0008213622213941807\", \"udp_recv_byte_min\": \"0.0031832476490489744\", \"udp_recv_byte_sum\": \"0.015494933956753986\", \"udp_send_byte_diff\": \"-0.0024664851638307385\"}, {\"udp_send_byte_max\": \"-0.07524973075007606\", \"udp_recv_pcks_sum\": \"-0.0016622459688293025\", \"udp_recv_pcks_min\": \"-6.706988279165738e-06\", \"intercept\": \"-0.3624693591\", \"udp_send_byte_min\": \"-0.001254342812938865\", \"udp_send_byte_sum\": \"0.0036361000430987418\", \"label\": \"label_3\", \"game_end_packs_params\": \"70|15\", \"udp_recv_pcks_diff\": \"0.0013347255064846695\", \"udp_recv_byte_diff\": \"-0.0452788634739999\", \"udp_recv_byte_max\": \"-0.09463899563373998\", \"udp_recv_pcks_max\": \"-0.0020497594264923718\", \"udp_recv_byte_min\": \"-0.002668171870432855\", \"udp_recv_byte_sum\": \"0.003352667599274542\", \"udp_send_byte_diff\": \"-0.025599719499655834\"}]";

    /**
     * Same keys and three-label layout as sgameJson and speedmobileJson, with its own
     * coefficients, intercepts and game_end_packs_params value.
     */
    public static String pubgmhdJson = "[{\"udp_send_byte_max\": \"0.0057961781644044735\", \"udp_recv_pcks_sum\": \"-0.00017613725128242102\", \"udp_recv_pcks_min\": \"-5.307951966444381e-06\", \"intercept\": \"0.00558991626553\", \"udp_send_byte_min\": \"-4.654496305012928e-06\", \"udp_send_byte_sum\": \"0.007382281521608092\", \"label\": \"label_1\", \"game_end_packs_params\": \"10|30\", \"udp_recv_pcks_diff\": \"6.261788931336625e-05\", \"udp_recv_byte_diff\": \"0.003188301050542892\", \"udp_recv_byte_max\": \"-0.001778580568684494\", \"udp_recv_pcks_max\": \"-2.4519221090613126e-05\", \"udp_recv_byte_min\": \"-0.00025291787035993415\", \"udp_recv_byte_sum\": \"-0.010010593058554111\", \"udp_send_byte_diff\": \"-0.009038672486494731\"}, {\"udp_send_byte_max\": \"-0.04699299534701153\", \"udp_recv_pcks_sum\": \"-0.00016057365485860968\", \"udp_recv_pcks_min\": \"0.00040147833345448915\", \"intercept\": \"-1.90413902244\", \"udp_send_byte_min\": \"0.024528356428659682\", \"udp_send_byte_sum\": \"0.01212563182100036\", \"label\": \"label_2\", \"game_end_packs_params\": \"10|30\", \"udp_recv_pcks_diff\": \"0.0006898338994009933\", \"udp_recv_byte_diff\": \"-0.0013762391840956855\", \"udp_recv_byte_max\": \"0.0026469232086765953\", \"udp_recv_pcks_max\": \"-0.0001697393638155869\", \"udp_recv_byte_min\": \"0.039307560798174046\", \"udp_recv_byte_sum\": \"-0.000952684399432806\", \"udp_send_byte_diff\": \"0.03632410175624269\"}, {\"udp_send_byte_max\": \"-0.05729916272095062\", \"udp_recv_pcks_sum\": \"0.010326089294127804\", \"udp_recv_pcks_min\": \"-0.0005505678679932316\", \"intercept\": \"-0.236172558143\", \"udp_send_byte_min\": \"-0.042435045760955414\", \"udp_send_byte_sum\": \"0.01707950810229356\", \"label\": \"label_3\", \"game_end_packs_params\": \"10|30\", \"udp_recv_pcks_diff\": \"-0.004846960245919047\", \"udp_recv_byte_diff\": \"-0.020806113675953638\", \"udp_recv_byte_max\": \"0.01350652142505575\", \"udp_recv_pcks_max\": \"0.0017902731536688268\", \"udp_recv_byte_min\": \"-0.08041289934453373\", \"udp_recv_byte_sum\": \"-0.0032250724705615765\", \"udp_send_byte_diff\": \"0.014267747605981863\"}]";



    /**
     * These lines must stay below the string fields. The map constructors read
     * ModelSamples.sgameJson and the others while this class is still initializing, and static
     * fields are assigned in textual order. Placed above, those reads would see null, and
     * ConcurrentHashMap.put would throw NullPointerException and fail class initialization.
     */
    public static Map<String,String> udpModelsByPackage = new UdpModelsByPackage();
    /**
     * Holds the same four package-name keys as the UDP map; get returns null for any other package
     * name.
     */
    public static Map<String,String> wifiModelsByPackage = new WifiModelsByPackage();
}
