/*
 * Models one titled section of a content screen: a module type, an optional title, subtitle and
 * link, and the list of sub-content entries it shows. Instances come either from Gson, which fills
 * the annotated fields, or from the nested Factory. The Factory builds live blocks from playlists,
 * traffic data, liked tracks or saved media, and placeholder blocks that hold fixed numbers of
 * empty entries. DIFF_CALLBACK lets a RecyclerView adapter match blocks by id and redraw them when
 * equals reports a change. Factory methods read their strings either from the application context
 * or from a passed Context.
 */
package de.cyvonor.swr3.content.pojo;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import de.cyvonor.android.impl.DayTimeUtils;
import de.cyvonor.android.impl.TboApplication;
import de.cyvonor.swr3.app_implementation.common.R;
import de.cyvonor.swr3.ccc.utils.DeviceUtils;
import de.cyvonor.swr3.ccc.utils.DeviceWidth;
import de.cyvonor.swr3.content.ModuleType;
import de.cyvonor.swr3.content.traffic.model.TrafficIncidents;
import de.cyvonor.swr3.content.traffic.model.TrafficIncidentsSubContent;
import de.cyvonor.swr3.content.weather.model.weather.ContentEntryForecast;
import de.cyvonor.swr3.download.persistence.LikedTrack;
import de.cyvonor.swr3.tracks.data.Track;
import de.cyvonor.swr3.tracks.data.TrackList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class ContentBlock {

    /**
     * Diff rules shared by list adapters that show blocks. Blocks built by the Factory never set
     * id, so they all carry 0 and are treated as the same item; whether such a block is redrawn
     * then depends only on areContentsTheSame.
     */
    public static DiffUtil.ItemCallback<ContentBlock> DIFF_CALLBACK = new DiffUtil.ItemCallback<ContentBlock>() {
        @Override
        public boolean areItemsTheSame(@NonNull ContentBlock oldItem, @NonNull ContentBlock newItem) {
            return oldItem.getId() == newItem.getId();
        }

        @Override
        public boolean areContentsTheSame(@NonNull ContentBlock oldItem, @NonNull ContentBlock newItem) {
            // Full comparison through equals, which includes the data list, so any changed entry
            // inside a block marks the whole block as changed.
            return oldItem.equals(newItem);
        }
    };

    /**
     * Filled only by deserialization; every constructor here leaves it at 0.
     */
    @SerializedName("id")
    private long id;
    @Expose
    @SerializedName("type")
    private ModuleType type;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("subtitle")
    private String subtitle;
    @Expose
    @SerializedName("link")
    private String linkUrl;
    /**
     * Entries shown in the block, and null for the two-argument shells such as
     * createPlaylistBlock() and createUserPodcastBlock(). Placeholder lists from Arrays.asList are
     * fixed-size and singleton lists are immutable, so callers cannot add to them.
     */
    @Expose
    @SerializedName("data")
    private List<SubContent> data;

    /**
     * Used by factory methods that supply header texts; id stays 0 and linkUrl stays null.
     */
    private ContentBlock(ModuleType type, String title, String subtitle, List<SubContent> data) {
        this.type = type;
        this.title = title;
        this.subtitle = subtitle;
        this.data = data;
    }

    /**
     * Used for placeholder and shell blocks, where title, subtitle and link all stay null.
     */
    private ContentBlock(ModuleType type, List<SubContent> data) {
        this.type = type;
        this.data = data;
    }

    @Override
    @NonNull
    public String toString() {
        // Prints only type and data, leaving out id, title, subtitle and link.
        return "Block{" +
                type +
                "," + data +
                '}';
    }

    public long getId() {
        return id;
    }

    public ModuleType getType() {
        return type;
    }

    @Nullable
    public String getTitle() {
        return title;
    }

    @Nullable
    public String getSubtitle() {
        return subtitle;
    }

    @Nullable
    public String getLinkUrl() {
        return linkUrl;
    }

    @Nullable
    public List<SubContent> getData() {
        return data;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        ContentBlock that = (ContentBlock) obj;
        // Type is an enum, so == compares it. Link, title, subtitle and the data list go through
        // Objects.equals, so two nulls count as equal and lists are compared entry by entry.
        return getId() == that.getId() &&
                getType() == that.getType() &&
                Objects.equals(getLinkUrl(), that.getLinkUrl()) &&
                Objects.equals(getTitle(), that.getTitle()) &&
                Objects.equals(getSubtitle(), that.getSubtitle()) &&
                Objects.equals(getData(), that.getData());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getId(), getType(), getLinkUrl(), getTitle(), getSubtitle(), getData());
    }

    public static class Factory {
        /**
         * Builds the live playlist block with resource header texts. The entries come from
         * createPlaylistContent, where isOnAir decides which position gets the live label.
         */
        public static ContentBlock createPlaylistBlock(TrackList trackList, boolean isOnAir) {
            return new ContentBlock(ModuleType.PLAYLIST,
                    TboApplication.getAppContext().getString(R.string.playlist_block_header),
                    TboApplication.getAppContext().getString(R.string.playlist_block_subtitle),
                    Factory.createPlaylistContent(trackList, isOnAir));
        }

        /**
         * Shell block of type PLAYLIST with null title, subtitle and data.
         */
        public static ContentBlock createPlaylistBlock() {
            return new ContentBlock(ModuleType.PLAYLIST, null);
        }

        public static ContentBlock createUserPodcastBlock() {
            return new ContentBlock(ModuleType.PODCAST_OFFLINE, null);
        }

        /**
         * Turns each track into an entry whose label depends on its position in trackList, found
         * with indexOf for each track. With isOnAir true and three tracks, position 0 gets the
         * playlist_next text, position 1 gets playlist_live and position 2 gets its start time
         * formatted by DayTimeUtils. With isOnAir false, position 0 gets playlist_live and
         * positions 1 and 2 get their start times.
         */
        private static List<SubContent> createPlaylistContent(@NonNull TrackList trackList, boolean isOnAir) {
            List<SubContent> contentList = new ArrayList<>();
            Track track;
            for (Track t : trackList) {
                track = t;
                if (isOnAir) {
                    if (trackList.indexOf(track) == 0) {
                        contentList.add(ContentEntryTrack.Factory.createContentTrackEntry(track, TboApplication.getAppContext().getString(R.string.playlist_next)));
                    } else if (trackList.indexOf(track) == 1) {
                        contentList.add(ContentEntryTrack.Factory.createContentTrackEntry(track, TboApplication.getAppContext().getString(R.string.playlist_live)));
                    } else {
                        contentList.add(ContentEntryTrack.Factory.createContentTrackEntry(track, DayTimeUtils.getPlaylistItemFormattedTime(track.getTrackStart())));
                    }
                } else {
                    if (trackList.indexOf(track) == 0) {
                        contentList.add(ContentEntryTrack.Factory.createContentTrackEntry(track, TboApplication.getAppContext().getString(R.string.playlist_live)));
                    } else {
                        contentList.add(ContentEntryTrack.Factory.createContentTrackEntry(track, DayTimeUtils.getPlaylistItemFormattedTime(track.getTrackStart())));
                    }
                }
            }

            // Only at phone width is a trailing more entry appended, so three tracks yield four
            // entries on a phone and three on wider devices.
            if (DeviceUtils.getDeviceWidth() == DeviceWidth.PHONE_WIDTH) {
                contentList.add(ContentEntryTrack.Factory.createMoreEntry());
            }
            return contentList;
        }

        private static List<SubContent> createUserSongsContentFromLikes(List<LikedTrack> likedTracks) {
            // The returned entries are typed ContentEntryTrack and are sorted in this local list
            // only.
            List<ContentEntryTrack> contentList = ContentEntryTrack.Factory.createContentTrackEntryListFromLikes(likedTracks);
            // Sorted by track start, oldest first
            Collections.sort(contentList, (o1, o2) -> {
                // Ordering uses only the start time of each content track; when either side has no
                // content track, the pair is reported as equal.
                if (o1.getContentTrack() != null && o2.getContentTrack() != null) {
                    return Long.compare(o1.getContentTrack().getTrackStart(), o2.getContentTrack().getTrackStart());
                } else {
                    return 0;
                }
            });
            // Copies into a new list typed as SubContent, since a List<ContentEntryTrack> cannot
            // be returned as List<SubContent> directly.
            return new ArrayList<>(contentList);
        }

        /**
         * Sorts the passed list in place, so the caller sees the new order too. Every element must
         * be a ContentEntryTrack, or the casts throw ClassCastException.
         */
        private static List<SubContent> createUserSongsContent(List<SubContent> unSortedSubContent) {
            //     Sorted from newest to oldest
            Collections.sort(unSortedSubContent, (o1, o2) -> {
                // Comparing o2 with o1 reverses the order: start times 100, 300 and 200 come out
                // as 300, 200, 100. Entries without a content track compare as equal.
                if (((ContentEntryTrack) o1).getContentTrack() != null && ((ContentEntryTrack) o2).getContentTrack() != null) {
                    return Long.compare(((ContentEntryTrack) o2).getContentTrack().getTrackStart(), ((ContentEntryTrack) o1).getContentTrack().getTrackStart());
                } else {
                    return 0;
                }
            });
            // Returns a fresh ArrayList, so a later add on the result does not touch the caller's
            // list.
            return new ArrayList<>(unSortedSubContent);
        }

        /**
         * Package-private placeholder blocks used by ContentBlocks.Factory. The show, podcast and
         * playlist variants carry three, three and six empty entries.
         */
        static ContentBlock createEmptyShowBlock() {
            return new ContentBlock(ModuleType.EMPTY, createEmptyShowList());
        }

        static ContentBlock createEmptyPodcastBlock() {
            return new ContentBlock(ModuleType.EMPTY_PODCAST, createEmptyPodcastList());
        }

        static ContentBlock createEmptyPlaylistBlock() {
            return new ContentBlock(ModuleType.EMPTY_PLAYLIST, createEmptyPlaylist());
        }

        private static List<SubContent> createEmptyShowList() {
            return Arrays.asList(ContentEntryAudio.Factory.createEmptySubContent(),
                    ContentEntryAudio.Factory.createEmptySubContent(),
                    ContentEntryAudio.Factory.createEmptySubContent()
            );
        }

        private static List<SubContent> createEmptyPodcastList() {
            return Arrays.asList(ContentCollection.Factory.createEmptyPodcastContent(),
                    ContentCollection.Factory.createEmptyPodcastContent(),
                    ContentCollection.Factory.createEmptyPodcastContent()
            );
        }


        private static List<SubContent> createEmptyPlaylist() {
            return Arrays.asList(ContentEntryTrack.Factory.createEmptyPlaylistContent(),
                    ContentEntryTrack.Factory.createEmptyPlaylistContent(),
                    ContentEntryTrack.Factory.createEmptyPlaylistContent(),
                    ContentEntryTrack.Factory.createEmptyPlaylistContent(),
                    ContentEntryTrack.Factory.createEmptyPlaylistContent(),
                    ContentEntryTrack.Factory.createEmptyPlaylistContent()
            );
        }

        /**
         * A single empty track entry that forms the whole list of the empty liked-songs block.
         */
        private static List<SubContent> createEmptyUserSongs() {
            return Collections.singletonList(ContentEntryTrack.Factory.createEmptySubContent());
        }

        public static ContentBlock createEmptyTrafficIncidentsListBlock() {
            return new ContentBlock(ModuleType.EMPTY_TRAFFIC, createEmptyTrafficIncidentsList());
        }

        /**
         * Builds the three traffic entries (highway, federal, other) from one model and hands each
         * of them the complete list, so any entry can reach its two siblings. The title is a fixed
         * string, not a resource.
         */
        public static ContentBlock createTrafficIncidentsListBlock(@NonNull TrafficIncidents model) {
            List<SubContent> subContentList = createTrafficIncidentsListFrom(model);
            ContentBlock block = new ContentBlock(ModuleType.TRAFFIC, "Verkehr", null, subContentList);
            for (SubContent content : subContentList)
                ((TrafficIncidentsSubContent) content).setAllIncidents(subContentList);
            return block;
        }

        public static ContentBlock createEmptyNewsBlock() {
            return new ContentBlock(ModuleType.EMPTY_NEWS, createEmptyNews());
        }

        /**
         * Public list of five empty article entries, also wrapped by createEmptyNewsBlock.
         */
        public static List<SubContent> createEmptyNews() {
            return Arrays.asList(ContentEntryArticle.Factory.createEmptyNews(),
                    ContentEntryArticle.Factory.createEmptyNews(),
                    ContentEntryArticle.Factory.createEmptyNews(),
                    ContentEntryArticle.Factory.createEmptyNews(),
                    ContentEntryArticle.Factory.createEmptyNews());
        }

        public static ContentBlock createUserPodcastBlock(Context context, List<SubContent> subContentList) {
            return new ContentBlock(ModuleType.PODCAST_OFFLINE, context.getString(R.string.user_podcasts_title), context.getString(R.string.user_podcasts_subtitle),
                    subContentList);
        }

        /**
         * Caps the saved-podcast block at six entries plus a more entry. Eight podcasts become the
         * first six and one more entry, while six or fewer pass through unchanged.
         */
        public static ContentBlock createUserPodcastMoreBlock(Context context, List<SubContent> subContentList) {
            if (subContentList.size() > 6) {
                // subList is a view of the passed list, so the following add writes through to the
                // caller's list; the passed list must therefore support insertion.
                subContentList = subContentList.subList(0, 6);
                subContentList.add(ContentCollection.Factory.createMoreEntry());
                return createUserPodcastBlock(context, subContentList);
            } else {
                return createUserPodcastBlock(context, subContentList);
            }
        }

        public static ContentBlock createEmptyUserPodcastBlock(Context context) {
            return new ContentBlock(ModuleType.EMPTY_OFFLINE_PODCAST, context.getString(R.string.user_podcasts_title), context.getString(R.string.user_podcasts_subtitle),
                    Collections.singletonList(ContentCollection.Factory.createEmptyPodcastContent()));
        }

        public static ContentBlock createUserShowBlock(Context context, List<SubContent> subContentList) {
            return new ContentBlock(ModuleType.SHOWS_OFFLINE, context.getString(R.string.user_shows_title), context.getString(R.string.user_shows_subtitle), subContentList);
        }

        /**
         * Applies the same six-plus-more cap as createUserPodcastMoreBlock to saved shows, again
         * using the more entry from ContentCollection.Factory.
         */
        public static ContentBlock createUserShowMoreBlock(Context context, List<SubContent> subContentList) {
            if (subContentList.size() > 6) {
                subContentList = subContentList.subList(0, 6);
                subContentList.add(ContentCollection.Factory.createMoreEntry());
                return createUserShowBlock(context, subContentList);
            } else {
                return createUserShowBlock(context, subContentList);
            }
        }

        public static ContentBlock createEmptyUserSongsBlock(Context context) {
            return new ContentBlock(ModuleType.EMPTY_OFFLINE_SONGS, context.getString(R.string.user_songs_title), context.getString(R.string.user_songs_subtitle), createEmptyUserSongs());
        }

        /**
         * Unlike the podcast and show variants, the cap applies only at phone width. Ten songs on
         * a phone become the six newest plus a more entry; on a wider device all ten are kept,
         * sorted newest first.
         */
        public static ContentBlock createUserSongsMoreBlock(Context context, List<SubContent> unSortedSubContent) {
            if (DeviceUtils.getDeviceWidth() == DeviceWidth.PHONE_WIDTH && unSortedSubContent.size() > 6) {
                // Sorting before truncating keeps the six newest. createUserSongsBlock then sorts
                // the resulting seven entries again, with the more entry included.
                unSortedSubContent = createUserSongsContent(unSortedSubContent).subList(0, 6);
                unSortedSubContent.add(ContentEntryTrack.Factory.createMoreEntry());
                return createUserSongsBlock(context, unSortedSubContent);
            } else {
                return createUserSongsBlock(context, unSortedSubContent);
            }
        }

        /**
         * Builds the liked-songs block oldest first, the opposite order to createUserSongsBlock.
         */
        public static ContentBlock createUserSongsBlockFromLikes(Context context, List<LikedTrack> likedTracks) {
            return new ContentBlock(ModuleType.SONGS_OFFLINE, context.getString(R.string.user_songs_title), context.getString(R.string.user_songs_subtitle), createUserSongsContentFromLikes(likedTracks));
        }

        /**
         * Reorders the passed list in place through createUserSongsContent, then wraps a copy of
         * it.
         */
        public static ContentBlock createUserSongsBlock(Context context, List<SubContent> unSortedSubContent) {
            return new ContentBlock(ModuleType.SONGS_OFFLINE, context.getString(R.string.user_songs_title), context.getString(R.string.user_songs_subtitle), createUserSongsContent(unSortedSubContent));
        }

        /**
         * Shell block of type SONGS_OFFLINE with null header texts and null data.
         */
        public static ContentBlock createUserSongsBlock() {
            return new ContentBlock(ModuleType.SONGS_OFFLINE, null);
        }

        public static ContentBlock createEmptyUserShowBlock(Context context) {
            return new ContentBlock(ModuleType.EMPTY_OFFLINE_SHOW, context.getString(R.string.user_shows_title), context.getString(R.string.user_shows_subtitle),
                    Collections.singletonList(ContentEntryAudio.Factory.createEmptySubContent()));
        }

        /**
         * Three placeholders in the same highway, federal, other order as
         * createTrafficIncidentsListFrom.
         */
        static List<SubContent> createEmptyTrafficIncidentsList() {
            return Arrays.asList(TrafficIncidentsSubContent.createEmptyHighwayTrafficIncidents(),
                    TrafficIncidentsSubContent.createEmptyFederalTrafficIncidents(),
                    TrafficIncidentsSubContent.createEmptyOtherTrafficIncidents()
            );
        }

        public static ContentBlock createEmptyWeatherListBlock() {
            return new ContentBlock(ModuleType.EMPTY_WEATHER, createEmptyWeatherList());
        }

        /**
         * Wraps the given forecast entries unchanged under a fixed title string; unlike the
         * traffic block, no cross-linking between entries is done.
         */
        public static ContentBlock createWeatherListBlock(@NonNull List<SubContent> subContentList) {
            return new ContentBlock(ModuleType.WEATHER, "Wetter", null, subContentList);
        }

        static List<SubContent> createTrafficIncidentsListFrom(@NonNull TrafficIncidents model) {
            return Arrays.asList(TrafficIncidentsSubContent.createHighwayTrafficIncidentsFrom(model),
                    TrafficIncidentsSubContent.createFederalTrafficIncidentsFrom(model),
                    TrafficIncidentsSubContent.createOtherTrafficIncidentsFrom(model)
            );
        }

        /**
         * Two empty forecasts back the empty weather block.
         */
        static List<SubContent> createEmptyWeatherList() {
            return Arrays.asList(ContentEntryForecast.Factory.createEmptyWeatherForecast(),
                    ContentEntryForecast.Factory.createEmptyWeatherForecast());
        }
    }
}
