package com.tencent.mocmna.mvp.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.tencent.mocmna.framework.MnaContext;
import com.tencent.mocmna.mvp.personal.pvpdetail.PvpUtils;
import com.tencent.vpn.ui.PersonalKartinInfosTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import unnamed.KartinInfo;
import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class PvpDetailRulesTest {
    private static final String SGAME = "com.tencent.tmgp.sgame";

    @Test
    public void tiersScoresAndShareTexts() {
        assertEquals(PvpUtils.TIER_BASE, PvpUtils.getTierByDelay(0, 50));
        assertEquals(PvpUtils.TIER_LOW, PvpUtils.getTierByDelay(2, 80));
        assertEquals(PvpUtils.TIER_HIGH, PvpUtils.getTierByDelay(20, 150));
        int score = PvpUtils.randomScoreForTier(PvpUtils.TIER_BASE);
        assertTrue(score >= 90 && score <= 99);
        assertEquals(0, PvpUtils.randomScoreForTier(0));

        // Gold tier gets one of the good-network slogans, bad tier one of the bad ones.
        assertTrue(PvpUtils.getTierText(PvpUtils.TIER_HIGH, SGAME).matches(".*(网|断|锅).*"));
        assertTrue(!PvpUtils.getTierText(PvpUtils.TIER_BASE, SGAME).isEmpty());
        // Bronze has no built-in slogan, an unknown game none at all.
        assertEquals("", PvpUtils.getTierText(PvpUtils.TIER_MID, SGAME));
        assertEquals("", PvpUtils.getTierText(PvpUtils.TIER_BASE, "other.game"));
        assertEquals(R.mipmap.pubg_bg_small_top, PvpUtils.getBackgroundSmallTop(PvpUtils.TIER_BASE, "com.tencent.tmgp.pubgmhd"));
    }

    @Test
    public void kartinTableShowsItsRows() {
        MnaContext.setApplicationContext(RuntimeEnvironment.getApplication());
        PersonalKartinInfosTable table = new PersonalKartinInfosTable(RuntimeEnvironment.getApplication());
        KartinInfo info = new KartinInfo();
        info.edgeDelay = 180;
        info.modifiedDirectDelay = 95;
        table.updateKartinInfos(Arrays.asList(info, new KartinInfo()));
        // One header plus the two records.
        assertEquals(3, table.getAdapter().getCount());
        android.view.View row = table.getAdapter().getView(1, null, table);
        assertEquals("180", ((TextView) row.findViewById(R.id.tv_export_delay)).getText().toString());
        assertEquals("95", ((TextView) row.findViewById(R.id.tv_direct_delay)).getText().toString());
        android.view.View empty = table.getAdapter().getView(2, null, table);
        assertEquals("-", ((TextView) empty.findViewById(R.id.tv_export_delay)).getText().toString());

        // An expanded row, recycled for the next record, shows that record collapsed.
        row.findViewById(R.id.tv_more).performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_kartin_detail).getVisibility());
        assertEquals(View.GONE, table.getAdapter().getView(2, row, table).findViewById(R.id.ll_kartin_detail).getVisibility());
        assertEquals(View.VISIBLE, table.getAdapter().getView(1, row, table).findViewById(R.id.ll_kartin_detail).getVisibility());

        // On mobile, as on WiFi, a slow stage-1 forward path is backbone trouble only when the retest is slow too.
        KartinInfo mobile = new KartinInfo();
        mobile.stage = 1;
        mobile.curNetType = 2;
        mobile.lastNetType = 2;
        mobile.rssi = 4;
        mobile.modifiedForwardDelay = 600;
        mobile.reTestDelay = 50;
        assertEquals(KartinInfo.StageReason.MOBILE_OTHER, mobile.getStageReason());
        mobile.reTestDelay = 600;
        assertEquals(KartinInfo.StageReason.BACKBONE_NETWORK_UNSTABLE, mobile.getStageReason());
    }
}
