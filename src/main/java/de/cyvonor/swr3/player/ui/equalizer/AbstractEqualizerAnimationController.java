/*
 * Plays a looping sequence of vertical TranslateAnimations on one view. Subclasses queue steps
 * with addAnimation in their constructors, and start begins at the first step. The controller
 * listens for the end of each step and starts the next, wrapping to the first after the last.
 */
package de.cyvonor.swr3.player.ui.equalizer;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

import java.util.ArrayList;
import java.util.List;

abstract class AbstractEqualizerAnimationController implements Animation.AnimationListener {

    private View animatedView;
    private int index;
    private List<TranslateAnimation> animations;

    AbstractEqualizerAnimationController(View animatedView) {
        this.animatedView = animatedView;
        this.animations = new ArrayList<>();
        this.index = 0;
    }

    void start() {
        this.index = 0;
        animate();
    }

    /**
     * Only detaches the animation from the view. The index is left as it is; start resets it.
     */
    void stop() {
        this.animatedView.setAnimation(null);
    }

    /**
     * Y positions are fractions of the parent height while X stays 0. In a 200 px parent, .5 to .3
     * moves the offset from 100 px to 60 px.
     */
    void addAnimation(float fromY, float toY, int duration) {
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0,
                Animation.RELATIVE_TO_PARENT, fromY,
                Animation.RELATIVE_TO_PARENT, toY);
        translateAnimation.setDuration(duration);
        translateAnimation.setInterpolator(new LinearInterpolator());
        translateAnimation.setAnimationListener(this);
        this.animations.add(translateAnimation);
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The index already points past the step that just ended. With 4 steps it is 4 after the
        // last one ends, and is reset to 0.
        if(index == animations.size())
            index = 0;
        animate();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    private void animate() {
        // Needs at least one added step; with an empty list, get(0) throws
        // IndexOutOfBoundsException.
        this.animatedView.startAnimation(this.animations.get(this.index));
        this.index++;
    }
}
