/*
 * Stand-in for the AT Internet tracker library (com.atinternet:Tracker is not served). The custom
 * vars of a screen hit.
 */
package com.atinternet.tracker;

public class CustomVars {

    CustomVars() {
    }

    public CustomVars add(int varId, String value, CustomVar.CustomVarType type) {
        return this;
    }
}
