/*
 * Times how long each track plays on the track player and sends playback reports. The constructor
 * watches the current player forever. When a TRACK player is present it attaches a playing-state
 * observer and an audio-item observer; for any other player it detaches them and clears all timing
 * state. A change to playing starts a clock, and a change to stopped turns the elapsed seconds
 * into one report, which is sent together with the locally stored reports. A track change during
 * playback reports the old track and restarts the clock for the new one.
 */
package de.cyvonor.swr3.player;

import android.content.Context;

import androidx.lifecycle.Observer;

import de.cyvonor.swr3.content.AudioItem;
import de.cyvonor.swr3.content.PlayableTrackItem;
import de.cyvonor.swr3.download.api.NetworkConnectivity;
import de.cyvonor.swr3.download.api.PlaybackReport;
import de.cyvonor.swr3.download.api.PlaybackReportRepository;
import de.cyvonor.swr3.download.network.NetworkServiceManager;

import java.util.Date;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

@Singleton
public class PlaybackReportHandler {

    private Context context;
    private TrackUrlPlayer trackUrlPlayer;
    private PlaybackReportRepository reportRepository;
    private Date currentTrackStart;
    private PlayableTrackItem currentTrack;
    private final NetworkServiceManager networkServiceManager;

    @Inject
    public PlaybackReportHandler(Context context, PlayerHandler playerHandler, PlaybackReportRepository reportRepository) {
        this.context = context;
        this.reportRepository = reportRepository;
        // The empty callback means this manager is only queried for the connection type when a
        // report is built.
        networkServiceManager = new NetworkServiceManager(context,() -> {});

        // Has no lifecycle owner, so the observer stays registered for as long as this singleton
        // exists.
        playerHandler.getCurrentPlayerLiveData().observeForever(currentPlayer -> {
            if(currentPlayer.getType() == PlayerType.TRACK) {
                Timber.d(false, "Observers added");
                trackUrlPlayer = ((TrackUrlPlayer) currentPlayer);
                trackUrlPlayer.getIsPlayingAudio().observeForever(onPlayingChangedObserver);
                trackUrlPlayer.getAudioItemData().observeForever(onAudioItemChangedObserver);
            } else {
                Timber.d(false, "Observers removed");

                if(trackUrlPlayer != null) {
                    trackUrlPlayer.getIsPlayingAudio().removeObserver(onPlayingChangedObserver);
                    trackUrlPlayer.getAudioItemData().removeObserver(onAudioItemChangedObserver);
                }

                trackUrlPlayer = null;
                currentTrack = null;
                currentTrackStart = null;
            }
        });
    }

    /**
     * A stop without a current track or start time sends nothing. For example, a start at 0 ms and
     * a stop at 185900 ms give 185 seconds, because the integer division truncates.
     */
    private Observer<Boolean> onPlayingChangedObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean isPlaying) {
            Timber.d(false, "onPlayingChanged for player %s", trackUrlPlayer);

            if(isPlaying) {
                currentTrackStart = new Date(System.currentTimeMillis());
            } else {
                if(currentTrack != null && currentTrackStart != null) {
                    Timber.d(false, "track %s - trackStart %s", currentTrack, currentTrackStart);
                    int playbackTime = (int) ((System.currentTimeMillis() - currentTrackStart.getTime()) / 1000);
                    PlaybackReport trackReport = new PlaybackReport(
                            currentTrack.getLikedTrack().getLikeData().getId(),
                            currentTrackStart.getTime(),
                            playbackTime,
                            networkServiceManager.isConnectedToMobile() ? NetworkConnectivity.MOBILE : NetworkConnectivity.WIFI);

                    // The new report is appended to the locally stored ones and the whole list is
                    // sent in one call.
                    List<PlaybackReport> playbackReports = PlaybackReportUtils.loadLocalReports(context);
                    playbackReports.add(trackReport);
                    reportRepository.reportPlayback(playbackReports);

                    // Clearing the start time keeps a repeated stop from reporting the same
                    // session twice.
                    currentTrackStart = null;
                }
            }
        }
    };

    private Observer<AudioItem> onAudioItemChangedObserver = new Observer<AudioItem>() {
        @Override
        public void onChanged(AudioItem currentAudioItem) {
            Timber.d(false, "currentTrack set to %s", currentAudioItem);
            // A track change while playing reports the previous track and starts timing the new one.
            boolean wasPlaying = currentTrack != null && currentTrackStart != null;
            if(wasPlaying) {
                onPlayingChangedObserver.onChanged(false);
            }
            currentTrack = (PlayableTrackItem) currentAudioItem;
            // The new track's clock starts now, because the report above ended the previous
            // session at this moment.
            if(wasPlaying) {
                currentTrackStart = new Date(System.currentTimeMillis());
            }
        }
    };
}
