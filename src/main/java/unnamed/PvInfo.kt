/*
 * Pairs the two identifiers that the pre-download report calls pass to reportRightInfo.
 */
package unnamed

internal class PvInfo(val pvId: String,val pvType: String)
