/*
 * Stand-in for Firebase Instance ID's result type (firebase-iid is not on the class path). Only
 * the member the app calls is declared.
 */
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getToken();
}
