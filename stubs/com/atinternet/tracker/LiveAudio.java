/*
 * Stand-in for the AT Internet tracker library (com.atinternet:Tracker is not served). A live
 * audio player.
 */
package com.atinternet.tracker;

public class LiveAudio extends RichMedia {
    LiveAudio() {
    }
}
