/*
 * Shows a dialog with a NumberPicker for the snooze duration, from 1 to 30 minutes, starting at
 * the stored value. OK passes the current value to valueChangeListener as both old and new, while
 * Abbrechen just closes the dialog.
 */
package de.cyvonor.swr3.alarm

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.NumberPicker
import androidx.fragment.app.DialogFragment
import de.cyvonor.android.impl.TboApplication

class SnoozeDurationPicker : DialogFragment() {
    /**
     * If this is null, OK closes the dialog without reporting or saving anything.
     */
    var valueChangeListener: NumberPicker.OnValueChangeListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val numberPicker = NumberPicker(activity)
        numberPicker.minValue = 1
        numberPicker.maxValue = 30
        numberPicker.value = TboApplication.alarmStorage.getSnoozeDurationInMin()
        return AlertDialog.Builder(activity)
            .setTitle("Snooze-Dauer")
            .setMessage("in Minuten:")
            .setPositiveButton("Ok"
            ) { _, _ ->
                valueChangeListener?.onValueChange(
                    numberPicker,
                    numberPicker.getValue(),
                    numberPicker.getValue()
                )
            }
            .setNegativeButton("Abbrechen", null)
            .setView(numberPicker)
            .create()
    }
}
