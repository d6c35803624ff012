/*
 * Holds string resource ids and click callbacks for a dialog with a required positive button and
 * optional negative and neutral buttons, resolving texts against a Context on request.
 */
package de.cyvonor.swr3.ccc.errors

import android.content.Context

abstract class SwrDialog(
    private val titleRes: Int,
    private val messageRes: Int,
    private val positiveRes: Int,
    private val negativeRes: Int?,
    val positiveClick: (() -> Unit),
    val negativeClick: (() -> Unit)?,
    private val neutralRes: Int? = null,
    val neutralClick: (() -> Unit)? = null
) {
    fun getTitle(context: Context): String = context.getString(titleRes)

    open fun getMessage(context: Context): String = context.getString(messageRes)

    fun getPositiveText(context: Context): String = context.getString(positiveRes)

    /**
     * Null when no resource id was given, as with getNeutralText.
     */
    fun getNegativeText(context: Context): String? = negativeRes?.let { context.getString(it) }

    fun getNeutralText(context: Context): String? = neutralRes?.let { context.getString(it) }
}
