/*
 * Stand-in for androidx.emoji's bundled config (androidx.emoji-bundled is not served). It carries
 * no font; see the EmojiCompat stand-in.
 */
package androidx.emoji.bundled;

import android.content.Context;

import androidx.emoji.text.EmojiCompat;

public class BundledEmojiCompatConfig extends EmojiCompat.Config {
    public BundledEmojiCompatConfig(Context context) {
    }
}
