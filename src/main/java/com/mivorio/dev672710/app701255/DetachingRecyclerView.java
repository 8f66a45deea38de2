/*
 * RecyclerView that drops its adapter when it leaves the window, so a detached view keeps no
 * adapter.
 */
package com.mivorio.dev672710.app701255;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class DetachingRecyclerView extends RecyclerView {
  public DetachingRecyclerView(Context context) {
    super(context);
  }

  public DetachingRecyclerView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public DetachingRecyclerView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Passing true removes and recycles the views already shown instead of keeping them.
    swapAdapter(null, true);
  }
}
