package com.tencent.mocmna.mvp.personal.pvpdetail

/**
 * The share slogans of one game, one array per tier: tier 1 (TIER_BASE, gold) takes the first,
 * up to tier 4 (TIER_HIGH, bad network) the last.
 */
class ShareDescGroup(
    private val primary: Array<String>,
    private val secondary: Array<String>,
    private val tertiary: Array<String>,
    private val quaternary: Array<String>
) {
    /** The slogans of a tier; null for an unknown tier or one without slogans. */
    fun getDescs(tier: Int): Array<String>? = when (tier) {
        PvpUtils.TIER_BASE -> primary
        PvpUtils.TIER_LOW -> secondary
        PvpUtils.TIER_MID -> tertiary
        PvpUtils.TIER_HIGH -> quaternary
        else -> null
    }?.takeIf { it.isNotEmpty() }
}
