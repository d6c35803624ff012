/*
 * A pill that shows either a live marker or a time label, each with its own icon and colors. Two
 * sources drive it: the player's BackToLiveData, where onChanged picks the live or date UI, and
 * the current-time LiveData, which formats a clock for streams or an elapsed-of-total label for
 * files. Whichever source fires last sets the shown text. For streaming players, the command's
 * working state makes the view pulse, and only the full-player variant responds to taps by running
 * the back-to-live command. The mini variant hides itself when live.
 */
package de.cyvonor.swr3.player.backtolive;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import de.cyvonor.android.impl.DayTimeUtils;
import de.cyvonor.swr3.app_implementation.common.R;
import de.cyvonor.swr3.content.AudioItem;
import de.cyvonor.swr3.interfaces.basic.cmds.CommandClickListener;
import de.cyvonor.swr3.interfaces.basic.cmds.IsWorkingProperty;
import de.cyvonor.swr3.interfaces.player.UrlMicroPlayer;
import de.cyvonor.swr3.player.AbstractPlayer;
import de.cyvonor.swr3.player.PlayerType;
import de.cyvonor.swr3.player.StreamingPlayer;
import de.cyvonor.swr3.player.TrackUrlPlayer;

import timber.log.Timber;

public class BackToLiveView extends LinearLayout implements Observer<BackToLiveData> {

  /**
   * Read from the isMiniPlayer XML attribute, defaulting to false. The one-argument constructor
   * skips init, so the flag stays false there.
   */
  private boolean isMiniPlayer;
  private ImageView backToLiveIcon;
  private TextView backToLiveText;
  private CardView backToLiveBg;
  private ObjectAnimator pulse;

  public BackToLiveView(Context context) {
    super(context);
  }

  public BackToLiveView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.init(context, attrs, 0);
  }

  public BackToLiveView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.init(context, attrs, defStyleAttr);
  }

  private void init(Context context, AttributeSet attrs, int defStyleAttr) {
    final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BackToLiveView, defStyleAttr, 0);
    isMiniPlayer = typedArray.getBoolean(R.styleable.BackToLiveView_isMiniPlayer, false);
    // The TypedArray must be recycled once the attribute has been read.
    typedArray.recycle();
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();

    backToLiveIcon = findViewById(R.id.backtolive_imageView);
    backToLiveText = findViewById(R.id.backtolive_textView);
    backToLiveBg = findViewById(R.id.backtoLive_background);

    // pulse is created here, so indicateWorking must not run before inflation.
    initWorkingAnimation();
  }


  public void bind(LifecycleOwner lifecycleOwner, AbstractPlayer player, LiveData<Long> currentTimeLiveData) {
    if (player instanceof StreamingPlayer) {
      final StreamingPlayer streamingPlayer = (StreamingPlayer) player;

      // The click listener is created once per bind and reused for every tap.
      final CommandClickListener backtoLiveClickListener = streamingPlayer.backToLiveCommand.createCommandClickListener();

      streamingPlayer.backToLiveCommand.getIsWorking().observe(lifecycleOwner, this::indicateWorking);

      // set click listener only for the full player
      if (!isMiniPlayer) {
        this.setOnClickListener(view -> {
          backtoLiveClickListener.onClick(this);
          // Right after the command runs, the current wall-clock time is recorded as the paused
          // time.
          streamingPlayer.setPausedTimeTo(System.currentTimeMillis());
        });
      }
    }

    // GONE collapses the icon's space for track players; every other player keeps the icon.
    backToLiveIcon.setVisibility(player instanceof TrackUrlPlayer ? GONE : View.VISIBLE);

    player.getBackToLiveData().observe(lifecycleOwner, this);

    // This fires on every time update and overwrites any text that onChanged set earlier.
    currentTimeLiveData.observe(lifecycleOwner, (Long currentTime) -> {
      if (player.getType() == PlayerType.STREAMING) {
        final String time = DayTimeUtils.formatTimeWithSeconds(currentTime);
        final String text = getContext().getString(R.string.player_backtolive_clock, time);
        showDateUI(text);
      } else {
        // Any non-streaming player is cast to UrlMicroPlayer to read its current item.
        final UrlMicroPlayer urlPlayer = (UrlMicroPlayer) player;
        AudioItem audioItem = urlPlayer.getAudioItemData().getValue();
        // The duration in seconds is converted to milliseconds, for example 180 s to 180000 ms. A
        // missing item counts as 0.
        final String maxText = PlaybackTime.Companion.formatMs(audioItem == null ? 0L : audioItem.getDurationInSeconds() * 1000L);
        final String time = PlaybackTime.Companion.formatMs(currentTime);
        final String text = getContext().getString(R.string.player_backtolive_file, time, maxText);

        showDateUI(text);
      }
    });
  }

  @Override
  public void onChanged(BackToLiveData backToLiveData) {
    // Live data takes the live UI; any other state shows the text that the data builds for this
    // size of player.
    if (backToLiveData.isLive()) {
      showLiveUI();
    } else {
      final String text = backToLiveData.getText(getContext(), isMiniPlayer);
      showDateUI(text);
    }
  }

  private void showLiveUI() {
    if (isMiniPlayer) {
      // The mini player hides itself entirely, and showDateUI makes it visible again.
      this.setVisibility(GONE);
    } else {
      backToLiveIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_live));
      backToLiveIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.black_500));
      backToLiveText.setText(getContext().getString(R.string.player_backtolive_text));
      backToLiveText.setTextColor(ContextCompat.getColor(getContext(), R.color.black_500));
      backToLiveBg.setCardBackgroundColor(ContextCompat.getColor(getContext(), R.color.button_playback_background));
    }
  }

  private void showDateUI(String text) {
    Timber.d(false, "showDateUI() - %s", text);

    // Visibility is restored here, undoing the GONE set by showLiveUI.
    this.setVisibility(VISIBLE);
    backToLiveIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_timeshift));
    backToLiveIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.white_500));
    backToLiveText.setText(text);
    backToLiveText.setTextColor(ContextCompat.getColor(getContext(), R.color.white_500));
    backToLiveBg.setCardBackgroundColor(ContextCompat.getColor(getContext(), R.color.black_500));
  }

  private void initWorkingAnimation() {
    // Alpha goes 1 → 0.3 → 1 over 1000 ms and repeats in reverse mode until it is cancelled.
    pulse = ObjectAnimator.ofFloat(BackToLiveView.this, "alpha", 1f, .3f, 1f);
    pulse.setDuration(1000);
    pulse.setRepeatCount(ObjectAnimator.INFINITE);
    pulse.setRepeatMode(ObjectAnimator.REVERSE);
  }

  private void indicateWorking(IsWorkingProperty isWorkingCmd) {
    if (isWorkingCmd == IsWorkingProperty.TRUE) {
      pulse.start();
    } else {
      // cancel() leaves alpha at its mid-animation value, so it is reset to fully opaque.
      pulse.cancel();
      setAlpha(1f);
    }
  }
}
