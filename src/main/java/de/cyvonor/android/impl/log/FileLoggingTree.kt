package de.cyvonor.android.impl.log

import de.cyvonor.android.impl.TboApplication
import de.cyvonor.android.impl.data.SharedPrefsManager
import java.io.File
import java.io.IOException
import java.util.Date
import timber.log.Timber

/**
 * Appends every log line, formatted by LogEntry, to a file in the app's files directory.
 * saveLog() copies that file into the shared preferences, where the crash listener picks it up
 * as an attachment for the next crash report.
 */
class FileLoggingTree : Timber.Tree() {

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        val line = LogEntry(priority, tag, message, Date()).toString()
        synchronized(FileLoggingTree::class.java) {
            try {
                logFile().appendText(line)
            } catch (e: IOException) {
                // A line that cannot be written is dropped; logging it would come back here.
            }
        }
    }

    companion object {
        private const val LOG_FILE_NAME = "timber_log.txt"

        private fun logFile() = File(TboApplication.appContext.filesDir, LOG_FILE_NAME)

        /**
         * Stores the current log file content. Nothing is stored while no line has been written.
         */
        @JvmStatic
        fun saveLog() {
            synchronized(FileLoggingTree::class.java) {
                val file = logFile()
                if (file.exists()) {
                    SharedPrefsManager.saveLog(file.readText())
                }
            }
        }
    }
}
