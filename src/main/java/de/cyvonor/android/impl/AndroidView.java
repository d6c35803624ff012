package de.cyvonor.android.impl;

import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

/**
 * A view that shows data of type D and can make its own list holder. V is the view's own type.
 */
public interface AndroidView<D, V extends View> {

    void bind(D data, LifecycleOwner owner);

    TypedViewHolder<D, V> createHolder(ViewGroup parent);

    V self();
}
