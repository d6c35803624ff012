/*
 * Maps the type strings from the metadata feed to TrackTypeValue constants. map wraps a string in
 * an anonymous TrackType that runs the lookup on each getTypeValue call.
 */
package de.cyvonor.swr3.tracks.data;

import timber.log.Timber;

public interface TrackType {

    String ADVERTISEMENT = "advertisement";
    String CONTRIBUTION = "contribution";
    String JINGLE = "jingle";
    String MISSING_TRACK = "MISSING_TRACK";
    String MUSIC = "music";
    String NEWS = "news";
    String TRAFFIC = "traffic";
    String VOICE = "voice";
    String WEATHER = "weather";

    TrackTypeValue getTypeValue();

    static TrackType create(TrackTypeValue type) {
        return map(type.name());
    }

    static TrackType map(String type) {
        // The switch runs lazily, so an unknown string logs an error every time getTypeValue is
        // called, not once at mapping.
        return new TrackType() {
            @Override
            public TrackTypeValue getTypeValue() {
                // Matching is exact and case-sensitive: "news" yields News, while "NEWS" or
                // "MISSING_TRACK" fall through to Missing.
                switch (type) {
                    case ADVERTISEMENT:
                        return TrackTypeValue.Advertisement;
                    case CONTRIBUTION:
                        return TrackTypeValue.Contribution;
                    case JINGLE:
                        return TrackTypeValue.Jingle;
                    case MUSIC:
                        return TrackTypeValue.Music;
                    case NEWS:
                        return TrackTypeValue.News;
                    case TRAFFIC:
                        return TrackTypeValue.Traffic;
                    case VOICE:
                        return TrackTypeValue.Voice;
                    case WEATHER:
                        return TrackTypeValue.Weather;
                    default:
                        Timber.e("Unmapped type: %s ", type);
                        return TrackTypeValue.Missing;
                }
            }
        };
    }

    /**
     * Missing is also the fallback for any string that map does not recognise.
     */
    enum TrackTypeValue {
        Missing,
        Music,
        Voice,
        Jingle,
        Contribution,
        News,
        Weather,
        Traffic,
        Other,
        Advertisement,
    }
}
