/*
 * A base TextWatcher that runs the abstract validate method with the watched view's full current
 * text after every change, whether typed or set in code. Subclasses only supply validate, because
 * the three TextWatcher callbacks are final.
 */
package de.cyvonor.swr3.widget.studiomail;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

public abstract class TextValidator implements TextWatcher {
    private final TextView textView;

    public TextValidator(TextView textView) {
        this.textView = textView;
    }

    public abstract void validate(TextView textView, String text);

    /* Called when the text changes (typing, programmatic update, etc.) */
    @Override
    final public void afterTextChanged(Editable s) {
        // The text is read from the stored view rather than from s, so validate sees the whole
        // string of this view even if the watcher is attached elsewhere.
        String text = textView.getText().toString();
        validate(textView, text);
    }

    @Override
    final public void beforeTextChanged(CharSequence s, int start, int count, int after) { /* Don't care */ }

    @Override
    final public void onTextChanged(CharSequence s, int start, int before, int count) { /* Don't care */ }
}
