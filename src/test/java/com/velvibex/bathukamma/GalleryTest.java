/*
 * Checks the gallery grid and its full-screen pager against three stub images, each told apart by
 * its first pixel. openGallery opens the card and waits until the grid has an adapter. page()
 * finds the pager child in view and reads its pixel through loaded(). The tests cover square
 * cells, an item click opening FullImageView with titles following the page, FullViewFragment
 * paging the activity's gallery list from a given id, and a rotation while loading.
 */
package com.velvibex.bathukamma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvibex.bathukamma.fragments.FullImageView;
import com.velvibex.bathukamma.fragments.FullViewFragment;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class GalleryTest extends AppTestBase {

    private GridView openGallery() {
        openCard(7);
        waitFor(() -> ((GridView) shown().getView()).getAdapter() != null);
        return (GridView) shown().getView();
    }

    /** The color of the page in view. */
    private int page(ViewPager pager) {
        // ViewPager lays its pages side by side and scrolls to the current one, so the child whose
        // left edge equals getScrollX is the page in view; the loop ends only by finding it.
        for (int i = 0; ; i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == pager.getScrollX()) {
                return loaded((ImageView) page).getPixel(0, 0);
            }
        }
    }

    @Test
    public void gridOfSquaresOpensFullImagesWithTheirTitles() {
        GridView grid = openGallery();
        assertEquals(3, grid.getCount());
        assertEquals(3, activity.getGalleryList().size());
        ImageView cell = (ImageView) grid.getAdapter().getView(0, null, grid);
        // Measured with an exact width of 90 and an exact height of 30, the cell must still report
        // a height of 90, so it sizes itself square from its width.
        cell.measure(MeasureSpec.makeMeasureSpec(90, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(30, MeasureSpec.EXACTLY));
        assertEquals(90, cell.getMeasuredHeight());
        assertEquals(0xFFFFF8E1, loaded(cell).getPixel(0, 0));

        // Position 1 opens the pager on the second image with its title; setCurrentItem(2, false)
        // jumps without animation, and after idle the title follows the new page.
        grid.performItemClick(cell, 1, 1);
        idle();
        assertEquals(FullImageView.class, shown().getClass());
        ViewPager pager = (ViewPager) shown().getView().findViewById(R.id.view_pager);
        TextView title = (TextView) shown().getView().findViewById(R.id.title);
        assertEquals("Celosia", title.getText().toString());
        assertEquals(0xFFE8F5E9, page(pager));
        pager.setCurrentItem(2, false);
        idle();
        assertEquals("Immersion", title.getText().toString());
        assertEquals(0xFFE3F2FD, page(pager));
    }

    @Test
    public void fullViewPagesTheListMainActivityHolds() {
        openGallery();
        Fragment full = new FullViewFragment();
        Bundle args = new Bundle();
        // An id of 2 must open on the third image, the same pixel as page 2 in the first test, and
        // the pager must cover all three items of the activity's list.
        args.putInt("id", 2);
        full.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.container, full).commitNow();
        idle();
        ViewPager pager = (ViewPager) full.getView();
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(0xFFE3F2FD, page(pager));
    }

    @Test
    public void turningTheDeviceWhileTheGalleryLoadsDropsItsRequest() {
        List<Runnable> held = holdTasks();
        openCard(7);
        Dialog loading = ShadowDialog.getLatestDialog();
        rotate();
        runTasks(held);
        // Once the held request runs after the rotation, the loading dialog must be closed and the
        // recreated grid must still receive its adapter.
        assertFalse(loading.isShowing());
        waitFor(() -> ((GridView) shown().getView()).getAdapter() != null);
    }
}
