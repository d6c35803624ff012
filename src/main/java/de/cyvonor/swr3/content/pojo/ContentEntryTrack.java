/*
 * Models one entry of a track list: either a real track with an info string, or a placeholder row
 * of type MORE or EMPTY that carries no track. The private constructors force every instance
 * through the nested Factory, which fixes the SubContentType for each kind of entry. Equality and
 * hashing extend the parent's with the track and its info, so list diffing notices a change to
 * either.
 */
package de.cyvonor.swr3.content.pojo;

import de.cyvonor.swr3.content.SubContentType;
import de.cyvonor.swr3.download.persistence.LikedTrack;
import de.cyvonor.swr3.tracks.data.Track;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ContentEntryTrack extends ContentEntry {

    /**
     * Both fields stay null for MORE and EMPTY entries, since the type-only constructor never sets
     * them.
     */
    private Track contentTrack;
    private String trackInfo;

    private ContentEntryTrack(SubContentType subContentType) {
        super(subContentType);
    }

    private ContentEntryTrack(SubContentType subContentType, Track contentTrack, String trackInfo) {
        super(subContentType);
        this.contentTrack = contentTrack;
        this.trackInfo = trackInfo;
    }

    @Override
    public String toString() {
        return "ContentEntryTrack{" +
                getType() +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing exact classes means a subclass instance is never equal to a ContentEntryTrack,
        // even when its fields match.
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        ContentEntryTrack that = (ContentEntryTrack) o;
        return Objects.equals(getContentTrack(), that.getContentTrack()) &&
                Objects.equals(getTrackInfo(), that.getTrackInfo());
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), getContentTrack(), getTrackInfo());
    }

    public Track getContentTrack() {
        return contentTrack;
    }

    public String getTrackInfo() {
        return trackInfo;
    }

    public static class Factory {
        public static ContentEntryTrack createContentTrackEntry(Track track, String trackInfo) {
            return new ContentEntryTrack(SubContentType.TRACK, track, trackInfo);
        }

        /**
         * Entries built from a LikedTrack always get an empty info string, so the info never tells
         * such entries apart.
         */
        public static ContentEntryTrack createContentTrackEntry(LikedTrack track) {
            return new ContentEntryTrack(SubContentType.TRACK, track.getTrack(), "");
        }

        public static ContentEntryTrack createMoreEntry() {
            return new ContentEntryTrack(SubContentType.MORE);
        }

        public static ContentEntryTrack createEmptySubContent() {
            return new ContentEntryTrack(SubContentType.EMPTY);
        }

        /**
         * Builds the same kind of EMPTY entry as createEmptySubContent, with null track and null
         * info.
         */
        public static ContentEntryTrack createEmptyPlaylistContent() {
            return new ContentEntryTrack(SubContentType.EMPTY);
        }

        /**
         * Entries are added in the input's order, one TRACK entry per like, each with an empty
         * info string. An empty input gives an empty list, and a null input throws when the loop
         * starts.
         */
        public static List<ContentEntryTrack> createContentTrackEntryListFromLikes(List<LikedTrack> likedTracks) {
            List<ContentEntryTrack> list = new ArrayList<>();
            for (LikedTrack track : likedTracks) {
                list.add(new ContentEntryTrack(SubContentType.TRACK, track.getTrack(), ""));
            }
            return list;
        }
    }
}
