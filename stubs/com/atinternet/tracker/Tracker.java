/*
 * Stand-in for the AT Internet tracker library (com.atinternet:Tracker is not served). It keeps
 * the configuration and builds screens and players; nothing is sent.
 */
package com.atinternet.tracker;

import java.util.HashMap;
import java.util.Map;

public class Tracker {

    private final Map<String, Object> configuration = new HashMap<>();
    private final TrackerContext context = new TrackerContext();

    Tracker() {
    }

    /**
     * Takes the keys over at once and then reports the end.
     */
    public void setConfig(HashMap<String, Object> config, SetConfigCallback callback) {
        configuration.putAll(config);
        if (callback != null) {
            callback.setConfigEnd();
        }
    }

    public Map<String, Object> getConfiguration() {
        return configuration;
    }

    public TrackerContext Context() {
        return context;
    }

    public Screens Screens() {
        return new Screens();
    }

    public Players Players() {
        return new Players();
    }

    public static class TrackerContext {
        /**
         * Empty in this stub, unlike the real tracker, where it sets the level 2 site used by
         * later hits.
         */
        public void setLevel2(int level2) {
        }
    }

    public static class Screens {
        public Screen add(String name, String chapter1, String chapter2, String chapter3) {
            return new Screen(name, chapter1, chapter2, chapter3);
        }
    }

    public static class Players {
        public Player add() {
            return new Player();
        }
    }

    public static class Player {
        public LiveAudios LiveAudios() {
            return new LiveAudios();
        }

        public Audios Audios() {
            return new Audios();
        }
    }

    public static class LiveAudios {
        public LiveAudio add(String name, String chapter1, String chapter2, String chapter3) {
            return new LiveAudio();
        }
    }

    public static class Audios {
        public Audio add(String name, String chapter1, String chapter2, String chapter3, int duration) {
            return new Audio();
        }
    }
}
