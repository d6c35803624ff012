package de.cyvonor.android.impl;

/**
 * Something named by a string id.
 */
public interface Identifier {
    String getIdValue();
}
