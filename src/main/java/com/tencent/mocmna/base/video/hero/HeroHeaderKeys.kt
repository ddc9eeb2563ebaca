/*
 * Holds the bundle key under which the hero header name is passed.
 */
package com.tencent.mocmna.base.video.hero

object HeroHeaderKeys {
    const val headerName: String = "HEADER_NAME"
}
