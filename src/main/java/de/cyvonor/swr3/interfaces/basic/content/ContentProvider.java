/*
 * Defines a content provider with one operation, starting the download of all content of a type.
 * Factory hands out a single shared static instance whose startDownloadAll does nothing.
 */
package de.cyvonor.swr3.interfaces.basic.content;

import org.jetbrains.annotations.NotNull;

public interface ContentProvider {
    void startDownloadAll(@NotNull ContentType contentType);
    
    class Factory {
        private static ContentProvider instance = new ContentProvider() {
            @Override
            public void startDownloadAll(@NotNull ContentType contentType) {
            }
        };
        
        public static ContentProvider get() {
            // Every call returns the same object.
            return instance;
        }
    }
}
