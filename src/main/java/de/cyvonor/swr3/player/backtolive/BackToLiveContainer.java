/*
 * A frame that hosts a BackToLiveView and controls whether it is shown. bind makes the view
 * visible and passes the player and current-time data on to it. For a streaming player, bind also
 * observes the current channel and hides the view whenever that channel is not the main one. For
 * other player types the view stays visible.
 */
package de.cyvonor.swr3.player.backtolive;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import de.cyvonor.swr3.app_implementation.common.R;
import de.cyvonor.swr3.channels.ChannelApp;
import de.cyvonor.swr3.player.AbstractPlayer;
import de.cyvonor.swr3.player.PlayerType;
import de.cyvonor.swr3.player.StreamingPlayer;

import timber.log.Timber;

public class BackToLiveContainer extends FrameLayout {

  private BackToLiveView backToLiveView;
  private LiveData<ChannelApp> channelLiveData;

  public BackToLiveContainer(@NonNull Context context) {
    super(context);
  }

  public BackToLiveContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public BackToLiveContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public void onFinishInflate() {
    Timber.v(false, "onFinishInflate()");
    // The view is looked up during inflation, so bind only works after onFinishInflate has run.
    backToLiveView = findViewById(R.id.view_player_back_to_live_container_backToLiveView);
    super.onFinishInflate();
  }

  public void bind(LifecycleOwner lifecycleOwner, AbstractPlayer player, LiveData<Long> currentTimeLiveData) {
    backToLiveView.setVisibility(VISIBLE);
    backToLiveView.bind(lifecycleOwner, player, currentTimeLiveData);

    // The player type is checked with getType rather than instanceof. The cast relies on STREAMING
    // players being StreamingPlayer instances.
    if (player.getType() == PlayerType.STREAMING) {
      final StreamingPlayer streamingPlayer = (StreamingPlayer) player;
      channelLiveData = streamingPlayer.getCurrentChannel();
      channelLiveData.observe(lifecycleOwner, (ChannelApp channelApp) -> {
        if (channelApp.isMainChannel()) {
          backToLiveView.setVisibility(VISIBLE);
        } else {
          // INVISIBLE rather than GONE keeps the container's space reserved while a non-main
          // channel plays.
          backToLiveView.setVisibility(INVISIBLE);
        }
      });
    }
  }

}
