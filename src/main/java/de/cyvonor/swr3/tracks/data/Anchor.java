/*
 * Holds a host's name as Gson reads it from the JSON key "name"; toString shows it in quotes.
 */
package de.cyvonor.swr3.tracks.data;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a show host.
 */
public class Anchor {

    @SerializedName(value = "name")
    public String name;

    @Override
    public String toString() {
        // A null name prints as name='null', since string concatenation writes null as text.
        return "Anchor{" +
                "name='" + name + '\'' +
                '}';
    }
}
