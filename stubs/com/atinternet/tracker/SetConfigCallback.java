/*
 * Stand-in for the AT Internet tracker library (com.atinternet:Tracker is not served). Only the
 * members that TrackingAT calls are declared.
 */
package com.atinternet.tracker;

public interface SetConfigCallback {
    void setConfigEnd();
}
