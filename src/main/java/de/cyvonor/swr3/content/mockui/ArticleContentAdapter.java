/*
 * Adapter for article sub-content entries, built on BaseAdapter with one item type,
 * ArticleContentItem. Its DiffUtil callback treats two entries as the same item when their ids
 * compare equal with ==. It treats their contents as unchanged when equals holds, which decides
 * whether a row needs rebinding after a list update.
 */
package de.cyvonor.swr3.content.mockui;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import de.cyvonor.swr3.content.pojo.ContentEntryArticle;
import de.cyvonor.swr3.content.structure.BaseAdapter;

import java.util.Collections;

public class ArticleContentAdapter extends BaseAdapter<ContentEntryArticle> {

    private static DiffUtil.ItemCallback<ContentEntryArticle> DIFF_CALLBACK = new DiffUtil.ItemCallback<ContentEntryArticle>() {

        @Override
        public boolean areItemsTheSame(@NonNull ContentEntryArticle oldItem, @NonNull ContentEntryArticle newItem) {
            return oldItem.getId() == newItem.getId();
        }

        @Override
        public boolean areContentsTheSame(@NonNull ContentEntryArticle oldItem, @NonNull ContentEntryArticle newItem) {
            return oldItem.equals(newItem);
        }
    };

    public ArticleContentAdapter() {
        // The item list passed to BaseAdapter has exactly one element, so articles are the only
        // kind this adapter is set up for.
        super(DIFF_CALLBACK,
                Collections.singletonList(
                        new ArticleContentItem()
                )
        );
    }
}
