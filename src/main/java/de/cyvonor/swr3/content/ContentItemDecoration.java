/*
 * Gives every RecyclerView item a bottom offset equal to the view_content_list_item_divider
 * dimension. This adds spacing only and draws nothing.
 */
package de.cyvonor.swr3.content;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import de.cyvonor.swr3.app_implementation.common.R;

public class ContentItemDecoration extends RecyclerView.ItemDecoration {
	@Override
	public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
		super.onDraw(c, parent, state);
	}

	@Override
	public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
		// The base call zeroes all four sides, so only the bottom offset is non-zero.
		super.getItemOffsets(outRect, view, parent, state);
		outRect.bottom = parent.getContext().getResources().getDimensionPixelSize(R.dimen.view_content_list_item_divider);
	}
}
