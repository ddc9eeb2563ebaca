package unnamed;

public class ProxyNode {

    public static final String DEFAULT_IP = "0.0.0.0";

    public String ip = DEFAULT_IP;
    public String gateway = DEFAULT_IP;
    public String netmask = DEFAULT_IP;
    public String dnsServer = DEFAULT_IP;

    public int port = 1000;

    public String name = "default";
    public String type = "default";

    public ProxyNode() {}

    public ProxyNode(String ip, String gw, String mask, String dns, int port, String name) {
        this.ip = ip;
        this.gateway = gw;
        this.netmask = mask;
        this.dnsServer = dns;
        this.port = port;

        this.name = name;
    }
}
