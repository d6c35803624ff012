/*
 * Shows Android alert dialogs for errors and for SwrDialog descriptions, all bound to the one
 * Context given at construction. The showingDialog flag lets this manager show only one dialog at
 * a time: onError and onDialog return early while it is set, set it after showing, and a dismiss
 * listener clears it. An update error becomes a dialog that opens the app store. A connection
 * error is only tracked, not shown, while the network monitor reports an active network.
 */
package de.cyvonor.swr3.ccc.errors;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import de.cyvonor.android.impl.TboApplication;
import de.cyvonor.swr3.app_implementation.common.R;
import de.cyvonor.swr3.ccc.errors.base.Error;
import de.cyvonor.swr3.ccc.errors.impl.ConnectionError;
import de.cyvonor.swr3.ccc.errors.impl.server.UpdateAppError;
import de.cyvonor.swr3.tracking.TrackingAnalytics;

import timber.log.Timber;

public class DialogManager {

    /**
     * True from the moment a dialog is shown until its dismiss listener runs; requests that arrive
     * in between are dropped, not queued.
     */
    private boolean showingDialog;

    public DialogManager(Context context) {
        Timber.d("this %d", this.hashCode());
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    private Context context;

    public void onError(Error error) {
        Timber.e("onError %s | this %d", error.getMessage(context), this.hashCode());
        Timber.e("onError | showingDialog is %s", showingDialog);
        // This check comes before any branch, so even the tracking of invisible connection errors
        // is skipped while a dialog is open.
        if (showingDialog)
            return;

        if (error instanceof UpdateAppError) {
            // The first callback opens this app's store page, trying the market scheme first and
            // falling back to the web URL when no activity handles it; the second callback does
            // nothing.
            onDialog(new AppUpdateDialog(() -> {
                String appPackageName = TboApplication.getAppContext().getPackageName();
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    String url = "https://play.google.com/store/apps/details?id=" + appPackageName;
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
                return null;
            }, () -> null));
        } else if (error instanceof ConnectionError && TboApplication.getNetworkMonitor().getNetworkActive()){
            TrackingAnalytics.trackInvisibleError(error);
        } else {
            AlertDialog dialog = createBasicDialog(error);
            // Back presses cannot dismiss this dialog, so the OK button is the way to close it and
            // clear the flag.
            dialog.setCancelable(false);
            dialog.show();
            TrackingAnalytics.trackVisibleError(error);
            showingDialog = true;
            Timber.e("onError | showingDialog set true");

            dialog.setOnDismissListener(dialogInterface -> {
                showingDialog = false;
            });
        }
    }

    void onDialog(SwrDialog dialog) {


        if (showingDialog)
            return;

        AlertDialog d = createDialog(dialog);

        d.setCancelable(false);
        // Cancelling the dialog by an outside touch also dismisses it, which runs the listener
        // that resets showingDialog.
        d.setCanceledOnTouchOutside(true);

        d.show();
        showingDialog = true;

        d.setOnDismissListener(dialogInterface -> {
            showingDialog = false;
        });
    }

    private AlertDialog createBasicDialog(Error error) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        builder.setTitle(error.getTitle(this.context));
        // Uses the error's own OK label when it is non-null, else the literal "Ok"; the click
        // dismisses the dialog first and then runs the error's OK callback.
        builder.setPositiveButton(error.getOk(context) != null ? error.getOk(context) : "Ok", (dialogInterface, i) -> {
            dialogInterface.dismiss();
            error.getOkClick().invoke();
        });
        String message = error.getMessage(context);
        // A null or empty message falls back to the generic error string resource.
        builder.setMessage(TextUtils.isEmpty(message) ? context.getString(R.string.generic_error_message) : message);
        return builder.create();
    }

    private AlertDialog createDialog(SwrDialog dialog) {
//        Set click listener for generic dialogs
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);

        String message = dialog.getMessage(this.context);
        String title = dialog.getTitle(this.context);
        String positive  = dialog.getPositiveText(this.context);
        String negative = dialog.getNegativeText(this.context);

        builder.setMessage(message);
        builder.setTitle(title);
        // The positive button is added unconditionally, and its callback runs before the dismiss.
        builder.setPositiveButton(positive, (dialogInterface, i) -> {
            dialog.getPositiveClick().invoke();
            dialogInterface.dismiss();
        });


        // Negative and neutral buttons appear only when both their label and their click callback
        // are non-null.
        if(dialog.getNegativeClick() != null && dialog.getNegativeText(this.context) != null) {
            builder.setNegativeButton(negative, (dialogInterface, i) -> {
                dialog.getNegativeClick().invoke();
                dialogInterface.dismiss();
            });
        }

        if (dialog.getNeutralText(this.context) != null && dialog.getNeutralClick() != null) {
            builder.setNeutralButton(dialog.getNeutralText(this.context), (dialogInterface, i) -> {
                dialog.getNeutralClick().invoke();
                dialogInterface.dismiss();
            });
        }

        return builder.create();
    }
}
