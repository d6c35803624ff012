/*
 * Gson model for one news widget entry. Each field is filled from the JSON key in its annotation,
 * so "link" lands in newsLink and "playedAtMs" lands in playedAt.
 */
package de.cyvonor.swr3.content.newswidget.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class NewsWidgetContent {
    @SerializedName("id")
    public String id;

    @SerializedName("type")
    public NewsWidgetType type;

    @SerializedName("link")
    public String newsLink;

    @SerializedName("title")
    public String title;

    @SerializedName("subtitle")
    public String subtitle;

    @SerializedName("playedAtMs")
    public long playedAt;

    @SerializedName("duration")
    public int duration;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        NewsWidgetContent other = (NewsWidgetContent) obj;
        // All seven fields take part. playedAt is boxed for Objects.equals, which still compares
        // it by value, and null strings on both sides count as equal.
        return duration == other.duration
                && Objects.equals(id, other.id)
                && Objects.equals(type, other.type)
                && Objects.equals(newsLink, other.newsLink)
                && Objects.equals(title, other.title)
                && Objects.equals(subtitle, other.subtitle)
                && Objects.equals(playedAt, other.playedAt);
    }

    @Override
    public int hashCode() {
        // Hashes the same seven fields that equals compares, so equal objects always share a hash.
        return Objects.hash(id, type, newsLink, title, subtitle, playedAt, duration);
    }
}
