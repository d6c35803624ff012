/*
 * Settings row that shows a title and a text, both set by setupItem. Every constructor and
 * onFinishInflate call init, which looks up the two TextViews among the row's children. A lookup
 * in a constructor runs before children from XML are added and may give null. The call in
 * onFinishInflate repeats the lookup once the children exist, so setupItem belongs after
 * inflation.
 */
package de.cyvonor.swr3.settings.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import de.cyvonor.swr3.app_implementation.common.R;

public class SettingItemAppVersion extends ConstraintLayout {

    private TextView titleTV;
    private TextView textTV;

    public SettingItemAppVersion(Context context) {
        super(context);
        init();
    }

    public SettingItemAppVersion(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public SettingItemAppVersion(Context context, AttributeSet attrs, int defStyle)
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
        titleTV = findViewById(R.id.item_setting_link_title);
        textTV = findViewById(R.id.item_setting_link_text);
    }

    public void setupItem(String title, String text) {
        titleTV.setText(title);
        textTV.setText(text);
    }
}
