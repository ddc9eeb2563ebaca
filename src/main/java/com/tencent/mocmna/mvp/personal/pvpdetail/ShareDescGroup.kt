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
        1 -> primary
        2 -> secondary
        3 -> tertiary
        4 -> quaternary
        else -> null
    }?.takeIf { it.isNotEmpty() }
}
