/*
 * Holds a fixed list of six IPv4 address strings, exposed as a public array constant.
 */
package com.tencent.mocmna.vpn;

public final class DnsServers {
    public static final String[] SERVER_IPS = new String[]{
            "182.254.116.117",
            "182.254.118.119",
            "182.254.116.17",
            "182.254.118.19",
            "119.29.29.29",
            "119.28.28.28",
    };

}
