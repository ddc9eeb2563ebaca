package unnamed

/** Kotlin shorthand for Logger.logWarn. */
fun logWarn(msg: String) = Logger.logWarn(msg)
