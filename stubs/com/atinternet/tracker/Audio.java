/*
 * Stand-in for the AT Internet tracker library (com.atinternet:Tracker is not served). An
 * on-demand audio player.
 */
package com.atinternet.tracker;

public class Audio extends RichMedia {
    Audio() {
    }
}
