/*
 * Stand-in for androidx.emoji's EmojiCompat (androidx.emoji is not served). No emoji font is
 * bundled, so process hands the text back unchanged and the platform draws what it can.
 */
package androidx.emoji.text;

public class EmojiCompat {

    private static volatile EmojiCompat instance;

    private EmojiCompat() {
    }

    public static EmojiCompat init(Config config) {
        if (instance == null) {
            instance = new EmojiCompat();
        }
        return instance;
    }

    /**
     * Like the library, this fails before init has run.
     */
    public static EmojiCompat get() {
        if (instance == null) {
            throw new IllegalStateException("EmojiCompat is not initialized. Please call EmojiCompat.init() first");
        }
        return instance;
    }

    public CharSequence process(CharSequence charSequence) {
        return charSequence;
    }

    public abstract static class Config {
        protected Config() {
        }
    }
}
