package de.cyvonor.swr3.content.pojo;

import androidx.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import de.cyvonor.swr3.content.SubContentType;

import java.util.Objects;

/**
 * News article entry. The article itself is a web page at articleUrl; title, teaser, date and
 * thumbnail come from ContentEntry.
 */
public class ContentEntryArticle extends ContentEntry {
    @Expose
    @SerializedName("articleUrl")
    private String articleUrl;

    private ContentEntryArticle(SubContentType type) {
        super(type);
    }

    public String getArticleUrl() {
        return articleUrl;
    }

    @Override
    @NonNull
    public String toString() {
        return "ContentEntryArticle{" +
                "ID=" + getId() +
                "| type=" + getType() +
                "| title='" + getTitle() + '\'' +
                ", articleUrl='" + articleUrl + '\'' +
                '}';
    }

    /**
     * Parent equality (id and type) must hold first, then the shown texts, date, thumbnail and
     * article URL must match.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        if (!super.equals(obj)) return false;
        ContentEntryArticle that = (ContentEntryArticle) obj;
        return getUpdatedAt() == that.getUpdatedAt() &&
                Objects.equals(getTitle(), that.getTitle()) &&
                Objects.equals(getSubtitle(), that.getSubtitle()) &&
                Objects.equals(getTeaser(), that.getTeaser()) &&
                Objects.equals(getThumbRef(), that.getThumbRef()) &&
                Objects.equals(articleUrl, that.articleUrl);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), getTitle(), getSubtitle(), getTeaser(), getUpdatedAt(), getThumbRef(), articleUrl);
    }

    /**
     * Only the EMPTY_ARTICLE type is set, so every placeholder is equal to every other one.
     */
    static class Factory {
        static SubContent createEmptyNews() {
            return new ContentEntryArticle(SubContentType.EMPTY_ARTICLE);
        }
    }
}
