/*
 * Adds bottom spacing under the last item of a RecyclerView only, sized by the dimension resource
 * given to the constructor. Drawing is left to the base class.
 */
package de.cyvonor.swr3.content;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import timber.log.Timber;

public class ContentBottomItemDecoration extends RecyclerView.ItemDecoration {
	/**
	 * Holds a resource ID, not pixels; it is turned into pixels on each offset call.
	 */
	private final int bottomMarginRes;

	public ContentBottomItemDecoration(@DimenRes int bottomMarginRes) {
		this.bottomMarginRes = bottomMarginRes;
	}

	@Override
	public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
		super.onDraw(c, parent, state);
	}

	@Override
	public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
		// Without an adapter the item count is unknown, so no offset is set.
		if(parent.getAdapter() == null) {
			Timber.e("adapter is null");
			return;
		}

		int pos = parent.getChildAdapterPosition(view);
		// With 5 items only position 4 gets the margin; outRect for the others is left as passed
		// in.
		if(pos == parent.getAdapter().getItemCount() - 1)
			outRect.bottom = parent.getContext().getResources().getDimensionPixelSize(bottomMarginRes);
	}
}
