/*
 * Holds the waveform data for a scrub bar and fills it from a metadata API response through onData
 * and onError. When the response carries a wave block, its sample spacing, length, value range,
 * timestamp and samples are copied in. When the response data, its meta or its wave is missing, or
 * the call fails, a random placeholder wave is built, but only if no samples are held yet, so a
 * wave already received survives later failures. Each fill sets waveHasChanged, which nothing in
 * this class sets back to false.
 */
package de.cyvonor.swr3.player.ui.scrubbar.model;

import de.cyvonor.android.impl.DataObject;
import de.cyvonor.swr3.player.meta.ApiResponseTarget;
import de.cyvonor.swr3.player.meta.Meta;
import de.cyvonor.swr3.player.meta.MetaApiResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import timber.log.Timber;

public class AudioWaveData implements ApiResponseTarget<MetaApiResponse>, DataObject {
    public int secondsPerSample;
    public int waveLength;
    public float minWaveValue;
    public float maxWaveValue;
    public long waveUpdatedAt;
    public List<Float> waveSamples;
    /**
     * Set to true whenever the samples are replaced, whether by API data or by the placeholder.
     */
    public boolean waveHasChanged;

    @Override
    public void onData(MetaApiResponse response) {
        Timber.d(false, "AudioWaveData onData()");
        // check if response valid
        if (response.data == null) {
            Timber.d(false, "AudioWaveData onData() response.data is null");
            checkIfFallbackWaveNeeded();
            return;
        }
        Meta meta = response.data.meta;
        if (meta == null) {
            Timber.d(false, "AudioWaveData onData() meta is null");
            checkIfFallbackWaveNeeded();
            return;
        }
        if (meta.wave != null) {
            Timber.d(false, "set API wave data");
            secondsPerSample = meta.wave.secondsPerSample;
            waveLength = meta.wave.waveLength;
            minWaveValue = meta.wave.min;
            maxWaveValue = meta.wave.max;
            waveUpdatedAt = meta.wave.updatedAt;

            parseWaveData(meta.wave.waveData);
            waveHasChanged = true;
            return;
        }
        Timber.d(false, "AudioWaveData onData() meta.wave null");
        checkIfFallbackWaveNeeded();
    }

    /**
     * A null or empty sample list calls for the placeholder; a list that already has samples, even
     * old ones, is kept as it is.
     */
    private void checkIfFallbackWaveNeeded() {
        if (waveSamples == null || waveSamples.isEmpty())
            setFallbackValues();
    }

    private void setFallbackValues() {
        Timber.d(false, "setFallbackValues()");
        secondsPerSample = 15;
        int sampleWidth = secondsPerSample;      // in s
        long totalLength = 18000;
        // 18000 / 15 = 1200 samples, minus one gives a placeholder length of 1199.
        waveLength = (int) (totalLength / sampleWidth) - 1;
        minWaveValue = 0.004f;
        maxWaveValue = 0.010f;
        waveUpdatedAt = System.currentTimeMillis();

        // random samples between min and max as placeholder wave
        waveSamples = new ArrayList<>();
        Random random = new Random();
        for (int i = 0; i < waveLength; i++) {
            float delta = maxWaveValue - minWaveValue;
            // Each sample is uniform in [min, max): with min 0.004 and max 0.010, a draw of 0.5
            // gives 0.004 + 0.5 * 0.006 = 0.007.
            float rnd = minWaveValue + random.nextFloat() * delta;
            waveSamples.add(rnd);
        }
        waveHasChanged = true;
    }

    private void parseWaveData(Float[] waveData) {
        // Arrays.asList returns a fixed-size list backed by the array, so writes to the array show
        // through and add or remove on the list throw.
        waveSamples = Arrays.asList(waveData);
    }

    @Override
    public void onError(de.cyvonor.swr3.ccc.errors.base.Error t) {
        Timber.w("onError() %s", t);
        checkIfFallbackWaveNeeded();
    }
}
