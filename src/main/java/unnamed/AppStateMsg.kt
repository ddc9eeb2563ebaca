package unnamed

/** Where the game stands for the match countdown: still to come (not started) or started. */
enum class AppStateMsg {
    Coming,
    Started
}
