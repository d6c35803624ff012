/*
 * Maps each content module kind to the layout it is shown with and the adapter class that renders
 * it. Gson decodes server block types into constants through the SerializedName values. For
 * example, content.block.article becomes NEWS. Constants without the annotation match only their
 * own constant name. getLayoutType returns a LayoutManagerType whose orientation is a RecyclerView
 * constant. getAdapter builds a fresh adapter by reflection on every call, and returns null when
 * no adapter can be made.
 */
package de.cyvonor.swr3.content;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.annotations.SerializedName;

import de.cyvonor.swr3.content.mockui.ArticleContentAdapter;
import de.cyvonor.swr3.content.mockui.BreakingContentAdapter;
import de.cyvonor.swr3.content.mockui.EmptyContentAdapter;
import de.cyvonor.swr3.content.mockui.EmptyMySongsContentAdapter;
import de.cyvonor.swr3.content.mockui.EmptyOfflinePodcastAdapter;
import de.cyvonor.swr3.content.mockui.EmptyOfflineShowAdapter;
import de.cyvonor.swr3.content.mockui.EmptyPlaylistContentAdapter;
import de.cyvonor.swr3.content.mockui.EmptyPodcastContentAdapter;
import de.cyvonor.swr3.content.mockui.LivestreamContentAdapter;
import de.cyvonor.swr3.content.mockui.OfflinePodcastAdapter;
import de.cyvonor.swr3.content.mockui.PodcastContentAdapter;
import de.cyvonor.swr3.content.mockui.ShowContentAdapter;
import de.cyvonor.swr3.content.pojo.SubContent;
import de.cyvonor.swr3.content.structure.BaseAdapter;
import de.cyvonor.swr3.content.traffic.view.TrafficRoadTypesContentAdapter;
import de.cyvonor.swr3.content.weather.view.EmptyWeatherListContentAdapter;
import de.cyvonor.swr3.content.weather.view.WeatherListContentAdapter;
import de.cyvonor.swr3.playlist.OfflineSongAdapter;
import de.cyvonor.swr3.playlist.PlaylistContentAdapter;

import timber.log.Timber;

/**
 * An enum representing the different content modules
 * with their corresponding RecyclerView.LayoutManager and adapter class
 * ToDo: "Map" choosen JsonDeserializer with same enum
 */
public enum ModuleType {

    //ToDo: On Server, name in all lower - here only upper case?
    @SerializedName("content.block.podcast")
    PODCAST(LayoutManagerType.SLIDER, PodcastContentAdapter.class),

    PODCAST_OFFLINE(LayoutManagerType.LIST, OfflinePodcastAdapter.class),

    @SerializedName("content.block.audio")
    SHOWS(LayoutManagerType.SLIDER, ShowContentAdapter.class),

    /**
     * Same layout and adapter class as SHOWS, so the two kinds differ only by constant.
     */
    SHOWS_OFFLINE(LayoutManagerType.SLIDER, ShowContentAdapter.class),

    @SerializedName("content.block.article")
    NEWS(LayoutManagerType.SLIDER, ArticleContentAdapter.class),

    PLAYLIST(LayoutManagerType.GRID, PlaylistContentAdapter.class),

    /**
     * No adapter class is given, so getAdapter logs a missing adapter for FAVORITES and returns
     * null.
     */
    FAVORITES(LayoutManagerType.LIST, null), //ToDo: new Adapter

    @SerializedName("content.block.breaking")
    BREAKING(LayoutManagerType.TEASER, BreakingContentAdapter.class),

    SONGS_OFFLINE(LayoutManagerType.GRID, OfflineSongAdapter.class),

    WEATHER(LayoutManagerType.GRID, WeatherListContentAdapter.class),

    TRAFFIC(LayoutManagerType.LIST, TrafficRoadTypesContentAdapter.class),

    @SerializedName("content.block.livestream")
    LIVESTREAM(LayoutManagerType.SLIDER, LivestreamContentAdapter.class),

    EMPTY(LayoutManagerType.SLIDER, EmptyContentAdapter.class),

    /**
     * Same layout and adapter class as EMPTY.
     */
    EMPTY_NEWS(LayoutManagerType.SLIDER, EmptyContentAdapter.class),

    EMPTY_PODCAST(LayoutManagerType.SLIDER, EmptyPodcastContentAdapter.class),

    EMPTY_PLAYLIST(LayoutManagerType.GRID, EmptyPlaylistContentAdapter.class),

    EMPTY_OFFLINE_PODCAST(LayoutManagerType.LIST, EmptyOfflinePodcastAdapter.class),

    EMPTY_OFFLINE_SHOW(LayoutManagerType.SLIDER, EmptyOfflineShowAdapter.class),

    EMPTY_OFFLINE_SONGS(LayoutManagerType.LIST, EmptyMySongsContentAdapter.class),

    EMPTY_WEATHER(LayoutManagerType.GRID, EmptyWeatherListContentAdapter.class),

    /**
     * Shares TrafficRoadTypesContentAdapter and the LIST layout with TRAFFIC.
     */
    EMPTY_TRAFFIC(LayoutManagerType.LIST, TrafficRoadTypesContentAdapter.class);

    private LayoutManagerType layoutType;
    /**
     * Raw type, so the result of newInstance can be returned as BaseAdapter<SubContent> through an
     * unchecked conversion. The constructor still only accepts adapters over some SubContent
     * subtype.
     */
    private Class<? extends BaseAdapter> adapterClass;

    ModuleType(LayoutManagerType layoutType, Class<? extends BaseAdapter<? extends SubContent>> adapterClass) {
        this.layoutType = layoutType;
        this.adapterClass = adapterClass;
    }

    public LayoutManagerType getLayoutType() {
        return layoutType;
    }

    /**
     * Creates a new instance on each call through the class's no-argument constructor. If
     * reflection fails, the stack trace is printed and null is returned. A NullPointerException,
     * such as the one from FAVORITES with its null class, is logged with the constant's name and
     * also yields null, so callers must handle a null adapter.
     */
    public BaseAdapter<SubContent> getAdapter() {
        try {
            return adapterClass.newInstance();
        } catch (IllegalAccessException | InstantiationException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            Timber.e("Missing Adapter for %s", name());
        }
        return null;
    }

    /**
     * Layout choice for a module. Only SLIDER is horizontal; LIST, GRID and TEASER all use
     * VERTICAL and are told apart by constant alone.
     */
    public enum LayoutManagerType {
        //any value for SLIDER, "mapping" to index 0 for HORIZONTAL
        SLIDER(RecyclerView.HORIZONTAL),
        LIST(RecyclerView.VERTICAL),
        GRID(RecyclerView.VERTICAL),
        TEASER(RecyclerView.VERTICAL);

        //ToDo: Evaluate LayoutManager.LayoutParams.HORIZONTAL
        private int orientation;

        LayoutManagerType(int orientation) {
            this.orientation = orientation;
        }

        /**
         * Returns RecyclerView.HORIZONTAL or RecyclerView.VERTICAL, ready to use as a layout
         * manager orientation.
         */
        public int getOrientation() {
            return orientation;
        }
    }
}
