/*
 * Eight 150 ms steps, 1.2 s per loop, between 10% and 50% of parent height. Each step starts where
 * the previous one ended.
 */
package de.cyvonor.swr3.player.ui.equalizer;

import android.view.View;

class EqualizerAnimationSet1 extends AbstractEqualizerAnimationController {

    EqualizerAnimationSet1(View animatedView) {
        super(animatedView);
        addAnimation(.5f, .3f, 150);
        addAnimation(.3f, .1f, 150);
        addAnimation(.1f, .5f, 150);
        addAnimation(.5f, .3f, 150);
        addAnimation(.3f, .1f, 150);
        addAnimation(.1f, .4f, 150);
        addAnimation(.4f, .2f, 150);
        addAnimation(.2f, .5f, 150);
    }
}
