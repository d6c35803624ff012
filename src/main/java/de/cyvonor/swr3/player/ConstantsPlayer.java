package de.cyvonor.swr3.player;

public class ConstantsPlayer {

    /**
     * Whether StreamApi queries the stream meta data as soon as it is created, so channels and the
     * track on air are known before playback starts.
     */
    public static boolean IS_AUTO_QUERY_META() {
        return true;
    }
}
