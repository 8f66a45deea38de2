/*
 * Tests the Gallery180000 photo index: setup opens it and waits for every visible thumbnail, then
 * the tests check each cell's own cached thumbnail, a stale delivery to a rebound cell, a tap
 * opening the viewer at that position, and Up closing the screen.
 */
package com.mivorio.dev672710.app701255;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PhotoIndexTest {

    /**
     * The asset folder the index's file names live in; thumbnails are cached under this prefix
     * plus the name.
     */
    private static final String FOLDER = "Gallery180000/gallery_701255_672710_180000/";

    private Gallery180000 index;
    private RecyclerView grid;
    private String[] files;

    @Before
    public void openIndex() throws Exception {
        index = Robolectric.setupActivity(Gallery180000.class);
        ShadowLooper.idleMainLooper();
        grid = index.findViewById(R.id.recycler);
        files = index.getResources().getStringArray(R.array.Gallery180000_photo_index_files);
        // Decodes run on ThumbnailCache's thread, so setup polls until every bound cell has a
        // drawable.
        MainThread.idleUntil(() -> {
            for (int i = 0; i < grid.getChildCount(); i++) {
                if (thumbnail(i).getDrawable() == null) {
                    return false;
                }
            }
            return true;
        });
    }

    private ImageView thumbnail(int position) {
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.thumbnail);
    }

    private BitmapDrawable cached(int position) {
        // Passes no callback, so it relies on setup having already cached the thumbnail; get then
        // returns it directly.
        return ThumbnailCache.getInstance(index).get(FOLDER + files[position], null);
    }

    @Test
    public void showsEachPhotoAsItsOwnThumbnail() {
        assertFalse(index.isFinishing());
        assertEquals(index.getString(R.string.Gallery180000_activity_title), index.getSupportActionBar().getTitle());
        assertEquals(files.length, grid.getChildCount());
        for (int i = 0; i < files.length; i++) {
            // assertSame needs the very drawable cached for that path, so each cell shows its own
            // photo's decode.
            assertSame(cached(i), thumbnail(i).getDrawable());
        }
    }

    @Test
    public void aLateThumbnailDoesNotOverwriteARecycledView() {
        RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(0);
        // The view is rebound to the second photo before the first one's decode arrives.
        grid.getAdapter().onBindViewHolder(holder, 1);
        // A delivery for the first photo's path no longer matches the view's tag, so it is
        // dropped.
        new ThumbnailCallback(thumbnail(0), FOLDER + files[0]).onThumbnailLoaded(cached(0));
        assertSame(cached(1), thumbnail(0).getDrawable());
    }

    @Test
    public void tappingAThumbnailOpensThatPhoto() {
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent started = shadowOf(index).getNextStartedActivity();
        assertEquals(Gallery180000_Content.class.getName(), started.getComponent().getClassName());
        // The viewer learns which photo to show from the index_position extra.
        assertEquals(1, started.getIntExtra("index_position", -1));
    }

    @Test
    public void upGoesBack() {
        shadowOf(index).clickMenuItem(android.R.id.home);
        assertTrue(index.isFinishing());
    }
}
