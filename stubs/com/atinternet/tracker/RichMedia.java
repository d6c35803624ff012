/*
 * Stand-in for the AT Internet tracker library (com.atinternet:Tracker is not served). Common
 * part of a live or on-demand audio player; the send calls send nothing.
 */
package com.atinternet.tracker;

public abstract class RichMedia {

    RichMedia() {
    }

    public void setMediaLevel2(int mediaLevel2) {
    }

    public void sendPlay() {
    }

    public void sendPause() {
    }

    public void sendResume() {
    }

    public void sendStop() {
    }
}
