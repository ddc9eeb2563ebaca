// Stand-in for the HTTPDNS SDK's com.tencent.msdk.dns.core.Const (not the SDK's code): written from
// the app's callers.
package com.tencent.msdk.dns.core;

public final class Const {

    public static final String[] EMPTY_IPS = new String[0];

    private Const() {
    }
}
