package unnamed

/** Kotlin shorthand for Logger.logWarn. */
fun logWarn(msg: String) = Logger.logWarn(msg)

/** Kotlin shorthand for Logger.logError. */
fun logError(msg: String) = Logger.logError(msg)
