/*
 * Checks the home screen's card pager and the list that offers the same entries. The pager holds
 * eleven cards, and selecting one changes the title text and the background resource. Card 10
 * opens the contact section with a toast, and card 9 adds the fragment tagged "Dialog". The
 * dashboard list also has eleven rows, with row 2 opening the flowers section.
 */
package com.velvibex.bathukamma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvibex.bathukamma.fragments.FragmentAboutFlowers;
import com.velvibex.bathukamma.fragments.FragmentContact;
import com.velvibex.bathukamma.fragments.FragmentDashboardListView;
import com.velvibex.bathukamma.fragments.FragmentGetConnectedDialog;

import org.junit.Test;

public class HomeMenuTest extends AppTestBase {

    @Test
    public void cardsPageShowTitleAndBackgroundAndOpenTheirSection() {
        ViewGroup pagerView = (ViewGroup) activity.findViewById(R.id.ec_pager_element);
        assertEquals(11, ((ViewPager) pagerView.getChildAt(0)).getAdapter().getCount());
        TextView title = (TextView) activity.findViewById(R.id.ec_items_count_view);
        assertEquals("About", title.getText().toString());

        ((ViewPager) pagerView.getChildAt(0)).setCurrentItem(3);
        idle();
        assertEquals("Recipes", title.getText().toString());
        // getCreatedFromResId reports which drawable resource the background was built from, tying
        // card 3 to that slider image.
        assertEquals(R.drawable.dashboard_slider2,
                shadowOf(activity.findViewById(R.id.ec_bg_switcher_element).getBackground()).getCreatedFromResId());

        openCard(10);
        assertTrue(shown() instanceof FragmentContact);
        assertEquals("Clicked : Contact ", toast());
    }

    @Test
    public void getConnectedCardShowsItsDialog() {
        openCard(9);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("Dialog") instanceof FragmentGetConnectedDialog);
    }

    @Test
    public void dashboardListRowsOpenTheSameSections() {
        // commitNow applies the replacement at once, so the list can be read and clicked without
        // idling first.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, new FragmentDashboardListView()).commitNow();
        assertEquals(11, list().getAdapter().getCount());
        clickRow(list(), 2);
        assertTrue(shown() instanceof FragmentAboutFlowers);
    }
}
