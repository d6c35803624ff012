/*
 * Binds a news article to a list item: title, subtitle, teaser, a date line built from the update
 * time, and a full-HD cover. Tapping the container opens the news detail overlay for this article.
 * An accessibility description is built from the same fields.
 */
package de.cyvonor.swr3.news;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import de.cyvonor.android.impl.DayTimeUtils;
import de.cyvonor.swr3.accessibilty.ContentDescriptionUtils;
import de.cyvonor.swr3.app_implementation.common.R;
import de.cyvonor.swr3.ccc.navigation.OverlayNavigationItem;
import de.cyvonor.swr3.content.ContentImageView;
import de.cyvonor.swr3.content.pojo.ContentBlock;
import de.cyvonor.swr3.content.pojo.ContentEntryArticle;
import de.cyvonor.swr3.content.pojo.SubContent;
import de.cyvonor.swr3.content.structure.BaseViewHolder;
import de.cyvonor.swr3.download.DownloadHandler;
import de.cyvonor.swr3.download.LikeHandler;
import de.cyvonor.swr3.home.NavigationDelegate;
import de.cyvonor.swr3.player.PlayerHandler;
import de.cyvonor.swr3.register.ImageFormat;

import java.util.Arrays;
import java.util.List;

/**
 * @noinspection ConstantConditions, FieldCanBeLocal
 */
public class NewsContentItemViewHolder extends BaseViewHolder<ContentEntryArticle> {
    /**
     * The root view is kept so that bind can set the row's content description on it.
     */
    private View itemView;
    private ContentImageView cover;
    private TextView title;
    private TextView subtitle;
    private TextView date;
    private TextView teaser;
    private View container;
    
    public NewsContentItemViewHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        
        cover = itemView.findViewById(R.id.item_news_cover);
        title = itemView.findViewById(R.id.item_news_title);
        subtitle = itemView.findViewById(R.id.item_news_subtitle);
        date = itemView.findViewById(R.id.item_news_date_time);
        teaser = itemView.findViewById(R.id.item_news_teaser);
        container = itemView.findViewById(R.id.item_news_container);
    }
    
    @Override
    public void bind(ContentEntryArticle contentEntryArticle, NavigationDelegate navigationDelegate, LifecycleOwner lifecycleOwner, PlayerHandler playerHandler, DownloadHandler downloadHandler, LikeHandler likeHandler, ContentBlock block) {
        title.setText(contentEntryArticle.getTitle());
        subtitle.setText(contentEntryArticle.getSubtitle());
        teaser.setText(contentEntryArticle.getTeaser());
        // The news_date_time string takes two format arguments: first the formatted date, then the
        // time of getUpdatedAt.
        date.setText(date.getContext().getString(R.string.news_date_time,
                                                 DayTimeUtils.getContentItemFormattedDate(contentEntryArticle.getUpdatedAt()),
                                                 DayTimeUtils.formatTime(contentEntryArticle.getUpdatedAt())
        ));
        
        // The cover is loaded from the article's thumbnail reference in FULL_HD format, not from a
        // plain URL.
        cover.setContent(contentEntryArticle.getThumbRef(), ImageFormat.FULL_HD);
        
        container.setOnClickListener(v -> {
            // The block title is set on the overlay item at click time, just before the request,
            // so it is the title of the block from the last bind.
            OverlayNavigationItem item = OverlayNavigationItem.NEWS_DETAIL;
            item.setOverlayHeaderTitle(block.getTitle());
            
            navigationDelegate.onShowOverlayRequest(item, new SubContent[]{contentEntryArticle});
        });
    
    
    
        // The parts are read in this order: subtitle, title, time without date, then two fixed
        // German phrases. Arrays.asList returns a fixed-size list.
        List<String> items = Arrays.asList(contentEntryArticle.getSubtitle(),
                                           contentEntryArticle.getTitle(),
                                           DayTimeUtils.formatTime(contentEntryArticle.getUpdatedAt()),
                                           "Taste",
            "Doppeltippen, um Detailseite zu öffnen");
        
        // Setting the description on the root lets screen readers announce the whole row as one
        // element.
        itemView.setContentDescription(ContentDescriptionUtils.buildContentDescription(items));
        
    }
}
