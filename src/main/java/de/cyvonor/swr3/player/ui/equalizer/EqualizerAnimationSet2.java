/*
 * Four 150 ms steps, 600 ms per loop, between 10% and 75% of parent height. The last step ends at
 * .3, where the first begins.
 */
package de.cyvonor.swr3.player.ui.equalizer;

import android.view.View;

class EqualizerAnimationSet2 extends AbstractEqualizerAnimationController {

    EqualizerAnimationSet2(View animatedView) {
        super(animatedView);
        addAnimation(.3f, .75f, 150);
        addAnimation(.75f, .25f, 150);
        addAnimation(.25f, .1f, 150);
        addAnimation(.1f, .3f, 150);
    }
}
