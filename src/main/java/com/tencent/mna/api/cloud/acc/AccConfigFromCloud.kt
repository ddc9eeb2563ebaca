package com.tencent.mna.api.cloud.acc

/** Acceleration config from the cloud: the client's extranet IP and the quality thresholds. */
class AccConfigFromCloud(
    var clientip: String = "",
    var KPLValue: KPLValue = KPLValue()
)

/** Quality thresholds; delays in ms, rates in percent. */
class KPLValue(
    var pingHighDelay: Int = 100,
    var pingAvgMax: Int = 40,
    var pingHighDelayRateMax: Float = 5f,
    var pingLossRateMax: Float = 1f
)
