/*
 * Feeds a RecyclerView with news entries. It keeps its own list of SubContent and inflates one
 * overview item layout per holder, passing each holder the navigation delegate given at
 * construction. update replaces the whole list and redraws all rows.
 */
package de.cyvonor.swr3.news;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import de.cyvonor.swr3.app_implementation.common.R;
import de.cyvonor.swr3.content.pojo.SubContent;
import de.cyvonor.swr3.home.NavigationDelegate;

import java.util.ArrayList;
import java.util.List;

class NewsAdapter extends RecyclerView.Adapter<NewsOverviewItemViewHolder>
{

  /**
   * Owned list; update copies the elements in, so later changes to the caller's list do not show
   * here.
   */
  private List<SubContent> items;
  private NavigationDelegate navigationDelegate;

  public NewsAdapter(NavigationDelegate navigationDelegate) {
    this.items = new ArrayList<>();
    this.navigationDelegate = navigationDelegate;
  }

  @NonNull
  @Override
  public NewsOverviewItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
  {
    // attachToRoot is false because the RecyclerView adds the item view to the parent itself.
    return new NewsOverviewItemViewHolder(LayoutInflater.from(parent.getContext())
                                                        .inflate(R.layout.fragment_news_overview_item,
                                                                 parent,
                                                                 false
                                                        ),
                                          navigationDelegate
    );
  }

  @Override
  public void onBindViewHolder(@NonNull NewsOverviewItemViewHolder holder, int position)
  {
    holder.bind(items.get(position));
  }

  @Override
  public int getItemCount()
  {
    return items.size();
  }

  public void update(List<SubContent> data)
  {
    // The list is cleared before copying. Passing this adapter's own list would leave it empty,
    // and passing null throws at addAll.
    this.items.clear();
    this.items.addAll(data);
    // This rebinds every visible row without item animations.
    notifyDataSetChanged();
  }
}
