/*
 * Shows one traffic incident as a list row: its creation date and time, then its text. The same
 * three pieces also become the row's spoken description. The views are looked up once in init and
 * reused on each bind call.
 */
package de.cyvonor.swr3.content.traffic.view.detail

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import de.cyvonor.android.impl.DayTimeUtils
import de.cyvonor.swr3.accessibilty.ContentDescriptionUtils
import de.cyvonor.swr3.app_implementation.common.R
import de.cyvonor.swr3.content.traffic.model.TrafficIncident

class TrafficIncidentViewHolder(itemView: View) :
                RecyclerView.ViewHolder(itemView) {

    private val timeTextView : TextView
    private val contentTextView : TextView

    init {
        timeTextView = itemView.findViewById(R.id.traffic_incident_time_text_view)
        contentTextView = itemView.findViewById(R.id.traffic_incident_content_text_view)
    }

    fun bind(trafficIncident: TrafficIncident) {

        // createdAt is read as seconds and turned into milliseconds for the date helpers, so 90
        // becomes 90000.
        val timestamp = trafficIncident.createdAt * 1000L

        timeTextView.text = itemView.context
                .getString(R.string.news_date_time,
                        DayTimeUtils.getContentItemFormattedDate(timestamp),
                        DayTimeUtils.formatTime(timestamp))

        contentTextView.text = trafficIncident.text

        // The row is made focusable so the combined description is read as one item rather than
        // field by field.
        itemView.isFocusable = true
        itemView.contentDescription = ContentDescriptionUtils.buildContentDescription(mutableListOf(
                DayTimeUtils.getContentItemFormattedDate(timestamp),
                DayTimeUtils.formatTime(timestamp),
                trafficIncident.text
        ))
    }
}
