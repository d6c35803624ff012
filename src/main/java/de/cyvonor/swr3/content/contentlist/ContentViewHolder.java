/*
 * Binds one content module row: its title, subtitle and a "more" call-to-action, on top of the
 * sub-content list that the base class sets up. The base bind runs first, so the nested list is
 * configured before the header texts and the more button are updated. The more button is hidden
 * for livestream modules and for modules whose only entry is an EMPTY placeholder. Otherwise a
 * click forwards the whole block to the navigation delegate. The row view itself is made focusable
 * and gets a spoken description built from title and subtitle.
 */
package de.cyvonor.swr3.content.contentlist;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;

import de.cyvonor.swr3.accessibilty.ContentDescriptionUtils;
import de.cyvonor.swr3.app_implementation.common.R;
import de.cyvonor.swr3.content.ModuleType;
import de.cyvonor.swr3.content.SubContentType;
import de.cyvonor.swr3.content.pojo.ContentBlock;
import de.cyvonor.swr3.content.pojo.SubContent;
import de.cyvonor.swr3.content.structure.BaseAdapter;
import de.cyvonor.swr3.download.DownloadHandler;
import de.cyvonor.swr3.download.LikeHandler;
import de.cyvonor.swr3.home.NavigationDelegate;
import de.cyvonor.swr3.player.PlayerHandler;

import java.util.Arrays;
import java.util.List;

public class ContentViewHolder extends ContentViewHolderBase {

    /**
     * Holds the same view the constructor receives, which is also the base ViewHolder's item view.
     */
    private View itemView;
    private TextView title;
    private TextView subtitle;
    private ConstraintLayout moreLayout;

    ContentViewHolder(View view) {
        super(view);
        this.itemView = view;

        this.title = view.findViewById(R.id.item_content_module_titleTextView);
        this.subtitle = view.findViewById(R.id.item_content_module_subtitleTextView);
        this.moreLayout = view.findViewById(R.id.item_content_module_cta_layout);
    }

    @Override
    public void bind(final ContentBlock contentEntry, final BaseAdapter<SubContent> subContentAdapter, NavigationDelegate delegate, LifecycleOwner owner, PlayerHandler playerHandler, DownloadHandler downloadHandler, LikeHandler likeHandler) {
        // Must run first: it attaches the adapter and layout manager for the nested list before
        // the header is filled.
        super.bind(contentEntry, subContentAdapter, delegate, owner, playerHandler, downloadHandler, likeHandler);
        title.setText(contentEntry.getTitle());
        subtitle.setText(contentEntry.getSubtitle());

        final List<SubContent> data = contentEntry.getData();
        // Example: a block with data = [one SubContent of type EMPTY] hides the button; a block
        // with two EMPTY entries, or with null data, shows it unless the type is LIVESTREAM.
        if (contentEntry.getType() == ModuleType.LIVESTREAM || (data != null && data.size() == 1 && data.get(0).getType() == SubContentType.EMPTY)) {
            // INVISIBLE rather than GONE keeps the button's space in the layout, so the header
            // does not shift between rows.
            moreLayout.setVisibility(View.INVISIBLE);
        } else {
            moreLayout.setVisibility(View.VISIBLE);
            // A new listener is set on every bind so it captures the current block; a recycled row
            // never opens the block it showed before.
            moreLayout.setOnClickListener(view -> {
                // The delegate may be null, in which case the click does nothing.
                if (delegate != null) {
                    delegate.onShowMoreRequest(contentEntry);
                }
            });
            moreLayout.setContentDescription(ContentDescriptionUtils.getContentMoreDescription(contentEntry.getType()));
        }


        // make elements focusable
        this.itemView.setFocusable(true);
        // The row's accessibility text joins title and subtitle, so the row reads the same as its
        // visible header.
        itemView.setContentDescription(ContentDescriptionUtils.buildContentDescription(Arrays.asList(contentEntry.getTitle(), contentEntry.getSubtitle())));
    }
}
