// Stand-in for the HTTPDNS SDK's com.tencent.msdk.dns.core.TickRunnable (not the SDK's code): written
// from the app's callers: a task run on each tick of a lookup, and the extra data of a lookup.
package com.tencent.msdk.dns.core;

public interface TickRunnable extends Runnable {

    /** Extra data that a kind of lookup carries; its class picks the statistics kept for it. */
    interface LookupExtra {
    }
}
