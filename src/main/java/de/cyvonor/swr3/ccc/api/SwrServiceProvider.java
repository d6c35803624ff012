/*
 * Creates eleven Retrofit-backed API service proxies once, in the constructor, and hands them out
 * through plain getters. Four of them (content, traffic, weather and data) are built with
 * buildForContent and the other seven with build. Each proxy is fixed at construction, so it calls
 * the base URL that was current when this object was built; later environment changes do not reach
 * an existing SwrServiceProvider.
 */
package de.cyvonor.swr3.ccc.api;

import de.cyvonor.swr3.content.api.ContentService;
import de.cyvonor.swr3.content.newswidget.api.NewsWidgetService;
import de.cyvonor.swr3.content.traffic.api.TrafficService;
import de.cyvonor.swr3.content.weather.api.WeatherService;
import de.cyvonor.swr3.download.api.LikeService;
import de.cyvonor.swr3.download.api.PlaybackReportService;
import de.cyvonor.swr3.interfaces.api.DataService;
import de.cyvonor.swr3.interfaces.api.StreamingMetaService;
import de.cyvonor.swr3.player.meta.ybrid.YbridApiExternal;
import de.cyvonor.swr3.register.RegisterService;
import de.cyvonor.swr3.widget.studiomail.api.StudioMailService;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SwrServiceProvider {
    private final RetrofitService retrofit;

    private final RegisterService register;
    private final StreamingMetaService meta;
    private final YbridApiExternal ybridWithoutAppId;
    private final ContentService contentService;
    private final TrafficService trafficService;
    private final WeatherService weatherService;
    private final DataService dataService;
    private final StudioMailService studioMailService;
    private final LikeService likeService;
    private final PlaybackReportService reportService;
    private final NewsWidgetService newsWidgetService;

    @Inject
    public SwrServiceProvider(RetrofitService retrofit) {
        this.retrofit = retrofit;

        // Each line calls build or buildForContent again, so every service gets its own Retrofit
        // object rather than sharing one.
        this.register = retrofit.build().create(RegisterService.class);
        this.meta = retrofit.build().create(StreamingMetaService.class);
        this.ybridWithoutAppId =  retrofit.build().create(YbridApiExternal.class);
        // These four services share the content Gson setup, so any SubContent or ContentEntry in
        // their responses passes through the custom deserializers.
        this.contentService = retrofit.buildForContent().create(ContentService.class);
        this.trafficService = retrofit.buildForContent().create(TrafficService.class);
        this.weatherService = retrofit.buildForContent().create(WeatherService.class);
        this.dataService = retrofit.buildForContent().create(DataService.class);
        this.studioMailService = retrofit.build().create(StudioMailService.class);
        this.likeService = retrofit.build().create(LikeService.class);
        this.reportService =  retrofit.build().create(PlaybackReportService.class);
        this.newsWidgetService = retrofit.build().create(NewsWidgetService.class);
        // Passes the finished provider to the T0 tier's log method, after all fields are assigned.
        ApiTier.T0.log(this);
    }

    /**
     * The getters return the same proxy on every call and nothing here rebuilds a service, so
     * constructing a new SwrServiceProvider is the only way to pick up a new base URL.
     */
    public StreamingMetaService getMetaService() {
        return meta;
    }

    public RegisterService getRegisterService() {
        return register;
    }

    public YbridApiExternal getYbridWithoutAppId() {
        return ybridWithoutAppId;
    }

    public ContentService getContentService() {
        return contentService;
    }

    public TrafficService getTrafficService() {
        return trafficService;
    }

    public WeatherService getWeatherService() { return weatherService; }

    public DataService getDataService() {
        return dataService;
    }

    public StudioMailService getStudioMailService(){
        return studioMailService;
    }

    public LikeService getLikeService(){
        return likeService;
    }

    public PlaybackReportService getReportService(){
        return reportService;
    }

    public NewsWidgetService getNewsWidgetService(){return newsWidgetService;}
}
