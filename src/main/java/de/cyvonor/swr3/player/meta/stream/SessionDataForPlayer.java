/*
 * Holds the final stream URL that a streaming session hands to the player, with a toString for
 * logging.
 */
package de.cyvonor.swr3.player.meta.stream;

public class SessionDataForPlayer {
    public final String URL;

    public SessionDataForPlayer(String URL) {
        this.URL = URL;
    }

    @Override
    public String toString() {
        return "SessionDataForPlayer{" +
                "URL='" + URL + '\'' +
                '}';
    }
}
