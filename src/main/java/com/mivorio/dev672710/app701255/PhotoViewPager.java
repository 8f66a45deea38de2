/*
 * Extends ViewPager only to remember the page last asked for through goToPage.
 */
package com.mivorio.dev672710.app701255;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The photo viewer's pager.
 */
public class PhotoViewPager extends ViewPager {

    /** The page that goToPage asked for, until the viewer is told that a page was selected. */
    Integer pendingItem;

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Moves to the page, scrolling to it when smooth is set. */
    public void goToPage(int index, boolean smooth) {
        // Recorded before the move because setCurrentItem tells page-change listeners during the
        // call when the page changes, and they may read it.
        pendingItem = index;
        setCurrentItem(index, smooth);
    }
}
