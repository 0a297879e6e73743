/*
 * Scrolling to the last row shows the footer and calls onLoadMore once. The loading flag then
 * blocks further calls until the owner calls setLoadingFinish after adding rows. The constructor
 * inflates the footer hidden and registers the view as its own scroll listener, so no outside
 * wiring is needed.
 */
package com.beltevo.armoury.csj;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.beltevo.armoury.R;

/**
 * A ListView that asks its listener for more when the last row comes into view, showing the
 * load_more_view footer until setLoadingFinish() is called.
 */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {
    private View footer;
    private ILoadMoreListener loadMoreListener;
    private boolean loading;

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        footer = LayoutInflater.from(context).inflate(R.layout.load_more_view, this, false);
        footer.setVisibility(View.GONE);
        // Added as a footer that cannot be selected (null data, false), so it counts in
        // totalItemCount but does not react to clicks.
        addFooterView(footer, null, false);
        setOnScrollListener(this);
    }

    public void setLoadMoreListener(ILoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setLoadingFinish() {
        loading = false;
        footer.setVisibility(View.GONE);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // totalItemCount counts the footer; only a list with rows can ask for more
        if (!loading && loadMoreListener != null && totalItemCount > 1
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            // Set before calling the listener so scroll events during the load do not ask again;
            // e.g. with 10 rows plus the footer, first 5 and 6 visible gives 11, which is at least
            // 11, so it fires once.
            loading = true;
            footer.setVisibility(View.VISIBLE);
            loadMoreListener.onLoadMore();
        }
    }
}
