/*
 * Stand-in for the AT Internet tracker library (com.atinternet:Tracker is not served). Only the
 * type enum of a custom var is used.
 */
package com.atinternet.tracker;

public class CustomVar {

    public enum CustomVarType {
        App
    }
}
