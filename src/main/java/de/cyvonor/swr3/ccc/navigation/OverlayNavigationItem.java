/*
 * Lists the overlay screens the app can navigate to, each carrying the title shown in the overlay
 * header; several screens have an empty title.
 */
package de.cyvonor.swr3.ccc.navigation;

public enum OverlayNavigationItem{
    SHOW_OVERVIEW("Sendungen"), SHOW_DETAIL("Sendungen"), SHOW_OFFLINE("Meine Sendungen"),
    PODCAST_OVERVIEW("Podcasts"), PODCAST_DETAIL("Podcasts"), PODCAST_EPISODE_DETAIL(""), PODCAST_OFFLINE_OVERVIEW("Meine Podcasts"),
    SONGS_OFFLINE_OVERVIEW("Mein Programm"), PLAYLIST_OVERVIEW("Playlist"), NEWS_OVERVIEW("Nachrichten"), NEWS_DETAIL("Nachrichten"),
    WEATHER_OVERVIEW("Wetter"), OFFLINE_OPEN_PLAYLIST(""), OFFLINE_OPEN_SHOWS(""), OFFLINE_OPEN_PODSCAST(""), TRAFFIC_OVERVIEW("Verkehr"),
    TRAFFIC_DETAIL(""), LIVESTREAM("");

    private String overlayHeaderTitle;

    OverlayNavigationItem(String overlayHeaderTitle) {
        this.overlayHeaderTitle = overlayHeaderTitle;
    }

    /**
     * Each enum constant is one shared instance, so this changes the title for every user of that
     * constant for the rest of the process.
     */
    public void setOverlayHeaderTitle(String overlayHeaderTitle) {
        this.overlayHeaderTitle = overlayHeaderTitle;
    }

    public String getOverlayHeaderTitle() {
        return overlayHeaderTitle;
    }
}
