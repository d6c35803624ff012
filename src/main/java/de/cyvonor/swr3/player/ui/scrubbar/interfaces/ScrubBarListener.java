package de.cyvonor.swr3.player.ui.scrubbar.interfaces;

import android.animation.Animator;

import java.util.List;

/**
 * Views that change their layout while the scrub bar is active. Implementations only add their
 * animators to the list; the caller starts them together.
 */
public interface ScrubBarListener {
    void toggleUI(boolean active, List<Animator> animators);
}
