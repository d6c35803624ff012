/*
 * Gives App Center either one text attachment or none for each crash report, taken from the log
 * stored in shared preferences.
 */
package de.cyvonor.android.impl.crashes

import com.microsoft.appcenter.crashes.AbstractCrashesListener
import com.microsoft.appcenter.crashes.ingestion.models.ErrorAttachmentLog
import com.microsoft.appcenter.crashes.model.ErrorReport
import de.cyvonor.android.impl.data.SharedPrefsManager

/**
 * Attaches the log saved by FileLoggingTree.saveLog() to each crash report sent to App Center.
 */
class TboCrashListener : AbstractCrashesListener() {

    override fun getErrorAttachments(report: ErrorReport): Iterable<ErrorAttachmentLog> {
        val savedLog = SharedPrefsManager.getSavedLog()
        // With an empty saved log the report is sent with no attachment rather than an empty file.
        if (savedLog.isEmpty()) {
            return emptyList()
        }
        // The attachment is text, named by the constant below, with the whole saved log as its
        // content.
        return listOf(ErrorAttachmentLog.attachmentWithText(savedLog, LOG_ATTACHMENT_NAME))
    }

    companion object {
        private const val LOG_ATTACHMENT_NAME = "log.txt"
    }
}
