/*
 * Binds a livestream entry to a list item. It loads the thumbnail from its URL and sets both the
 * play icon and the whole container to ask the navigation delegate for the livestream overlay,
 * with this entry as the only content.
 */
package de.cyvonor.swr3.livestream;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import de.cyvonor.swr3.app_implementation.common.R;
import de.cyvonor.swr3.ccc.navigation.OverlayNavigationItem;
import de.cyvonor.swr3.ccc.utils.ImageUtils;
import de.cyvonor.swr3.content.ContentImageView;
import de.cyvonor.swr3.content.pojo.ContentBlock;
import de.cyvonor.swr3.content.pojo.ContentEntryLiveStream;
import de.cyvonor.swr3.content.pojo.SubContent;
import de.cyvonor.swr3.content.structure.BaseViewHolder;
import de.cyvonor.swr3.download.DownloadHandler;
import de.cyvonor.swr3.download.LikeHandler;
import de.cyvonor.swr3.home.NavigationDelegate;
import de.cyvonor.swr3.player.PlayerHandler;
import de.cyvonor.swr3.player.cmds.ui.PlaybackCommandView;

public class LivestreamContentItemViewHolder extends BaseViewHolder<ContentEntryLiveStream>
{

  private View container;
  private ContentImageView thumbImageView;
  private PlaybackCommandView playbackCommandView;

  /**
   * The three child views are looked up once per holder, so each bind on a recycled holder reuses
   * them.
   */
  public LivestreamContentItemViewHolder(View view) {
    super(view);
    this.playbackCommandView = view.findViewById(R.id.item_livestream_playicon);
    this.thumbImageView = view.findViewById(R.id.item_livestream_thumb_image);
    this.container = view.findViewById(R.id.item_livestream_container);
  }

  @Override
  public void bind(ContentEntryLiveStream livestream, NavigationDelegate navigationDelegate, LifecycleOwner lifecycleOwner, PlayerHandler playerHandler, DownloadHandler downloadHandler, LikeHandler likeHandler, ContentBlock block)
  {
    // The image is loaded with the container's context into the thumbnail view.
    ImageUtils.loadImageByURL(this.container.getContext(), this.thumbImageView, livestream.getThumbUrl());

    // The play drawable is set from outside on every bind, whatever the current playback state.
    this.playbackCommandView.setIconFromExternal(R.drawable.ic_play);
    // The listener captures the livestream of this bind. Rebinding replaces it, so a recycled
    // holder opens the entry it now shows.
    this.playbackCommandView.setOnClickListener(view -> navigationDelegate.onShowOverlayRequest(OverlayNavigationItem.LIVESTREAM,
                                                                                                new SubContent[]{livestream}
    ));

    // The container gets the same request, so tapping anywhere on the row opens the overlay, just
    // like tapping the icon.
    this.container.setOnClickListener(view -> navigationDelegate.onShowOverlayRequest(OverlayNavigationItem.LIVESTREAM,
                                                                                      new SubContent[]{livestream}
    ));

  }
}
