/*
 * Holds one delay in milliseconds with its display color and description.
 */
package com.tencent.mocmna.diagnose.trace

class DelayInfo(val delayMills: Float, val colorString: String, val delayDesc: String)
