/*
 * Settings row that shows a title and an optional text, and reports taps anywhere on the row
 * together with its SettingTypeLink. As in the other setting rows, init runs in each constructor
 * and again in onFinishInflate, so the view lookups succeed once the XML children exist.
 */
package de.cyvonor.swr3.settings.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import de.cyvonor.swr3.app_implementation.common.R;
import de.cyvonor.swr3.settings.SettingTypeLink;
import de.cyvonor.swr3.settings.interfaces.SettingActionListener;

public class SettingItemLink extends ConstraintLayout {

    private TextView titleTV;
    private TextView textTV;
    private ImageView linkIV;

    public SettingItemLink(Context context) {
        super(context);
        init();
    }

    public SettingItemLink(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public SettingItemLink(Context context, AttributeSet attrs, int defStyle)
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
        linkIV = findViewById(R.id.item_setting_link_imageView);
    }

    public void setupItem(String title, String text, SettingActionListener listener, SettingTypeLink settingType) {
        titleTV.setText(title);
        // Empty text hides the text view so the title stands alone. The other branch sets VISIBLE
        // again because the row may be set up more than once. The text must not be null, since
        // isEmpty is called on it.
        if (text.isEmpty()) {
            textTV.setVisibility(View.GONE);
        } else {
            textTV.setVisibility(View.VISIBLE);
            textTV.setText(text);
        }
        // The listener covers the whole row, not only the text, and each setupItem call replaces
        // it with one holding the new listener and settingType.
        setOnClickListener(view -> {
            listener.onLinkClicked(settingType);
        });
    }
}
