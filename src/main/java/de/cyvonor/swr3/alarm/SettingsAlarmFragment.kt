/*
 * Shows the alarm settings screen and saves what the user changes. Each change goes through its
 * own path. A picked time goes from the TimePickerDialog to onTimeSet, then setAlarmTime, then
 * alarmHandler and timeView. The snooze duration goes from SnoozeDurationPicker to onValueChange,
 * then alarmStorage and snoozeView. The radio switch goes to onSwitchToggled. The start button
 * turns the stored alarm time into its next future occurrence and passes it to
 * AlarmActiveActivity. Injection in onCreate has to finish before onCreateView, because
 * onCreateView reads alarmHandler.
 */
package de.cyvonor.swr3.alarm

import android.app.TimePickerDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.TextView
import android.widget.TimePicker
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import de.cyvonor.android.impl.DayTimeUtils
import de.cyvonor.android.impl.TboApplication
import de.cyvonor.swr3.app_implementation.common.R
import de.cyvonor.swr3.ccc.dagger.DaggerWrapper
import de.cyvonor.swr3.ccc.navigation.NavigationManager
import de.cyvonor.swr3.settings.SettingTypeLink
import de.cyvonor.swr3.settings.SettingTypeSwitch
import de.cyvonor.swr3.settings.interfaces.SettingActionListener
import de.cyvonor.swr3.settings.ui.SettingItemSwitch
import java.util.Calendar
import javax.inject.Inject

class SettingsAlarmFragment : Fragment(), SettingActionListener,
    TimePickerDialog.OnTimeSetListener, NumberPicker.OnValueChangeListener {

    companion object {
        @JvmStatic
        fun newInstance(): SettingsAlarmFragment =
            SettingsAlarmFragment()
    }

    /**
     * These are assigned in onCreateView, and the onTimeSet and onValueChange callbacks write to
     * them, so those callbacks expect the view to exist.
     */
    lateinit private var timeView: TextView
    lateinit private var snoozeView: TextView
    @Inject
    lateinit var alarmHandler: AlarmHandler
    @Inject
    lateinit var navigationManager: NavigationManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This fills alarmHandler and navigationManager, and onCreateView relies on alarmHandler
        // already being set.
        DaggerWrapper.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_settings_alarm, container, false)
        val radioSwitch = view.findViewById<SettingItemSwitch>(R.id.settings_alarm_radio_switch)
        val startButton = view.findViewById<CardView>(R.id.settings_alarm_start_button)
        val timeContainer = view.findViewById<LinearLayout>(R.id.settings_alarm_time_container)
        val snoozeContainer = view.findViewById<ConstraintLayout>(R.id.settings_alarm_snooze_container)
        timeView = view.findViewById(R.id.settings_alarm_time)
        snoozeView = view.findViewById(R.id.settings_alarm_snooze_duration)

        // Passing this as the listener sends toggles to onSwitchToggled, and the switch starts
        // from the value of alarmHandler.getRadioSetting().
        radioSwitch.setupItem(
            getString(R.string.setting_alarm_radio_title), getString(R.string.setting_alarm_radio),
            this, SettingTypeSwitch.ALARM_RADIO, alarmHandler.getRadioSetting()
        )
        // The activity check means the start button does nothing while the fragment is detached.
        startButton.setOnClickListener {
            if (activity != null) {
                setupAlarm()
            }
        }
        timeContainer.setOnClickListener {
            // A stored value of -1L means no alarm time is set, so the dialog opens at the current
            // hour and minute instead, in 24-hour mode.
            var timestamp = TboApplication.alarmStorage.getAlarmTime()
            val cal = Calendar.getInstance()
            if (timestamp == -1L)
                timestamp = System.currentTimeMillis()
            cal.timeInMillis = timestamp
            val timePickerDialog = TimePickerDialog(context, this,
                cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), true
            )
            timePickerDialog.show()
        }
        snoozeContainer.setOnClickListener {
            val snoozePicker = SnoozeDurationPicker()
            // On OK, the picker's callback arrives at onValueChange of this fragment.
            snoozePicker.valueChangeListener = this
            snoozePicker.show(parentFragmentManager, "time picker")
        }

        val alarmTimestamp = alarmHandler.getLastAlarmTime()
        timeView.text = DayTimeUtils.formatTime(alarmTimestamp)
        snoozeView.text = TboApplication.alarmStorage.getSnoozeDurationInMin().toString()

        return view
    }

    private fun setupAlarm() {
        val resultCal = Calendar.getInstance()
        // The last alarm time is shifted by whole days until it lies in the future. For example,
        // 06:00 stored and now 07:30 gives tomorrow 06:00.
        resultCal.timeInMillis = alarmHandler.getLastAlarmTime()
        // While the selected time is in the past, move the alarm forward by one day
        while (resultCal.getTimeInMillis() < System.currentTimeMillis()) {
            // Calendar.add carries the day over month and year ends, so 31 January plus one day
            // gives 1 February.
            resultCal.add(Calendar.DAY_OF_MONTH, 1);
        }

        activity?.let {
            val startIntent = Intent(it, AlarmActiveActivity::class.java)
            // AlarmActiveActivity receives the next occurrence in epoch milliseconds under the
            // "ALARM_SETUP" extra.
            startIntent.putExtra("ALARM_SETUP", resultCal.timeInMillis)
            it.startActivity(startIntent)
        }

    }

    /**
     * The time is built on today's date with seconds set to zero. For example, at 14:20 a pick of
     * 08:15 is already past and becomes tomorrow 08:15, while a pick of 16:00 stays today 16:00.
     */
    private fun setAlarmTime(hours: Int, minutes: Int) {
        val resultCal = Calendar.getInstance()
        resultCal.set(Calendar.HOUR_OF_DAY, hours)
        resultCal.set(Calendar.MINUTE, minutes)
        resultCal.set(Calendar.SECOND, 0)
        // If the selected time is in the past, set the alarm for the next day
        if (resultCal.getTimeInMillis() < System.currentTimeMillis()) {
            resultCal.add(Calendar.DAY_OF_MONTH, 1);
        }
        alarmHandler.setLastAlarmTime(resultCal.getTimeInMillis())
        timeView.text = DayTimeUtils.formatTime(resultCal.getTimeInMillis())
    }

    /**
     * Only the ALARM_RADIO type is saved, and other switch types are ignored.
     */
    override fun onSwitchToggled(type: SettingTypeSwitch?, checked: Boolean) {
        if (type == SettingTypeSwitch.ALARM_RADIO) {
            TboApplication.alarmStorage.setShouldContinueRadio(checked)
        }
    }

    override fun onLinkClicked(type: SettingTypeLink?) {
    }

    override fun onTimeSet(view: TimePicker?, hourOfDay: Int, minute: Int) {
        setAlarmTime(hourOfDay, minute)
    }

    override fun onValueChange(picker: NumberPicker?, oldVal: Int, newVal: Int) {
        // SnoozeDurationPicker passes the chosen value as both oldVal and newVal, so only newVal
        // is read here.
        snoozeView.text = newVal.toString()

        TboApplication.alarmStorage.setSnoozeDurationInMin(newVal)
    }
}
