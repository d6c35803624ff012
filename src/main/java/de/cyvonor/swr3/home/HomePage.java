/*
 * Fixed set of home pages, each tied to a pager position, a tab icon, and title and subtitle
 * string resources. A static map built from the constants turns a position back into a page. Two
 * string lookups map page names and module names to pages, falling back to RADIO.
 */
package de.cyvonor.swr3.home;

import de.cyvonor.swr3.app_implementation.common.BuildConfig;
import de.cyvonor.swr3.app_implementation.common.R;

import java.util.HashMap;

public enum HomePage {
    RADIO(0, R.drawable.ic_radio, R.string.home_radio_title, R.string.home_radio_subtitle),
    NOW(1, R.drawable.ic_aktuell, R.string.home_news_title, R.string.home_news_subtitle),
    USER(2, R.drawable.ic_fuer_mich_active, R.string.home_my_title, R.string.home_my_subtitle);


    /**
     * Filled in the static block below; enum constants are constructed before that block runs, so
     * values() is complete there.
     */
    private static final HashMap<Integer, HomePage> lookup = new HashMap<>();
    private int pos;
    private int icon;
    private int title;
    private int subtitle;

    HomePage(int pos, int icon, int title, int subtitle)
    {
        this.pos = pos;
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
    }

    public int getPosition() {
        return pos;
    }

    public int getIcon() {
        return icon;
    }

    public int getTitle() {
        return title;
    }

    public int getSubtitle() {
        return subtitle;
    }


    static
    {
        for(HomePage s : values())
        {
            lookup.put(s.pos, s);
        }
    }

    public static HomePage get(int pos)
    {
        HomePage s = lookup.get(pos);
        // An unknown position fails fast when STRICT_CHECKS is on; otherwise it maps to RADIO.
        if (s == null) {
            if(BuildConfig.STRICT_CHECKS) {
                throw new RuntimeException("No page found for position: " + pos);
            } else {
                return RADIO;
            }
        }
        return s;
    }

    public static HomePage getPageForName(String name) {
        // A switch on a null String throws NullPointerException; any other unmatched name gives
        // RADIO.
        switch (name) {
            case "news":
                return NOW;
            case "radio":
                return RADIO;
            case "me":
                return USER;
            default:
                return RADIO;
        }
    }

    public static HomePage getPageForModule(String moduleName) {
        switch (moduleName) {
            // track, weather and traffic belong to NOW; feedback and every other module name go to
            // RADIO.
            case "track":
            case "weather":
            case "traffic":
                return NOW;
            case "feedback":
                return RADIO;
            default:
                return RADIO;
        }
    }
}
