package de.cyvonor.swr3.content.newswidget.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the news widget response: the latest bulletins, at most one per type is shown.
 */
public class NewsWidgetApiResponse {
    @SerializedName("data")
    public List<NewsWidgetContent> data;
}
