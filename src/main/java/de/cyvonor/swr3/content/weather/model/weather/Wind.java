package de.cyvonor.swr3.content.weather.model.weather;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * Wind of a forecast slot or day: text is the direction, for example "Südwest", speed is in km/h.
 */
public class Wind {
    @SerializedName("text")
    public String text;

    @SerializedName("speed")
    public int speed;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Wind wind = (Wind) o;
        return speed == wind.speed &&
                Objects.equals(text, wind.text);
    }

    @Override
    public int hashCode() {
        return Objects.hash(text, speed);
    }
}
