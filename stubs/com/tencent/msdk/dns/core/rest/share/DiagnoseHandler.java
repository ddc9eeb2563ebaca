// Stand-in for the HTTPDNS SDK's com.tencent.msdk.dns.core.rest.share.DiagnoseHandler (not the SDK's
// code): written from the app's callers; the extra data of a diagnosing lookup.
package com.tencent.msdk.dns.core.rest.share;

import com.tencent.msdk.dns.core.TickRunnable;

public final class DiagnoseHandler implements TickRunnable.LookupExtra {
}
