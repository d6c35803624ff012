package de.cyvonor.android.impl;

/**
 * Marks the app's data holders: models, states and commands.
 */
public interface DataObject {
}
