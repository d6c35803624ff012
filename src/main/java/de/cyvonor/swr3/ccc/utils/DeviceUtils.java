package de.cyvonor.swr3.ccc.utils;

import android.content.res.Configuration;
import android.content.res.Resources;

public class DeviceUtils {

    /** Screens at least this wide (smallest width, dp) count as tablets. */
    private static final int TABLET_MIN_WIDTH_DP = 600;

    public static DeviceWidth getDeviceWidth() {
        return configuration().smallestScreenWidthDp >= TABLET_MIN_WIDTH_DP
                ? DeviceWidth.TABLET_BIG_WIDTH : DeviceWidth.PHONE_WIDTH;
    }

    public static boolean isPhone() {
        return getDeviceWidth() == DeviceWidth.PHONE_WIDTH;
    }

    /** The user's font size setting, 1 for normal. */
    public static float getFontScale() {
        return configuration().fontScale;
    }

    private static Configuration configuration() {
        return Resources.getSystem().getConfiguration();
    }
}
