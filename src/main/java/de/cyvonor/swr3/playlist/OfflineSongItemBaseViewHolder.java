/*
 * Common parent of the offline song holders. Its bind is empty, so a subclass that does not
 * override bind leaves the row as it was inflated.
 */
package de.cyvonor.swr3.playlist;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import de.cyvonor.swr3.content.pojo.ContentBlock;
import de.cyvonor.swr3.content.pojo.ContentEntryTrack;
import de.cyvonor.swr3.content.structure.BaseViewHolder;
import de.cyvonor.swr3.download.DownloadHandler;
import de.cyvonor.swr3.download.LikeHandler;
import de.cyvonor.swr3.home.NavigationDelegate;
import de.cyvonor.swr3.player.PlayerHandler;

public class OfflineSongItemBaseViewHolder extends BaseViewHolder<ContentEntryTrack> {
    public OfflineSongItemBaseViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(ContentEntryTrack item, NavigationDelegate navigationDelegate, LifecycleOwner lifecycleOwner, PlayerHandler playerHandler, DownloadHandler downloadHandler, LikeHandler likeHandler, ContentBlock block) {

    }
}
