/*
 * Singleton log whose level functions share one formatter. The many aliases all route to log or to
 * the throwable form of error, so changing those two changes every alias.
 */
package logging

import android.util.Log

/**
 * The ad library's log: messages with optional format arguments (String.format), and errors
 * with their stack traces, under the tag "AdaAds". [logger] and [writer] are the same log.
 */
object AdLogger {
    private const val TAG = "AdaAds"

    val logger: AdLogger
        get() = this
    val writer: AdLogger
        get() = this

    /**
     * Formatting runs only when there are arguments, so a message with a literal % and no args
     * logs unchanged, and a null message logs "null".
     */
    private fun format(message: String?, args: Array<out Any?>): String =
        if (message == null || args.isEmpty()) message.toString() else String.format(message, *args)

    fun log(message: String?, vararg args: Any?) {
        Log.d(TAG, format(message, args))
    }

    fun logFormatted(message: String?, vararg args: Any?) = log(message, *args)

    fun debug(message: String?, vararg args: Any?) = log(message, *args)

    fun info(message: String?, vararg args: Any?) {
        Log.i(TAG, format(message, args))
    }

    fun warn(message: String?, vararg args: Any?) {
        Log.w(TAG, format(message, args))
    }

    fun error(message: String?, vararg args: Any?) {
        Log.e(TAG, format(message, args))
    }

    fun error(error: Throwable, message: String? = null) {
        // Without a message, the throwable's toString becomes the log text; the stack trace is
        // attached either way.
        Log.e(TAG, message ?: error.toString(), error)
    }

    fun exception(error: Throwable) = error(error)

    fun logException(error: Throwable) = error(error)

    fun logError(error: Throwable) = error(error)
}
