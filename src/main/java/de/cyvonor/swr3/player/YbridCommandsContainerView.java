/*
 * A card that shows a row of player command buttons, backed by a cast route button, and fades
 * itself in or out for the scrub bar. bind observes a LiveData list of commands, and onBind
 * rebuilds one PlayerCommandView per command each time the list changes, splitting the row weight
 * evenly among them. Clicks on the airplay command are forwarded to the route button.
 * onFinishInflate must run before bind, because it looks up both the row and the button. toggleUI
 * only appends an alpha animator to the caller's list and does not start it.
 */
package de.cyvonor.swr3.player;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.mediarouter.app.MediaRouteButton;

import com.google.android.gms.cast.framework.CastButtonFactory;

import de.cyvonor.swr3.app_implementation.common.R;
import de.cyvonor.swr3.interfaces.player.PlayerCommand;
import de.cyvonor.swr3.player.cmds.other.AirplayCommand;
import de.cyvonor.swr3.player.cmds.ui.PlayerCommandView;
import de.cyvonor.swr3.player.ui.scrubbar.interfaces.ScrubBarListener;

import java.util.List;

import timber.log.Timber;

public class YbridCommandsContainerView extends CardView implements ScrubBarListener {
  private MediaRouteButton mMediaRouteButton;
  private LinearLayout linearLayout;

  public YbridCommandsContainerView(@NonNull Context context) {
    super(context);
  }

  public YbridCommandsContainerView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public YbridCommandsContainerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public void onFinishInflate() {
    super.onFinishInflate();

    linearLayout = findViewById(R.id.ybrid_commands_container_linearLayout);

    mMediaRouteButton = findViewById(R.id.ybrid_commands_media_route_button);
    // The Cast SDK wires this button to the cast framework, so a click on it behaves like a cast
    // button.
    CastButtonFactory.setUpMediaRouteButton(getContext(), mMediaRouteButton);
  }

  public void bind(LiveData<List<PlayerCommand>> _commands, LifecycleOwner lifecycleOwner) {
    // The row is cleared first, so a bind with no value leaves an empty row rather than stale
    // views.
    linearLayout.removeAllViews();

    // If the LiveData holds no value yet, no observer is added, so later values are not shown for
    // this bind.
    if(_commands.getValue()==null) {
      Timber.e("no value in live data");
      return;
    }

    // onBind clears the row itself, so each emission replaces the views rather than appending to
    // them.
    _commands.observe(lifecycleOwner, (List<PlayerCommand> cmds) -> {
      onBind(cmds, lifecycleOwner);
    });

  }

  private void onBind(List<PlayerCommand> _commands, LifecycleOwner lifecycleOwner) {
    linearLayout.removeAllViews();


    // The weight sum equals the command count; for example, three commands give a sum of 3. An
    // empty list leaves the previous weight sum unchanged.
    if (_commands.size()>0) {
      linearLayout.setWeightSum(_commands.size());
    }

    for (PlayerCommand command : _commands) {

      final PlayerCommandView back30sCommandView = PlayerCommandView.create(linearLayout);

      // The view is added to the row before it is bound to its command.
      linearLayout.addView(back30sCommandView);

      back30sCommandView.bind(command, lifecycleOwner);

      if (command instanceof AirplayCommand) {
        // This is set after bind, so it replaces any click listener that bind may have installed
        // on the view.
        back30sCommandView.setOnClickListener(castClickListener);
      }
    }

  }

  private View.OnClickListener castClickListener = v -> {
    // Delegates to the route button, so the airplay command button acts as the cast trigger.
    mMediaRouteButton.performClick();
  };


  private Animator hideControls() {
    // Fades alpha from 1 to 0 over the shared maxiplayer duration, requesting a layout on every
    // frame.
    final ValueAnimator animator = ValueAnimator.ofFloat(1, 0);
    animator.setDuration(getContext().getResources().getInteger(R.integer.maxiplayer_anim_duration));

    animator.addUpdateListener(animation -> {
      final Float animatedFraction = (Float) animation.getAnimatedValue();
      setAlpha(animatedFraction);
      requestLayout();
    });

    animator.setInterpolator(new AccelerateDecelerateInterpolator());
    return animator;

  }

  private Animator showControls() {
    // This mirrors hideControls, running alpha from 0 up to 1.
    final ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
    animator.setDuration(getContext().getResources().getInteger(R.integer.maxiplayer_anim_duration));

    animator.addUpdateListener(animation -> {
      final Float animatedFraction = (Float) animation.getAnimatedValue();
      setAlpha(animatedFraction);
      requestLayout();
    });

    animator.setInterpolator(new AccelerateDecelerateInterpolator());
    return animator;
  }

  @Override
  public void toggleUI(boolean hide, List<Animator> animators) {

    // The method only appends the animator; the caller is responsible for starting the animators
    // in the list.
    if (hide) {
      animators.add(hideControls());
    } else {
      animators.add(showControls());
    }

  }
}
