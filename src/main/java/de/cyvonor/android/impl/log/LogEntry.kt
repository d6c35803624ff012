/*
 * Holds one log record and renders it as a line "dd.MM.yyyy HH:mm:ss, W/tag: message" plus a
 * newline; priorities 2 to 6 become V, D, I, W, E, and any other value becomes A.
 */
package de.cyvonor.android.impl.log

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

data class LogEntry(
    val priority: Int,
    val tag: String?,
    val message: String,
    val currentTime: Date
) {

    private val type: Char

    private val sdf = SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.GERMANY)

    init {
        type = when(priority) {
            2 -> 'V'
            3 -> 'D'
            4 -> 'I'
            5 -> 'W'
            6 -> 'E'
            else -> 'A'
        }
    }

    override fun toString(): String {
        return sdf.format(currentTime) + ", " + type + "/" + tag + ": " + message + "\n"
    }
}
