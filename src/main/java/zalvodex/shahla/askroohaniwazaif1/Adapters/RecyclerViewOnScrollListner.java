package zalvodex.shahla.askroohaniwazaif1.Adapters;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Calls onLoadMore when a scroll toward the end brings the list's last item into view, and again
 * only after the list has grown or the user has scrolled back up, so a page that failed can be
 * asked for again. A layout pass (onScrolled with dy 0) never calls it, so a list that fits on
 * the screen asks for no further page. current_page counts those calls from 1.
 */
public abstract class RecyclerViewOnScrollListner extends RecyclerView.OnScrollListener {
    private int previousTotal = 0;
    private int current_page = 0;
    private LinearLayoutManager mLinearLayoutManager;

    public RecyclerViewOnScrollListner(LinearLayoutManager linearLayoutManager) {
        this.mLinearLayoutManager = linearLayoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int totalItemCount = mLinearLayoutManager.getItemCount();
        // A list that shrank (search results), or a scroll back up, lets the end ask again.
        if (totalItemCount < previousTotal || dy < 0) {
            previousTotal = 0;
        }
        if (dy > 0 && totalItemCount > previousTotal
                && mLinearLayoutManager.findLastVisibleItemPosition() == totalItemCount - 1) {
            previousTotal = totalItemCount;
            current_page++;
            onLoadMore(current_page);
        }
    }

    public abstract void onLoadMore(int current_page);
}
