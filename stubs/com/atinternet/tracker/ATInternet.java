/*
 * Stand-in for the AT Internet tracker library (com.atinternet:Tracker is not served). Hands out
 * one default tracker; no hit leaves the device.
 */
package com.atinternet.tracker;

public class ATInternet {

    private static final ATInternet INSTANCE = new ATInternet();

    private final Tracker defaultTracker = new Tracker();

    private ATInternet() {
    }

    public static ATInternet getInstance() {
        return INSTANCE;
    }

    public Tracker getDefaultTracker() {
        return defaultTracker;
    }
}
