package de.cyvonor.swr3.register;

/**
 * Aspect ratio of a content image. The ratio is the path segment of the image URL.
 */
public enum ImageFormat {
    SQUARE("1x1"),
    FULL_HD("16x9");

    private final String ratio;

    ImageFormat(String ratio) {
        this.ratio = ratio;
    }

    public String getRatio() {
        return ratio;
    }
}
