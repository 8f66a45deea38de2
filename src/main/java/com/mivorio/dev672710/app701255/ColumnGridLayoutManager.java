package com.mivorio.dev672710.app701255;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

/**
 * Grid layout manager that may raise the span count to fit the attached RecyclerView's measured
 * width. The count passed in is a minimum: the search below only tries that many columns or more.
 */
public class ColumnGridLayoutManager extends GridLayoutManager {

    /** The number of columns to create */
    protected int spanCount;

    /**
     * Recalculates the span count once the RecyclerView has been laid out and its width is known.
     */
    protected final class SpanCountListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private RecyclerView recyclerView;

        public SpanCountListener(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @Override
        public void onGlobalLayout() {
            // Before API 16 only removeGlobalOnLayoutListener exists. Removing the listener first
            // means it runs once per registration.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                ViewTreeObserver internalObserver = recyclerView.getViewTreeObserver();
                internalObserver.removeGlobalOnLayoutListener(this);
            } else {
                ViewTreeObserver internalObserver = recyclerView.getViewTreeObserver();
                internalObserver.removeOnGlobalLayoutListener(this);
            }

            GridLayoutManager layoutManager = (GridLayoutManager)recyclerView.getLayoutManager();
            layoutManager.setSpanCount(calculateSpanCount(spanCount));
        }
    }

    /**
     *  A reference to the RecyclerView we are attached to.  We'll use this to calculate the
     *  appropriate span count for the view.
     */
    protected WeakReference<RecyclerView> recyclerRef;

    /**
     * Constructor for the ColumnGridLayoutManager.  The user supplies a minimum number of columns
     * that should be displayed.
     * @param context the current runtime Context.
     * @param spanCount the minimum number of columns to show.
     */
    public ColumnGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        // Empty until attached, so calculateSpanCount returns the proposed count unchanged.
        recyclerRef = new WeakReference<RecyclerView>(null);
    }

    /**
     * Set the number of columns to show.
     */
    @Override
    public void setSpanCount(int spanCount) {
        super.setSpanCount(spanCount);
        this.spanCount = spanCount;
    }

    /**
     * Keeps a reference to the attached RecyclerView and recalculates the span count.
     */
    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerRef = new WeakReference<RecyclerView>(view);
        // setSpanCount also stores the result in spanCount. Later recalculations therefore start
        // from the widened value, and the count never shrinks.
        setSpanCount(calculateSpanCount(spanCount));
    }

    /**
     * Detaches the RecyclerView from ourselves.
     */
    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        recyclerRef = new WeakReference<RecyclerView>(null);
    }

    /**
     * Runs through a series of calculations to determine the appropriate number of columns to use.
     * @param proposedNumColumns the default number of columns to show.
     * @return the appropriate number of columns to show based on several different factors.
     */
    protected final int calculateSpanCount(int proposedNumColumns) {
        RecyclerView view = recyclerRef.get();
        if (view == null) {
            return proposedNumColumns;
        }

        // If we don't know how wide this view is, it's all guesswork.  Set up a listener and try
        // again when we're rendered.
        if (view.getWidth() == 0) {
            ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
            // Each call made while the width is still 0 registers another listener. Each listener
            // removes itself on the first layout.
            viewTreeObserver.addOnGlobalLayoutListener(new SpanCountListener(view));
            return proposedNumColumns;
        } else {
            // We do know the width of the view.  Try increasing numbers of columns and pick the
            // one whose column width is closest to the target width.  Once the difference starts
            // growing again, we know we've picked the best number of columns to go with.
            Context context = view.getContext();
            if (DisplayUtils.useAdaptiveColumns(context)) {
                int bestNumColumns = proposedNumColumns;
                int totalWidth = view.getWidth();
                // proposedNumColumns must be positive, since it is used as a divisor here and in
                // the loop. Example: display 1080 and proposed 3 give a target of 360. A view 1000
                // wide gives 333 (delta 27), then 250 (delta 110, larger), so the loop stops and 3
                // is kept.
                int targetWidth = DisplayUtils.getDisplayWidth(context) / proposedNumColumns;
                int closestDelta = Integer.MAX_VALUE;
                int lastDelta = Integer.MAX_VALUE;

                // Tries at most nine counts, from proposed up to proposed + 8.
                for (int i = 0; i < 9; i++) {
                    int numColumns = proposedNumColumns + i;
                    int columnWidth = totalWidth / numColumns;
                    int delta = Math.abs(columnWidth - targetWidth);

                    if (delta < closestDelta) {
                        closestDelta = delta;
                        bestNumColumns = numColumns;
                    } else if (delta > lastDelta) {
                        break;
                    }
                    lastDelta = delta;
                }

                return bestNumColumns;
            } else {
                return proposedNumColumns;
            }
        }
    }
}
