package unnamed

/** A status the drawer shows as a "new" mark on the about item when above 2. */
class StatusInfo(private val state: Int) {
    fun state(): Int = state
}
