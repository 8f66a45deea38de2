/*
 * Turns a dp spacing into pixels once, then gives every item the same offsets on all four sides.
 */
package com.mivorio.dev672710.app701255;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * Spaces a grid's items: each gets half the spacing on every side, so neighbours are a whole
 * spacing apart.
 */
public class SpacingDecoration extends RecyclerView.ItemDecoration {
    private final int halfSpacing;

    public SpacingDecoration(Context context, float dp) {
        // Converts by display density and halves, truncating: 8 dp at density 2.0 is 16 px, so 8
        // px a side; 3 dp at density 1.5 is 4.5 px, so 2.
        halfSpacing = (int)(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()) / 2);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(halfSpacing, halfSpacing, halfSpacing, halfSpacing);
    }
}
