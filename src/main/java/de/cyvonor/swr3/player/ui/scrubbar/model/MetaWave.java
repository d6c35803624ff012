package de.cyvonor.swr3.player.ui.scrubbar.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the wave in the meta response: waveLength samples, each covering secondsPerSample
 * seconds, the newest taken at updatedAt (ms). min and max bound the sample values.
 */
public class MetaWave {

    @SerializedName("secondsPerSample")
    public int secondsPerSample;

    @SerializedName("waveLength")
    public int waveLength;

    @SerializedName("min")
    public float min;

    @SerializedName("max")
    public float max;

    @SerializedName("updatedAt")
    public long updatedAt;

    @SerializedName("waveData")
    public Float[] waveData;
}
