/*
 * Gson deserializer that picks the ContentEntry subclass from the type string by substring.
 * Article, audio, breaking and livestream entries each map to their own class, which is then
 * decoded through the context.
 */
package de.cyvonor.swr3.content.api;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import de.cyvonor.swr3.content.pojo.ContentEntry;
import de.cyvonor.swr3.content.pojo.ContentEntryArticle;
import de.cyvonor.swr3.content.pojo.ContentEntryAudio;
import de.cyvonor.swr3.content.pojo.ContentEntryBreaking;
import de.cyvonor.swr3.content.pojo.ContentEntryLiveStream;

import java.lang.reflect.Type;

public class ContentEntryDeserializer implements JsonDeserializer<ContentEntry> {

    private static final String TYPE_FIELD = "type";

    @Override
    public ContentEntry deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext context) throws JsonParseException {
        if (jsonElement.isJsonObject() && jsonElement.getAsJsonObject().has(TYPE_FIELD)) {
            String typeString = jsonElement.getAsJsonObject().get(TYPE_FIELD).getAsString();
            // Gate on the common prefix; each inner test also implies it.
            if (typeString.contains("content.entry")) {

                if (typeString.contains("content.entry.article")) {
                    return context.deserialize(jsonElement, ContentEntryArticle.class);
                }
                // Order matters: content.entry.audio.podcast contains content.entry.audio, so
                // podcast entries become ContentEntryAudio.
                if (typeString.contains("content.entry.audio")) {
                    return context.deserialize(jsonElement, ContentEntryAudio.class);
                }
                if (typeString.contains("content.entry.breaking")) {
                    return context.deserialize(jsonElement, ContentEntryBreaking.class);
                }
                if (typeString.contains("content.entry.livestream")) {
                    return context.deserialize(jsonElement, ContentEntryLiveStream.class);
                }
            }
        }
        // Null is returned for non-object input, a missing type field, a type without
        // content.entry, or an entry kind not listed above, such as content.entry.other.
        return null;
    }
}
