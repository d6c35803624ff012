/*
 * Lets the content list show weather forecasts. The item claims a GeoWrappedForecast only when its
 * sub-content type is WEATHER, builds a WeatherViewHolder from the weather layout, and leaves all
 * binding to that holder, passing along the shared handlers unchanged.
 */
package de.cyvonor.swr3.content.weather.view;

import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import de.cyvonor.swr3.app_implementation.common.R;
import de.cyvonor.swr3.content.SubContentType;
import de.cyvonor.swr3.content.pojo.ContentBlock;
import de.cyvonor.swr3.content.structure.BaseViewHolder;
import de.cyvonor.swr3.content.structure.Item;
import de.cyvonor.swr3.content.weather.model.weather.GeoWrappedForecast;
import de.cyvonor.swr3.download.DownloadHandler;
import de.cyvonor.swr3.download.LikeHandler;
import de.cyvonor.swr3.home.NavigationDelegate;
import de.cyvonor.swr3.player.PlayerHandler;

public class WeatherContentItem extends Item<GeoWrappedForecast> {
    @Override
    protected boolean belongsTo(GeoWrappedForecast modelClass) {
        // Ownership depends only on the type tag, so a forecast tagged with any other sub-content
        // type is left to other items.
        return modelClass.getType() == SubContentType.WEATHER;
    }

    @Override
    protected int getType() {
        return R.layout.item_subcontent_weather;
    }

    @Override
    protected BaseViewHolder<GeoWrappedForecast> getViewHolder(ViewGroup parent) {
        // The layout id that getType returns is also the layout handed to getView, so the type key
        // and the inflated layout cannot drift apart.
        return new WeatherViewHolder(getView(parent, getType()));
    }

    @Override
    protected void bind(BaseViewHolder<GeoWrappedForecast> holder, GeoWrappedForecast element,
                        NavigationDelegate navigationDelegate, LifecycleOwner owner, PlayerHandler handler, DownloadHandler downloadHandler, LikeHandler likeHandler, ContentBlock parentBlock) {
        holder.bind(element, navigationDelegate, owner, handler, downloadHandler, likeHandler, parentBlock);
    }
}
