package de.cyvonor.android.impl;

import androidx.lifecycle.LiveData;

/**
 * Hands out the LiveData that a value is published through.
 */
public interface LiveDataSource<T> {
    LiveData<T> get();
}
