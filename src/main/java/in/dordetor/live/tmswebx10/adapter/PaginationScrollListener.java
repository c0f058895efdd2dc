/*
 * Calls loadNextPage from grid scroll events once the last item is on screen. It skips the call
 * while the subclass reports a load in progress or reports that no pages remain.
 */
package in.dordetor.live.tmswebx10.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

public abstract class PaginationScrollListener extends RecyclerView.OnScrollListener {
	public GridLayoutManager layoutManager;

	public PaginationScrollListener(GridLayoutManager layoutManager) {
		this.layoutManager = layoutManager;
	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		super.onScrolled(recyclerView, dx, dy);

		int visibleItemCount = layoutManager.getChildCount();
		int totalItemCount = layoutManager.getItemCount();
		int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

		if (!isLoading() && !isLastPage()) {
			// Example: 10 visible children starting at position 40, with 50 items in total, gives
			// 10 + 40 = 50 >= 50, so the next page is requested. A first position of -1 means no
			// item is laid out, and that case is skipped.
			if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount
					&& firstVisibleItemPosition >= 0) {
				loadNextPage();
			}
		}
	}

	public abstract void loadNextPage();

	public abstract boolean isLastPage();

	public abstract boolean isLoading();
}
