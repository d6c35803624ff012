/*
 * Both overrides lock on the formatter itself. DateFormat's shorter calls, format(Date) and
 * parse(String), pass through these two overrides, so they are covered by the same lock.
 */
package de.cyvonor.android.impl;

import java.text.FieldPosition;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A SimpleDateFormat that may be shared between threads: formatting and parsing are serialised.
 */
public class SimpleDateFormatThreadSafe extends SimpleDateFormat {

    public SimpleDateFormatThreadSafe(String pattern, Locale locale) {
        super(pattern, locale);
    }

    @Override
    public synchronized StringBuffer format(Date date, StringBuffer toAppendTo, FieldPosition pos) {
        // SimpleDateFormat keeps a Calendar field that it changes while formatting, so two calls
        // overlapping here could mix their fields.
        return super.format(date, toAppendTo, pos);
    }

    @Override
    public synchronized Date parse(String text, ParsePosition pos) {
        // Parsing writes to the same Calendar, so it needs the same lock as format.
        return super.parse(text, pos);
    }
}
