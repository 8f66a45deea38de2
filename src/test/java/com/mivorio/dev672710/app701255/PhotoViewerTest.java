/*
 * Opens the Gallery180000_Content photo viewer at a chosen position and checks the shown page's
 * title, caption and photo, paging, and the captions menu item hiding captions on live pages and
 * after the activity is recreated.
 */
package com.mivorio.dev672710.app701255;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewerTest {

    static ActivityController<Gallery180000_Content> openViewerAt(int index) {
        // The viewer reads its starting page from the index_position extra.
        Intent intent = new Intent().putExtra("index_position", index);
        ActivityController<Gallery180000_Content> controller =
                Robolectric.buildActivity(Gallery180000_Content.class, intent).setup();
        // Lets pending main-thread work, such as the pager's layout, run before tests look at
        // pages.
        ShadowLooper.idleMainLooper();
        return controller;
    }

    /** The view of a live page, or null. */
    static View page(Gallery180000_Content viewer, int position) {
        // The adapter keeps references that may be empty once a fragment is gone, hence the null
        // check.
        PhotoViewerFragment fragment = (PhotoViewerFragment)viewer.pagerAdapter.fragmentRefs.get(position).get();
        return fragment != null ? fragment.getView() : null;
    }

    private static String text(View page, int id) {
        return ((TextView)page.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheChosenPhotoWithItsTitleAndCaption() throws Exception {
        Gallery180000_Content viewer = openViewerAt(2).get();
        String[] titles = viewer.getResources().getStringArray(R.array.Gallery180000_photo_titles);
        String[] captions = viewer.getResources().getStringArray(R.array.Gallery180000_photo_captions);
        assertEquals(2, viewer.pager.getCurrentItem());
        final View page = page(viewer, 2);
        assertEquals(titles[2], text(page, R.id.photo_title));
        assertEquals(captions[2], text(page, R.id.photo_caption));
        // The photo arrives later through Glide, so the test waits for it instead of asserting at
        // once.
        MainThread.idleUntil(() -> ((ImageView)page.findViewById(R.id.photo)).getDrawable() != null);

        viewer.pager.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        assertEquals(titles[1], text(page(viewer, 1), R.id.photo_title));
    }

    @Test
    public void captionsToggleHidesThemOnLivePagesAndAcrossRecreation() {
        ActivityController<Gallery180000_Content> controller = openViewerAt(1);
        shadowOf(controller.get()).clickMenuItem(R.id.captions);
        // Two seconds of main-looper time let the caption fades finish and their end actions set
        // GONE.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Opening at 1 keeps pages 0 to 2 alive: the current page and a neighbour on each side.
        for (int position = 0; position < 3; position++) {
            assertEquals(View.GONE, page(controller.get(), position).findViewById(R.id.photo_caption).getVisibility());
        }

        // Recreation rebuilds the activity and its pages; the caption must stay hidden on the page
        // shown afterwards.
        controller.recreate();
        ShadowLooper.idleMainLooper();
        Gallery180000_Content viewer = controller.get();
        View current = page(viewer, viewer.pager.getCurrentItem());
        assertEquals(View.GONE, current.findViewById(R.id.photo_caption).getVisibility());
    }
}
