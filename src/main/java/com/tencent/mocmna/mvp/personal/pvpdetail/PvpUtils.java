/*
 * Static helpers for the match result and share screens, keeping no state beyond public constant
 * tables. Game package names choose image resources and share text arrays, and tier ids choose
 * random scores and texts. getTierByDelay produces tier ids from delay statistics. Other helpers
 * reduce integer sample lists to a rounded average string, sliding one-minute window maxima, plain
 * sums, or counts of delays at or above 200 ms. getKatinLevel and computeDiffPercent turn
 * before-and-after delay figures into a level or a percentage. Every package comparison calls
 * equalsIgnoreCase on packageName, so it must not be null.
 */
package com.tencent.mocmna.mvp.personal.pvpdetail;

import com.tencent.mna.ext.Config;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Random;

import unnamed.Logger;
import unnamed.PvpInfo;
import unnamed.R;

public class PvpUtils {
    /**
     * The pickers compare package names with these constants case-insensitively, and any other
     * name falls to the default choice.
     */
    public static final String SGAME_PACKAGE = "com.tencent.tmgp.sgame";
    public static final String PUBG_PACKAGE = "com.tencent.tmgp.pubgmhd";
    public static final String PUBG_GLOBAL_PACKAGE = "com.tencent.ig";

    /**
     * computeDiffPercent uses this as both the bound and the offset, which gives a random value
     * from 5 to 9.
     */
    public static final int DEFAULT_RANDOM_BASE = 5;

    public static final int MIN_TEAM_SIZE = 3;
    public static final int MAX_SCORE_BUCKET = 10;
    public static final int HIGH_DELAY_MS = 200;
    public static final int MAX_STREAK = 3;
    public static final float LOW_RATE = 0.3f;
    public static final float MID_RATE = 0.5f;
    public static final float HIGH_RATE = 0.8f;

    /**
     * getKatinLevel returns these levels, from LEVEL_A for the smallest share of high delays
     * removed down to LEVEL_D for the largest.
     */
    public static int LEVEL_A = 4;
    public static int LEVEL_B = 3;
    public static int LEVEL_C = 2;
    public static int LEVEL_D = 1;

    /**
     * getTierByDelay returns these tiers, with TIER_HIGH for the highest delays and TIER_BASE for
     * the lowest. The branch methods compare against these fields, so their values must stay
     * distinct.
     */
    public static int TIER_HIGH = 4;
    public static int TIER_MID = 3;
    public static int TIER_LOW = 2;
    public static int TIER_BASE = 1;

    /**
     * These are string resource ids. getRandomShareText picks one entry at random from the array
     * chosen for the package and tier.
     */
    public static int[] SGAME_BEST_TEXT_IDS = new int[] {R.string.wz_best_share_txt_1, R.string.wz_best_share_txt_2
            , R.string.wz_best_share_txt_3, R.string.wz_best_share_txt_4};

    public static int[] SGAME_BETTER_TEXT_IDS = new int[] {R.string.wz_better_share_txt_1, R.string.wz_better_share_txt_2
            , R.string.wz_better_share_txt_3, R.string.wz_better_share_txt_4, R.string.wz_better_share_txt_5};

    public static int[] SGAME_BAD_TEXT_IDS = new int[] {R.string.wz_bad_share_txt_1, R.string.wz_bad_share_txt_2
            , R.string.wz_bad_share_txt_3};

    public static int[] PUBG_BEST_TEXT_IDS = new int[] {R.string.cj_best_share_txt_1, R.string.cj_best_share_txt_2
            , R.string.cj_best_share_txt_3, R.string.cj_best_share_txt_4};

    public static int[] PUBG_BETTER_TEXT_IDS = new int[] {R.string.cj_better_share_txt_1, R.string.cj_better_share_txt_2
            , R.string.cj_better_share_txt_3};

    public static int[] PUBG_BAD_TEXT_IDS = new int[] {R.string.cj_bad_share_txt_1, R.string.cj_bad_share_txt_2
            , R.string.cj_bad_share_txt_3};

    /**
     * According to the level of id value random score
     */
    public static int randomScoreForTier(int tierId) {
        Random random = new Random();
        int score = 0;
        // Ranges are TIER_HIGH 1 to 50, TIER_MID 50 to 69, TIER_LOW 70 to 89 and TIER_BASE 90 to
        // 99, so a lower tier number gives a higher score. Any other id returns 0.
        if (tierId == TIER_HIGH) {
            score = random.nextInt(50) + 1;
        } else if (tierId == TIER_MID) {
            score = random.nextInt(20) + score + 50;
        } else if (tierId == TIER_LOW) {
            score = random.nextInt(20) + score + 70;
        } else if (tierId == TIER_BASE) {
            score = random.nextInt(10) + score + 90;
        }
        return score;
    }

    /**
     * According to the level of id value text
     */
    public static String getTierText(int tierId, String packageName) {
        // The arguments are passed to ShareDescManager.INSTANCE in package-first order, and its
        // result is returned unchanged.
        return ShareDescManager.INSTANCE.getShareDesc(packageName, tierId);
    }

    public static int getRandomShareText(int tierId, String packageName) {
        // When no package and tier pair matches, this one-element array is kept, so the method
        // returns 0.
        int[] shareTextID = new int[] {0};
        Random random = new Random();
        // Each of the three packages has its own run of three branches. TIER_HIGH takes
        // SGAME_BAD_TEXT_IDS, TIER_MID and TIER_LOW take a BETTER array, and TIER_BASE takes a
        // BEST array.
        if (packageName.equalsIgnoreCase(SGAME_PACKAGE) && tierId == TIER_HIGH) {
            shareTextID = SGAME_BAD_TEXT_IDS;
        } else if (packageName.equalsIgnoreCase(SGAME_PACKAGE) && (tierId == TIER_MID || tierId == TIER_LOW)) {
            shareTextID = SGAME_BETTER_TEXT_IDS;
        } else if (packageName.equalsIgnoreCase(SGAME_PACKAGE) && tierId == TIER_BASE) {
            shareTextID = SGAME_BEST_TEXT_IDS;
        } else if (packageName.equalsIgnoreCase(PUBG_PACKAGE) && tierId == TIER_HIGH) {
            shareTextID = SGAME_BAD_TEXT_IDS;
        } else if (packageName.equalsIgnoreCase(PUBG_PACKAGE) && (tierId == TIER_MID || tierId == TIER_LOW)) {
            shareTextID = PUBG_BETTER_TEXT_IDS;
        } else if (packageName.equalsIgnoreCase(PUBG_PACKAGE) && tierId == TIER_BASE) {
            shareTextID = PUBG_BEST_TEXT_IDS;
        } else if (packageName.equalsIgnoreCase(PUBG_GLOBAL_PACKAGE) && tierId == TIER_HIGH) {
            shareTextID = SGAME_BAD_TEXT_IDS;
        } else if (packageName.equalsIgnoreCase(PUBG_GLOBAL_PACKAGE) && (tierId == TIER_MID || tierId == TIER_LOW)) {
            shareTextID = PUBG_BETTER_TEXT_IDS;
        } else if (packageName.equalsIgnoreCase(PUBG_GLOBAL_PACKAGE) && tierId == TIER_BASE) {
            shareTextID = PUBG_BEST_TEXT_IDS;
        }
        // nextInt(length) gives an index from 0 to length minus 1, for example 0 to 4 for the five
        // SGAME better texts.
        return shareTextID[random.nextInt(shareTextID.length)];
    }

    public static int getBackgroundSmallTop(int tierId, String packageName) {
        // The default equals the SGAME image, so an unknown package gets it. Both PUBG package
        // names map to the same image.
        int id = R.mipmap.wz_bg_small_top;
        if (packageName.equalsIgnoreCase(SGAME_PACKAGE)) {
            id = R.mipmap.wz_bg_small_top;
        } else if (packageName.equalsIgnoreCase(PUBG_PACKAGE)) {
            id = R.mipmap.pubg_bg_small_top;
        } else if (packageName.equalsIgnoreCase(PUBG_GLOBAL_PACKAGE)) {
            id = R.mipmap.pubg_bg_small_top;
        }

        return id;
    }

    public static int getBackgroundBottom(boolean isSmall, String packageName) {

        // isSmall picks the small or the big variant, the package picks the image set, and names
        // that match no package fall back to the SGAME set.
        int id = isSmall ? R.mipmap.wz_bg_small_bottom : R.mipmap.wz_bg_big_bottom;
        if (packageName.equalsIgnoreCase(SGAME_PACKAGE)) {
            id = isSmall ? R.mipmap.wz_bg_small_bottom : R.mipmap.wz_bg_big_bottom;
        } else if (packageName.equalsIgnoreCase(PUBG_PACKAGE)) {
            id = isSmall ? R.mipmap.pubg_bg_small_bottom : R.mipmap.pubg_bg_big_bottom;
        } else if (packageName.equalsIgnoreCase(PUBG_GLOBAL_PACKAGE)) {
            id = isSmall ? R.mipmap.pubg_bg_small_bottom : R.mipmap.pubg_bg_big_bottom;
        }

        return id;
    }

    /**
     * Tier from the number of high delays and the average delay.
     */
    public static int getTierByDelay(int highDelayCount, float avgDelay) {
        // Lower avgDelay and lower highDelayCount give lower tier numbers. avgDelay above 145
        // always gives TIER_HIGH. A highDelayCount not matched by any branch keeps TIER_MID: 0
        // when avgDelay is over 95, or any negative value. Example: avgDelay 80 and
        // highDelayCount 2 give TIER_LOW.
        int tier = TIER_MID;

        if (avgDelay <= 75) { // 0-75
            if (highDelayCount == 0) {
                tier = TIER_BASE;
            } else if (highDelayCount <= 3 && highDelayCount > 0) {
                tier = TIER_LOW;
            } else if (highDelayCount <= 10 && highDelayCount > 3) {
                tier = TIER_MID;
            } else if (highDelayCount > 10) {
                tier = TIER_HIGH;
            }

        } else if (avgDelay <= 95 && avgDelay > 75) { // 75-95
            if (highDelayCount <= 3 && highDelayCount >= 0) {
                tier = TIER_LOW;
            } else if (highDelayCount <= 10 && highDelayCount > 3) {
                tier = TIER_MID;
            } else if (highDelayCount > 10) {
                tier = TIER_HIGH;
            }

        } else if (avgDelay <= 145 && avgDelay > 95) { // 95-145
            // In the 95 to 145 band, 1 to 10 high delays give TIER_MID and more than 10 give
            // TIER_HIGH. TIER_LOW and TIER_BASE cannot occur in this band.
            if (highDelayCount <= 10 && highDelayCount > 0) {
                tier = TIER_MID;
            } else if (highDelayCount > 10) {
                tier = TIER_HIGH;
            }
        } else {
            tier = TIER_HIGH;
        }

        return tier;
    }

    public static String averageOf(List<Integer> values) {
        // A null or empty list returns the string "-1" instead of a number.
        String result = "-1";
        if (values == null || values.size() <= 0) {
            return result;
        }

        int size = values.size();
        // The sum is an int, so the total of all values must fit in int range.
        int sum = 0;
        for (int value : values) {
            sum += value;
        }
        if (size > 0) {
            // The "#" pattern prints no decimals and rounds half-even. For example, 1 and 2
            // average 1.5 and give "2", while 2 and 3 average 2.5 and also give "2".
            DecimalFormat format = new DecimalFormat("#");
            return format.format(sum / (float)size);
        }
        return result;
    }

    /**
     * Holds the largest one-minute sums found by computeWindowStats. All three stay 0 when an
     * input list is missing or empty, or the interval is not positive.
     */
    public static class PvpScoreStats {
        public int maxTotal = 0;
        public int maxFirst = 0;
        public int maxSecond = 0;
    }

    /**
     * Largest sums over a sliding one-minute window of samples.
     */
    public static PvpScoreStats computeWindowStats(List<Integer> firstScores, List<Integer> secondScores, int intervalMs) {
        PvpScoreStats stats = new PvpScoreStats();
        if (firstScores == null || firstScores.size() <= 0 || secondScores == null || secondScores.size() <= 0) {
            return stats;
        }
        if (intervalMs <= 0) {
            return stats;
        }

        // window is the number of samples in one minute, for example 60 for a 1000 ms interval,
        // and integer division drops any remainder. An interval above 60000 gives 0, so each
        // sample is removed as soon as it is added and all maxima stay 0.
        int window = 60000 / intervalMs;
        int firstSize = firstScores.size();
        int secondSize = secondScores.size();
        // The shorter list counts as zeros past its end, so both running sums cover the longer
        // length.
        int total = Math.max(firstSize, secondSize);

        int rollingFirst = 0;
        int rollingSecond = 0;
        for (int i = 0; i < total; i++) {
            rollingFirst += i < firstSize ? firstScores.get(i) : 0;
            rollingSecond += i < secondSize ? secondScores.get(i) : 0;

            // Once i reaches window, the sample that left the window is subtracted, so each sum
            // covers the last window samples. For example, with window 2 and first scores 1, 4, 2,
            // the sums are 1, 5 and 6, and maxFirst is 6.
            if (i >= window) {
                int removeIndex = i - window;
                rollingFirst -= removeIndex < firstSize ? firstScores.get(removeIndex) : 0;
                rollingSecond -= removeIndex < secondSize ? secondScores.get(removeIndex) : 0;
            }

            // maxTotal is the largest combined sum at a single position, so it can be smaller than
            // maxFirst plus maxSecond when the two peaks fall at different positions.
            stats.maxTotal = Math.max(stats.maxTotal, rollingFirst + rollingSecond);
            stats.maxFirst = Math.max(stats.maxFirst, rollingFirst);
            stats.maxSecond = Math.max(stats.maxSecond, rollingSecond);
        }

        return stats;
    }

    public static int sumScores(List<Integer> firstScores, List<Integer> secondScores, int intervalMs) {
        // Every value in both lists is added, and a null or empty list contributes nothing.
        int sum = 0;
        if (firstScores != null && firstScores.size() > 0) {
            for (int value : firstScores) {
                sum += value;
            }
        }
        if (secondScores != null && secondScores.size() > 0) {
            for (int value : secondScores) {
                sum += value;
            }
        }
        return sum;
    }

    public static float tapsToCalories(int taps, int base) {
        // The base argument is not used. Example: taps 1000 gives 9.1, and 200 gives 1.82,
        // which rounds to 1.8.
        double scaled = taps * 0.0091 + 0;
        // The value is cast to float before it goes into BigDecimal, so the float's binary value
        // is what setScale rounds half-up to one decimal.
        return new BigDecimal((float)scaled).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    public static int getKatinLevel(int highDelaysRemoved, int highDelaysBefore,boolean showTopRank) {
        int level = LEVEL_A;
        // A highDelaysBefore of 0 returns LEVEL_B before any division.
        if (highDelaysBefore == 0) {
            return LEVEL_B;
        }
        // The highDelaysRemoved threshold comes from config and defaults to 5. It only matters
        // when highDelaysRemoved/highDelaysBefore is 0.5 or more.
        int katinDecNumThresholdValue = Config.readConfig("katinDecNum",5);
        // Example: 2 removed of 10 is 0.2 and gives LEVEL_A. 6 removed of 10 is 0.6 with more
        // than 5 removed and gives LEVEL_C. The limit 0.8 itself falls into the last branch.
        float kartinDecPercent = (float)highDelaysRemoved / highDelaysBefore;
        Logger.logWarn("katinDecNumThresholdValue:"+katinDecNumThresholdValue+",kartinDecPercent:"+kartinDecPercent);
        // The checks run from the lowest ratio upward, so a ratio of exactly 0.3 lands in LEVEL_B
        // and exactly 0.5 in the next branch.
        if (kartinDecPercent < LOW_RATE) {
            level = LEVEL_A;
        } else if (kartinDecPercent < MID_RATE) {
           level = LEVEL_B;
        } else if (kartinDecPercent < HIGH_RATE ) {
            level = (highDelaysRemoved <= katinDecNumThresholdValue ? LEVEL_B : LEVEL_C);
        } else {
            // For a ratio of 0.8 or more, 8 removed of 10 with threshold 5 gives LEVEL_D, while 4
            // removed of 5 gives LEVEL_C.
            level = (highDelaysRemoved <= katinDecNumThresholdValue ? LEVEL_C : LEVEL_D);
        }
        return level;
    }

    public static int countHighDelays(List<Integer> delays) {
        if (delays == null || delays.isEmpty()) {
            return 0;
        }
        int high = 0;
        for (int delay : delays) {
            // The threshold is inclusive, so a delay of exactly 200 counts.
            if (delay >= HIGH_DELAY_MS) {
                high++;
            }
        }
        return high;
    }

    public static int diffHighDelays(List<Integer> firstDelays, List<Integer> secondDelays) {
        // Positive when secondDelays holds more delays at or above the threshold.
        return countHighDelays(secondDelays) - countHighDelays(firstDelays);
    }

    public static int computeDiffPercent(PvpInfo info) {
        // The average of delayList is measured against a baseline. The WiFi list is the baseline
        // when it and delayList both have data, and the 4G list otherwise.
        if (info.delayList == null || info.delayList.size() == 0 || info.delaywifiList == null || info.delaywifiList.size() == 0) {
            if (info.delayList != null && info.delayList.size() > 0
                    && info.delay4gList != null && info.delay4gList.size() > 0) {
                // Both lists were checked non-empty, so averageOf does not return "-1" here. Its
                // rounded string is parsed back into a float.
                float baselineAvg = Float.valueOf(averageOf(info.delay4gList));
                float accAvg = Float.valueOf(averageOf(info.delayList));
                float delayDrop = baselineAvg - accAvg;
                if (delayDrop == 0) {
                    return 0;
                }
                // This is the drop as a share of the baseline, truncated by the int cast and
                // clamped to 0 to 100. For example, a baseline of 80 and an average of 60 give 25,
                // and a higher average than the baseline gives 0.
                int percent = (int) (delayDrop * 100 / baselineAvg);
                if (percent < 0) {
                    percent = 0;
                }
                if (percent > 100) {
                    return 100;
                }

                return percent;
            }
            // With no usable 4G comparison but WiFi data present, the method returns a random
            // value from 5 to 9. With neither, it returns 0.
            if (info.delaywifiList != null && info.delaywifiList.size() > 0) {
                return new Random().nextInt(DEFAULT_RANDOM_BASE) + DEFAULT_RANDOM_BASE;
            }
            return 0;
        } else {
            // Both lists hold data on this path, so the WiFi average serves as the baseline.
            float baselineAvg = Float.valueOf(averageOf(info.delaywifiList));
            float accAvg = Float.valueOf(averageOf(info.delayList));
            float delayDrop = baselineAvg - accAvg;
            if (delayDrop == 0) {
                return 0;
            }
            // 负值按 0 处理，超过 100 按 100 处理
            int percent = (int) (delayDrop * 100 / baselineAvg);
            if (percent < 0) {
                percent = 0;
            }
            if (percent > 100) {
                return 100;
            }
            return percent;
        }
    }
}
