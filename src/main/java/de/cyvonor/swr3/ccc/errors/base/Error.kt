/*
 * Base for errors holding title and message resources, message format arguments, an IO-exception
 * flag and an optional OK label and action, resolved against a Context.
 */
package de.cyvonor.swr3.ccc.errors.base

import android.content.Context

abstract class Error(
        private val titleRes: Int,
        private val messageRes: Int,
        val wasIOException: Boolean,
        private val formatArgs: Array<String>,
        private val optionalStringRes: Int? = null,
        private val okStringRes: Int? = null,
        val okClick: () -> Unit = {},
) {
    fun getTitle(context: Context): String {
        return context.getString(titleRes)
    }

    fun getMessage(context: Context): String =
            if (optionalStringRes != null)
                context.getString(messageRes, context.getString(optionalStringRes))
            else
                context.getString(messageRes, *formatArgs)

    fun getOk(context: Context): String? = okStringRes?.let { context.getString(it) }
}
