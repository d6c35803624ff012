/*
 * Settings row with a title, a text and an on/off Switch that reports each change with its
 * SettingTypeSwitch and the new state. init finds the three views in each constructor and again in
 * onFinishInflate, once the XML children exist.
 */
package de.cyvonor.swr3.settings.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import de.cyvonor.swr3.app_implementation.common.R;
import de.cyvonor.swr3.settings.SettingTypeSwitch;
import de.cyvonor.swr3.settings.interfaces.SettingActionListener;

public class SettingItemSwitch extends ConstraintLayout {

    private TextView titleTV;
    private TextView textTV;
    private Switch itemSwitch;

    public SettingItemSwitch(Context context) {
        super(context);
        init();
    }

    public SettingItemSwitch(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public SettingItemSwitch(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        init();
    }

    private void init() {
        titleTV = findViewById(R.id.item_setting_switch_title);
        textTV = findViewById(R.id.item_setting_switch_text);
        itemSwitch = findViewById(R.id.item_setting_switch_view);
    }

    public void setupItem(String title, String text, SettingActionListener listener, SettingTypeSwitch settingType, boolean checked) {
        titleTV.setText(title);
        textTV.setText(text);
        // setChecked runs before the new listener is attached, so the initial state is not
        // reported to it. A listener from an earlier setupItem call is still attached at this
        // point and fires if the state changes.
        itemSwitch.setChecked(checked);
        // This replaces any earlier listener. It fires for user taps and for setChecked calls made
        // later alike.
        itemSwitch.setOnCheckedChangeListener((view, isChecked) -> {
            listener.onSwitchToggled(settingType, isChecked);
        });
    }
}
