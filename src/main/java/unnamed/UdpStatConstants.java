/*
 * Shared UDP receive statistics constants: a sample count of three and the six keys for byte and
 * packet max, min and sum.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public interface UdpStatConstants {

    /**
     * UDP采样数
     */
    final static int SAMPLE_COUNT = 3;
    /**
     * UDP收包统计
     */
    List<String> UDP_STAT_KEYS = Arrays.asList(
            "udp_recv_byte_max",
            "udp_recv_byte_min",
            "udp_recv_byte_sum",
            "udp_recv_pcks_max",
            "udp_recv_pcks_min",
            "udp_recv_pcks_sum"
    );
}
