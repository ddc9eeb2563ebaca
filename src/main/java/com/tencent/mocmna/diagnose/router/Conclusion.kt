/*
 * Pairs a description text with an Int color value.
 */
package com.tencent.mocmna.diagnose.router

data class Conclusion(
    val desc: String,
    val color: Int
)
