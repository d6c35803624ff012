/*
 * Describes the app's playback controller. It covers lifecycle calls, preparing a stream URL or an
 * on-demand playlist of liked songs, and cast setup. It reports its state through LiveData streams
 * of player state, events, the current player and tag, and answers position and duration queries.
 */
package de.cyvonor.swr3.interfaces.player.variants;

import androidx.lifecycle.LiveData;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ext.cast.CastPlayer;
import com.google.android.gms.cast.MediaInfo;

import de.cyvonor.android.impl.LiveDataSource;
import de.cyvonor.swr3.download.persistence.LikedSongItem;
import de.cyvonor.swr3.player.exo.ExoPlayerState;
import de.cyvonor.swr3.player.exo.MediaType;

import java.util.List;

@SuppressWarnings("unused")
public interface AppPlayer {
    
    void start();
    
    void stop();
    
    de.cyvonor.swr3.ccc.errors.base.Error getPlaybackError();
    
    CastPlayer getCastPlayer();
    
    boolean requiresUrl();
    
    void setupCast(MediaInfo info, MediaType type);
    
    boolean isPlaying();
    
    void pause();
    
    void resume();
    
    void onDestroy();
    
    void preparePlayerFor(String url);
    
    boolean isLoading();
    
    /**
     * getStates delivers each state change to observers, while getCurrentState returns a snapshot.
     */
    LiveData<ExoPlayerState> getStates();
    
    ExoPlayerState getCurrentState();
    
    LiveDataSource<ExoEvent> getEventsLiveData();
    
    void prepareOnDemandPlaylist(List<LikedSongItem> songs);
    
    LiveData<Player> getCurrentPlayerLiveData();
    
    LiveData<String> getCurrentTagLiveData();
    
    Player getCurrentExoPlayer();
    
    void shiftTo(long position);
    
    long getDuration();
    
    long getCurrentPosition();
}
