package de.cyvonor.swr3.download;

/**
 * State of one download as shown in the UI. Stored through Gson in the download database, so the
 * field names are part of the stored format.
 */
public class DownloadState {

    private final UiDownloadState state;
    /**
     * Percent from 0 to 100.
     */
    private final int progress;

    public DownloadState(UiDownloadState state, int progress) {
        this.state = state;
        this.progress = progress;
    }

    public UiDownloadState getState() {
        return state;
    }

    public int getProgress() {
        return progress;
    }

    @Override
    public String toString() {
        return "DownloadState{" +
                "state=" + state +
                ", progress=" + progress +
                '}';
    }

    public enum UiDownloadState {
        START,
        RUNNING,
        FINISHED
    }
}
