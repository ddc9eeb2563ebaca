/*
 * Immutable record of an IP, its locationOperator text and a timeMills value.
 */
package com.tencent.mocmna.diagnose.trace

class IpLocationInfo(val ip: String, val locationOperator: String, val timeMills: Long)
