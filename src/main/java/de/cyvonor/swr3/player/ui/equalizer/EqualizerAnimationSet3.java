/*
 * Thirteen 150 ms steps, 1.95 s per loop, between 10% and 70% of parent height. Each step starts
 * where the previous one ended, and the last returns to .3 so the loop wraps without a jump.
 */
package de.cyvonor.swr3.player.ui.equalizer;

import android.view.View;

class EqualizerAnimationSet3 extends AbstractEqualizerAnimationController {

    EqualizerAnimationSet3(View animatedView) {
        super(animatedView);
        addAnimation(.3f, .5f, 150);
        addAnimation(.5f, .3f, 150);
        addAnimation(.3f, .1f, 150);
        addAnimation(.1f, .25f, 150);
        addAnimation(.25f, .4f, 150);
        addAnimation(.4f, .7f, 150);
        addAnimation(.7f, .4f, 150);
        addAnimation(.4f, .5f, 150);
        addAnimation(.5f, .1f, 150);
        addAnimation(.1f, .3f, 150);
        addAnimation(.3f, .2f, 150);
        addAnimation(.2f, .4f, 150);
        addAnimation(.4f, .3f, 150);
    }
}
