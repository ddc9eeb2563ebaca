package com.tencent.mocmna.vpn;

import android.net.VpnService;
import android.os.ParcelFileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.IOException;

/**
 * Host part for the VPN tests (Robolectric's, not the app's): the framework's VpnService.Builder
 * parses addresses with libcore's InetAddress.parseNumericAddress, which the JVM lacks, and its
 * establish() needs the system VPN. This one takes what the app configures and establishes the
 * tunnel as a pipe, whose read end stands for the tun interface.
 */
@Implements(VpnService.Builder.class)
public class ShadowVpnBuilder {
    @RealObject
    private VpnService.Builder builder;

    @Implementation
    protected VpnService.Builder addAddress(String address, int prefixLength) {
        return builder;
    }

    @Implementation
    protected VpnService.Builder addRoute(String address, int prefixLength) {
        return builder;
    }

    @Implementation
    protected VpnService.Builder addDnsServer(String address) {
        return builder;
    }

    /** The descriptor number the host gives its tun interface. */
    public static final int TUN_FD = 64;

    @Implementation
    protected ParcelFileDescriptor establish() throws IOException {
        // the pipe's own number is out of reach (java.io is not opened to Robolectric here)
        return new ParcelFileDescriptor(ParcelFileDescriptor.createPipe()[0]) {
            @Override
            public int getFd() {
                return TUN_FD;
            }
        };
    }
}
