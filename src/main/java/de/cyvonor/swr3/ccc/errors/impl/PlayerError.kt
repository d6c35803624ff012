/*
 * Wraps a player failure in the generic error, flagging it as IO when the throwable is an
 * IOException.
 */
package de.cyvonor.swr3.ccc.errors.impl

import com.google.android.exoplayer2.upstream.HttpDataSource
import de.cyvonor.swr3.app_implementation.common.R
import de.cyvonor.swr3.ccc.errors.base.Error
import java.io.IOException

class PlayerError(
    val throwable: Throwable?,
    val missingUrl: Boolean = false,
) : Error(
    R.string.error_title,
    R.string.generic_error_message,
    throwable is IOException,
    emptyArray(),
) {
    /**
     * False when throwable is null.
     */
    fun wasInvalidResponseException() = throwable is HttpDataSource.InvalidResponseCodeException
}
