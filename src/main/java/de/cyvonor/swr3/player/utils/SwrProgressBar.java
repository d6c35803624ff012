/*
 * A progress bar that is visible while a player command reports it is working and hidden
 * otherwise. bind subscribes the bar to the command's working-state LiveData for the given
 * lifecycle, and each change then reaches onChanged.
 */
package de.cyvonor.swr3.player.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import de.cyvonor.swr3.interfaces.basic.cmds.IsWorkingProperty;
import de.cyvonor.swr3.interfaces.player.PlayerCommand;

public class SwrProgressBar extends ProgressBar implements Observer<IsWorkingProperty> {
    public SwrProgressBar(@NonNull Context context) {
        super(context);
    }

    public SwrProgressBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onChanged(IsWorkingProperty value) {
        // Any value other than TRUE, including null, hides the bar with GONE, so it also gives up
        // its layout space.
        if (value == IsWorkingProperty.TRUE) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    public void bind(PlayerCommand command, LifecycleOwner lifecycle) {
        command.getIsWorking().observe(lifecycle, this);
    }
}
