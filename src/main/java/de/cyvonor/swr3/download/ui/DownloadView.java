/*
 * Shows the download state of one content item as a clickable icon or progress ring. After
 * inflation the two child views are looked up. bind then observes the item's download state and,
 * for each state, swaps which child is visible and installs the matching click action: start a
 * download, cancel it, or open a delete dialog. Click listeners are redirected to an optional
 * container view, so a larger area can react.
 */
package de.cyvonor.swr3.download.ui;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import de.cyvonor.swr3.app_implementation.common.R;
import de.cyvonor.swr3.ccc.errors.DeleteDownloadDialog;
import de.cyvonor.swr3.ccc.errors.DialogHandler;
import de.cyvonor.swr3.download.DownloadContentItem;
import de.cyvonor.swr3.download.DownloadHandler;

public class DownloadView extends FrameLayout {

    private ImageView iconImageView;
    private CircleProgressView progressBar;
    /**
     * When set, this receives every click listener in place of this view; see setOnClickListener.
     */
    private ViewGroup container;

    public DownloadView(Context context) {
        super(context);
    }

    public DownloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public DownloadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Both children are looked up here, so setIconColor and bind need inflation to have
        // finished first.
        iconImageView = findViewById(R.id.view_content_download_icon);
        progressBar = findViewById(R.id.view_content_download_progress);
    }

    /**
     * Takes a color resource id. SRC_ATOP recolors the icon's opaque pixels, and the same resource
     * is passed on to the progress ring.
     */
    public void setIconColor(@ColorRes int color) {
        iconImageView.setColorFilter(new PorterDuffColorFilter(getResources().getColor(color), PorterDuff.Mode.SRC_ATOP));
        progressBar.setColor(color);
        invalidate();
    }

    public void bind(DownloadHandler downloadHandler,
                     DownloadContentItem item,
                     DialogHandler dialogHandler,
                     OnPlayRequestCallback callback,
                     ViewGroup container,
                     LifecycleOwner lifecycleOwner) {
        // Stored before observing, so every listener set by the observer lands on the container
        // when one is given.
        this.container = container;

        // Runs on each state emission while the owner is active; a state not listed below leaves
        // the views and the listener unchanged.
        item.getDownloadStateData().observe(lifecycleOwner, downloadState -> {
            switch (downloadState.getState()) {
                case START:
                    iconImageView.setVisibility(VISIBLE);
                    progressBar.setVisibility(GONE);
                    iconImageView.setImageResource(R.drawable.ic_download_start);
                    DownloadView.this.setOnClickListener(v -> downloadHandler.downloadItem(v.getContext(), item));
                    invalidate();
                    break;
                case RUNNING:
                    iconImageView.setVisibility(GONE);
                    progressBar.setVisibility(VISIBLE);
                    // The ring divides by its max, which stays at 100, so the value is drawn as a
                    // share of 100.
                    progressBar.setProgress(downloadState.getProgress());
                    DownloadView.this.setOnClickListener(v -> downloadHandler.cancelItem(v.getContext(), item));
                    invalidate();
                    break;
                case FINISHED:
                    iconImageView.setVisibility(VISIBLE);
                    progressBar.setVisibility(GONE);
                    iconImageView.setImageResource(R.drawable.ic_download_done);
                    // A finished item opens a dialog with three callbacks: the first does nothing,
                    // the second deletes the download, and the third asks the caller to play it.
                    DownloadView.this.setOnClickListener(v -> dialogHandler.onDialog(new DeleteDownloadDialog(
                            () -> null,
                            () -> {
                                downloadHandler.deleteItem(item);
                                return null;
                            },
                            () -> {
                                callback.onPlay();
                                return null;
                            })));
                    invalidate();
                    break;
            }

        });
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        // Clicks move to the container when bind supplied one; before bind, or with a null
        // container, the listener stays on this view.
        if(container != null) {
            container.setOnClickListener(l);
        } else {
            super.setOnClickListener(l);
        }

    }

    /**
     * Implemented by the caller of bind to start playback from the finished-download dialog.
     */
    public interface OnPlayRequestCallback {
        void onPlay();
    }
}
