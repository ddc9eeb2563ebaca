/*
 * Picks the statistics-merge implementation for a lookup-extra class. DiagnoseHandler gets a new
 * StatisticsMerge bound to the given context, and every other class is handed on to
 * IStatisticsMerge.Factory.DEFAULT. A null class or context throws IllegalArgumentException before
 * either path.
 */
package com.tencent.msdk.dns.core.stat;

import android.content.Context;

import com.tencent.msdk.dns.core.IStatisticsMerge;
import com.tencent.msdk.dns.core.TickRunnable;
import com.tencent.msdk.dns.core.rest.share.DiagnoseHandler;

public final class StatisticsMergeFactory implements
        IStatisticsMerge.Factory {

    @Override
    public <LookupExtraImpl extends TickRunnable.LookupExtra> IStatisticsMerge<LookupExtraImpl> create(
            Class<LookupExtraImpl> klass, Context context) {

        if (klass == null) {
            throw new IllegalArgumentException("klass".concat(" can not be null"));
        }

        if (context == null) {
            throw new IllegalArgumentException("context".concat(" can not be null"));
        }

        if (DiagnoseHandler.class.equals(klass)) {
            IStatisticsMerge statistics = new StatisticsMerge(context);
            // The raw StatisticsMerge is cast, unchecked, to the requested generic type.
            return (IStatisticsMerge<LookupExtraImpl>) statistics;
        }

        return IStatisticsMerge.Factory.DEFAULT.create(klass, context);
    }
}
