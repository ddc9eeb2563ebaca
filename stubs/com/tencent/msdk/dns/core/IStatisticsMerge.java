// Stand-in for the HTTPDNS SDK's com.tencent.msdk.dns.core.IStatisticsMerge (not the SDK's code):
// written from the app's callers: statistics gathered over the lookups of one kind.
package com.tencent.msdk.dns.core;

import android.content.Context;

public interface IStatisticsMerge<LookupExtraImpl extends TickRunnable.LookupExtra> {

    /** Adds one lookup of hostname: whether it found addresses and how long it took. */
    void merge(String hostname, boolean success, long costMillis);

    int lookupCount();

    int successCount();

    interface Factory {

        /** Counts lookups only. */
        Factory DEFAULT = new Factory() {
            @Override
            public <LookupExtraImpl extends TickRunnable.LookupExtra> IStatisticsMerge<LookupExtraImpl> create(
                    Class<LookupExtraImpl> klass, Context context) {
                return new IStatisticsMerge<LookupExtraImpl>() {
                    private int lookups;
                    private int successes;

                    @Override
                    public synchronized void merge(String hostname, boolean success, long costMillis) {
                        lookups++;
                        if (success) {
                            successes++;
                        }
                    }

                    @Override
                    public synchronized int lookupCount() {
                        return lookups;
                    }

                    @Override
                    public synchronized int successCount() {
                        return successes;
                    }
                };
            }
        };

        <LookupExtraImpl extends TickRunnable.LookupExtra> IStatisticsMerge<LookupExtraImpl> create(
                Class<LookupExtraImpl> klass, Context context);
    }
}
