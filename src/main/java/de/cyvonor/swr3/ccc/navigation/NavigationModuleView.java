package de.cyvonor.swr3.ccc.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * LinearLayout with the three standard view constructors, so it can be inflated from XML.
 */
public class NavigationModuleView extends LinearLayout {

    public NavigationModuleView(Context context) {
        super(context);
    }

    public NavigationModuleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NavigationModuleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    void initModule() {

    }
}
