// Stand-in for the HTTPDNS SDK's com.tencent.msdk.dns.core.stat.StatisticsMerge (not the SDK's code):
// written from the app's callers (StatisticsMergeFactory): per-host counts and times of lookups.
package com.tencent.msdk.dns.core.stat;

import android.content.Context;

import com.tencent.msdk.dns.core.IStatisticsMerge;
import com.tencent.msdk.dns.core.TickRunnable;

import java.util.LinkedHashMap;
import java.util.Map;

public class StatisticsMerge<LookupExtraImpl extends TickRunnable.LookupExtra> implements IStatisticsMerge<LookupExtraImpl> {

    private final Context context;
    private final Map<String, long[]> perHost = new LinkedHashMap<>();
    private int lookups;
    private int successes;

    public StatisticsMerge(Context context) {
        this.context = context;
    }

    @Override
    public synchronized void merge(String hostname, boolean success, long costMillis) {
        lookups++;
        if (success) {
            successes++;
        }
        long[] stat = perHost.get(hostname);
        if (stat == null) {
            stat = new long[3];
            perHost.put(hostname, stat);
        }
        stat[0]++;
        if (success) {
            stat[1]++;
        }
        stat[2] += costMillis;
    }

    @Override
    public synchronized int lookupCount() {
        return lookups;
    }

    @Override
    public synchronized int successCount() {
        return successes;
    }

    /** Average lookup time for hostname in ms, or -1 if it was never looked up. */
    public synchronized long averageCostMillis(String hostname) {
        long[] stat = perHost.get(hostname);
        return stat == null ? -1 : stat[2] / stat[0];
    }

    @Override
    public synchronized String toString() {
        return "StatisticsMerge{lookups=" + lookups + ", successes=" + successes + '}';
    }
}
