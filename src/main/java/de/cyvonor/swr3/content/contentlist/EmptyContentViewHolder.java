/*
 * Content row holder that adds nothing to the base: only the nested sub-content list is bound.
 */
package de.cyvonor.swr3.content.contentlist;

import android.view.View;

class EmptyContentViewHolder extends ContentViewHolderBase {
   EmptyContentViewHolder(View view) {
        super(view);
    }
}
