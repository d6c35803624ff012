/*
 * Gson deserializer for SubContent that dispatches on the JSON object's type string. Anything
 * containing content.collection becomes a ContentCollection, and anything containing content.entry
 * becomes a ContentEntry. Both cases are handed back to Gson's context for the actual decoding.
 */
package de.cyvonor.swr3.content.api;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import de.cyvonor.swr3.content.pojo.ContentCollection;
import de.cyvonor.swr3.content.pojo.ContentEntry;
import de.cyvonor.swr3.content.pojo.SubContent;

import java.lang.reflect.Type;

public class ContentDeserializer implements JsonDeserializer<SubContent> {

    private static final String TYPE_FIELD = "type";

    @Override
    public SubContent deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext context) throws JsonParseException {
        if (jsonElement.isJsonObject() && jsonElement.getAsJsonObject().has(TYPE_FIELD)) {
            String typeString = jsonElement.getAsJsonObject().get(TYPE_FIELD).getAsString();
            // Substring test with collection checked first; for example,
            // content.collection.audio.podcast yields a ContentCollection.
            if (typeString.contains("content.collection")) {
                return context.deserialize(jsonElement, ContentCollection.class);
            }
            if (typeString.contains("content.entry")) {
                return context.deserialize(jsonElement, ContentEntry.class);
            }
        }
        // Non-object input, a missing type field or an unmatched type string gives null instead of
        // an exception.
        return null;
    }
}
