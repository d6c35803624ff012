/*
 * Ordered list of content blocks with a lookup by module type, plus factories that build the
 * placeholder block sets for the radio and news screens.
 */
package de.cyvonor.swr3.content.pojo;

import androidx.annotation.Nullable;

import de.cyvonor.swr3.content.ModuleType;

import java.util.ArrayList;
import java.util.Collection;

public class ContentBlocks extends ArrayList<ContentBlock> {

    @Nullable
    public ContentBlock getContentByType(ModuleType type) {
        // Scans in list order and returns the first block whose type matches, so a later block of
        // the same type is never returned. Returns null when no block matches.
        for (ContentBlock block : this) {
            if (block.getType() == type) {
                return block;
            }
        }

        return null;
    }

    public ContentBlocks() {
    }

    public ContentBlocks(Collection<ContentBlock> collection) {
        super(collection);
    }

    public static class Factory {
        /**
         * Builds the empty radio set in show, podcast, playlist order, with new block instances on
         * every call.
         */
        public static ContentBlocks createEmptyRadioBlocks() {
            ContentBlocks contentBlocks = new ContentBlocks();
            contentBlocks.add(ContentBlock.Factory.createEmptyShowBlock());
            contentBlocks.add(ContentBlock.Factory.createEmptyPodcastBlock());
            contentBlocks.add(ContentBlock.Factory.createEmptyPlaylistBlock());
            return contentBlocks;
        }

        public static ContentBlocks createEmptyNewsBlocks() {
            ContentBlocks contentBlocks = new ContentBlocks();
            contentBlocks.add(ContentBlock.Factory.createEmptyNewsBlock());
            return contentBlocks;
        }
    }
}
