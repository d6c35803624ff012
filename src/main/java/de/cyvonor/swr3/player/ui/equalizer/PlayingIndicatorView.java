/*
 * Shows a three-bar playing indicator that observes a Boolean stream. True resets the bars and
 * starts one looping animation controller per bar; false stops the controllers and pushes the bars
 * down. The bars are looked up by id in onFinishInflate, so the layout must contain them and
 * inflation must finish before other methods run. The isPlaying flag lets onMeasure keep stopped
 * bars at the bottom after relayout.
 */
package de.cyvonor.swr3.player.ui.equalizer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import de.cyvonor.swr3.app_implementation.common.R;

import timber.log.Timber;

public class PlayingIndicatorView extends FrameLayout implements Observer<Boolean> {

    private View bar1;
    private View bar2;
    private View bar3;
    private boolean isPlaying;

    private EqualizerAnimationSet1 set1;
    private EqualizerAnimationSet2 set2;
    private EqualizerAnimationSet3 set3;

    public PlayingIndicatorView(@NonNull Context context) {
        super(context);
    }

    public PlayingIndicatorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayingIndicatorView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        Timber.d("onFinishInflate()");
        initBars();
        this.set1 = new EqualizerAnimationSet1(this.bar1);
        this.set2 = new EqualizerAnimationSet2(this.bar2);
        this.set3 = new EqualizerAnimationSet3(this.bar3);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // barsToBottom uses getMeasuredHeight, which is valid only after super.onMeasure has run.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if(!this.isPlaying)
            this.barsToBottom();
    }

    private void initBars() {
        this.bar1 = findViewById(R.id.equalizer_bar_1);
        this.bar2 = findViewById(R.id.equalizer_bar_2);
        this.bar3 = findViewById(R.id.equalizer_bar_3);
    }

    void resetTranslations() {
        Timber.d( "resetTranslations()");
        this.bar1.setTranslationY(0);
        this.bar2.setTranslationY(0);
        this.bar3.setTranslationY(0);
    }

    void barsToBottom() {
        // Shifts each bar down by the view height less 10 px; at a 100 px height that is 90 px.
        this.bar1.setTranslationY(getMeasuredHeight()-10);
        this.bar2.setTranslationY(getMeasuredHeight()-10);
        this.bar3.setTranslationY(getMeasuredHeight()-10);
    }

    void startEqualizer() {
        // Translations are cleared first because the animation offsets apply on top of any view
        // translation, which would otherwise still hold the bottom offset.
        resetTranslations();
        this.set1.start();
        this.set2.start();
        this.set3.start();
        isPlaying = true;
    }

    void stopEqualizer() {
        this.set1.stop();
        this.set2.stop();
        this.set3.stop();
        barsToBottom();
        isPlaying = false;
    }

    public void setBarColor(int color) {
        bar1.setBackgroundColor(color);
        bar2.setBackgroundColor(color);
        bar3.setBackgroundColor(color);
    }

    @Override
    public void onChanged(Boolean isPlaying) {
        Timber.d("onChanged()");
        // A null value would throw a NullPointerException when unboxed.
        if(isPlaying)
            this.startEqualizer();
        else
            this.stopEqualizer();
    }
}
