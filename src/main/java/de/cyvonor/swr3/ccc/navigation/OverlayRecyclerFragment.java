package de.cyvonor.swr3.ccc.navigation;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.cyvonor.swr3.app_implementation.common.R;

/**
 * Base of the list screens shown in the overlay. onCreateView inflates a vertical list, and
 * subclasses call it first and then set their adapter on recyclerView.
 */
public class OverlayRecyclerFragment extends Fragment {

    /**
     * Spaces the rows of an overlay list: every row but the last gets the list divider below it.
     * Kept as one shared instance; it holds no state.
     */
    public static final RecyclerView.ItemDecoration RecyclerItemDecoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            RecyclerView.Adapter<?> adapter = parent.getAdapter();
            if (adapter != null && position != RecyclerView.NO_POSITION && position < adapter.getItemCount() - 1) {
                outRect.bottom = parent.getContext().getResources().getDimensionPixelSize(R.dimen.view_content_list_item_divider);
            }
        }
    };

    /**
     * Set by onCreateView; null before that.
     */
    protected RecyclerView recyclerView;

    public OverlayRecyclerFragment() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_overlay_recycler, container, false);
        recyclerView = view.findViewById(R.id.overlay_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        return view;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }
}
