package com.norvarex.dingdatacontact.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A ListView that asks its OnLoadListener for data: onLoad(true) when pulled down at the top,
 * onLoad(false) when the last item is shown. No load starts while one runs (setRefreshing(true),
 * or one this view started) until setRefreshing(false) or setNoMore(..) ends it; after
 * setNoMore(true) the end of the list asks for nothing more.
 */
public class SimpleListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnLoadListener {
        void onLoad(boolean refresh);
    }

    private OnLoadListener onLoadListener;
    private boolean loading;
    private boolean noMore;
    /** Item count when the end last asked for more; it asks again once the count changes or the user scrolls. */
    private int askedAtCount = -1;
    /**
     * -1 means no pull is being tracked.
     */
    private float downY = -1;
    private final int pullDistance;

    public SimpleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 60 dp in pixels, e.g. density 2.0 gives 120 px.
        pullDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
        setOnScrollListener(this);
    }

    public void setOnLoadListener(OnLoadListener listener) {
        onLoadListener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        loading = refreshing;
    }

    /** Ends the running load; true: the list has no more items to load at its end. */
    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        loading = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = isAtTop() ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                // A drag that began lower starts tracking once it reaches the top, so the distance
                // is measured from there.
                if (downY < 0 && isAtTop()) {
                    downY = ev.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
                // The top is checked again, so a drag that ended with the list scrolled away does
                // not refresh.
                if (downY >= 0 && ev.getY() - downY > pullDistance && isAtTop()) {
                    // Clears the end guard so the end can ask again after the refresh.
                    askedAtCount = -1;
                    load(true);
                }
                downY = -1;
                break;
            case MotionEvent.ACTION_CANCEL:
                downY = -1;
                break;
        }
        // The event still reaches the list, so a pull also scrolls normally.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // With fewer items than a screen the last is always visible, so this asks once for each
        // item count.
        if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                && totalItemCount != askedAtCount && !noMore && !loading) {
            askedAtCount = totalItemCount;
            load(false);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            // A new drag lets the end ask again at the same count, e.g. after a load that added
            // nothing.
            askedAtCount = -1;
        }
    }

    private boolean isAtTop() {
        // An empty list counts as at the top.
        return getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
    }

    private void load(boolean refresh) {
        // With no listener nothing starts and loading stays false.
        if (loading || onLoadListener == null) {
            return;
        }
        loading = true;
        onLoadListener.onLoad(refresh);
    }
}
