package de.cyvonor.utils;

import androidx.annotation.DimenRes;

import de.cyvonor.android.impl.TboApplication;

public class UiUtils {

    /**
     * A dimension of the app's resources in whole pixels.
     */
    public static int getDimensPx(@DimenRes int dimenRes) {
        return TboApplication.getAppContext().getResources().getDimensionPixelSize(dimenRes);
    }
}
