/*
 * Shows a full-screen dialog built from fragment_navigation_overlay, with a dark window background
 * and the OverlayAnimation window animation, and forwards its dismissal to an optional listener.
 * newInstance puts the title into the arguments under TITLE. onStart stretches the window to fill
 * the screen after super.onStart has shown the dialog.
 */
package de.cyvonor.swr3.ccc.navigation;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import de.cyvonor.swr3.app_implementation.common.R;

import java.util.Objects;

public class OverlayDialogView extends DialogFragment {

    private static final String TITLE = "dataKey";
    /**
     * May be null; set it through setDismissListener before the dialog can be dismissed.
     */
    DialogInterface.OnDismissListener dismissListener;

    static OverlayDialogView newInstance(String title){
        OverlayDialogView dialog = new OverlayDialogView();
        Bundle bundle = new Bundle();
        bundle.putString(TITLE, title);
        dialog.setArguments(bundle);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        // requireNonNull throws when the fragment is not attached to an activity.
        FragmentActivity activity = Objects.requireNonNull(getActivity());
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        LayoutInflater inflater = Objects.requireNonNull(getActivity()).getLayoutInflater();

        // The parent is null because the dialog places the view itself through setView.
        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.fragment_navigation_overlay, null );

        builder.setView(view);

        final Dialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(R.color.black_200);
        // The animation style is set by changing the window's attributes directly.
        dialog.getWindow().getAttributes().windowAnimations = R.style.OverlayAnimation;

        new NavigationManager();

        view.setOnClickListener(v -> {

        });

        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if(dialog != null){
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;

            // MATCH_PARENT in both directions replaces the dialog's default wrapped size with the
            // full screen.
            dialog.getWindow().setLayout(width, height);
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // The listener runs after DialogFragment's own dismissal handling; a null listener is
        // skipped.
        if(dismissListener != null){
            dismissListener.onDismiss(dialog);
        }
    }

    public void setDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }
}
