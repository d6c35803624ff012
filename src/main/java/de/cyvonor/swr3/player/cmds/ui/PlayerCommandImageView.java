/*
 * Image view that shows a player command as its icon; bind replaces the drawable with the
 * command's icon resource.
 */
package de.cyvonor.swr3.player.cmds.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import de.cyvonor.swr3.interfaces.player.PlayerCommand;

public class PlayerCommandImageView extends AppCompatImageView {

    public PlayerCommandImageView(Context context) {
        super(context);
    }

    public PlayerCommandImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bind(PlayerCommand cmd) {
        setImageResource(cmd.getIcon().iconResId);
    }
}
