/*
 * Declares the callbacks content items use to ask their host to open an overlay for one or more
 * entries (optionally at a start index), open a block's full overview, dismiss a breaking entry,
 * react to a play icon or handle an offline request.
 */
package de.cyvonor.swr3.home;

import de.cyvonor.swr3.ccc.navigation.OverlayNavigationItem;
import de.cyvonor.swr3.content.ModuleType;
import de.cyvonor.swr3.content.pojo.ContentBlock;
import de.cyvonor.swr3.content.pojo.ContentEntryAudio;
import de.cyvonor.swr3.content.pojo.ContentEntryBreaking;
import de.cyvonor.swr3.content.pojo.SubContent;

public interface NavigationDelegate {

    void onShowOverlayRequest(OverlayNavigationItem item, SubContent... content);

    void onShowOverlayRequest(OverlayNavigationItem item, int index, SubContent... content);

    void onShowMoreRequest(ContentBlock contentBlock);

    void onDismissItem(ContentEntryBreaking content);

    void onPlayIconClicked(final ContentEntryAudio contentEntryAudio);

    void onOfflineRequest(ModuleType overlayType);
}
