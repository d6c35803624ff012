package de.cyvonor.android.impl;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A view holder for a view of type V that shows data of type D.
 */
public class TypedViewHolder<D, V extends View> extends RecyclerView.ViewHolder {

    public TypedViewHolder(@NonNull V view) {
        super(view);
    }
}
