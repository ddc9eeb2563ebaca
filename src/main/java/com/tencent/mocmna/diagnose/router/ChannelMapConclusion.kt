/*
 * Bundles three Conclusion values: current channel, neighboring channels and signal.
 */
package com.tencent.mocmna.diagnose.router

data class ChannelMapConclusion(
    val curChannelConclusion: Conclusion,
    val neighborChannelConclusion: Conclusion,
    val signalConclusion: Conclusion
)
