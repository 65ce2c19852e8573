/*
 * Exercises the overseas events screens: the country list, each country's events and an event's
 * image, all fed by the stub data. rows() waits for an adapter, then builds each row to read its
 * title, so every check sees the loaded list. Other tests cover the server's not-found messages,
 * no network, a short country list, loading across a pause and stop, and a rotation while events
 * load. In those, holdTasks and runTasks keep queued work back until the test lets it run.
 */
package com.velvibex.bathukamma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Dialog;

import android.widget.ImageView;
import android.widget.TextView;

import com.velvibex.bathukamma.fragments.FragmentEventsList;
import com.velvibex.bathukamma.fragments.FragmentViewEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class EventsTest extends AppTestBase {

    /** The titles of the rows, once the list is loaded. */
    private List<String> rows(int titleId) {
        waitFor(() -> list().getAdapter() != null);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list().getCount(); i++) {
            // getView with a null convertView inflates a fresh row, so the text read is exactly
            // what the adapter binds for that position.
            titles.add(((TextView) list().getAdapter().getView(i, null, list()).findViewById(titleId)).getText().toString());
        }
        return titles;
    }

    @Test
    public void countriesOpenTheirEventsAndAnEventItsImage() {
        openCard(5);
        // stubs/data/countries.json with its seventh country on top and its first dropped
        assertEquals(List.of("United States", "Australia", "Canada", "Germany", "Singapore",
                "United Arab Emirates", "United Kingdom", "New Zealand"), rows(R.id.title_tv));
        // Row 0 is the country moved to the top; its two events are listed next, and event row 1
        // opens the image view.
        clickRow(list(), 0);
        assertEquals(FragmentEventsList.class, shown().getClass());
        assertEquals(List.of("Bathukamma in New Jersey", "Bathukamma in Dallas"), rows(R.id.event_title_tv));
        clickRow(list(), 1);
        assertEquals(FragmentViewEvent.class, shown().getClass());
        assertEquals(0xFFFCE4EC, loaded((ImageView) shown().getView()).getPixel(0, 0));
    }

    @Test
    public void notFoundShowsTheServerMessage() throws Exception {
        openCard(5);
        // Row 2 of the full list is Canada, whose events request comes back with the server's
        // not-found message shown as a toast.
        assertEquals("Canada", rows(R.id.title_tv).get(2));
        clickRow(list(), 2);
        waitFor(() -> "No events found for this country".equals(toast()));
        activity.onBackPressed();
        activity.onBackPressed();
        idle();
        // Inside withoutData no countries are served: the server's message must be toasted and the
        // list must get no adapter.
        withoutData(() -> {
            openCard(5);
            waitFor(() -> "No countries found".equals(toast()));
            assertNull(list().getAdapter());
        });
    }

    @Test
    public void offlineCountryListShowsAToast() {
        goOffline();
        openCard(5);
        assertEquals("No internet connection", toast());
        assertNull(list().getAdapter());
    }

    @Test
    public void fewerThanSevenCountriesAreListedAsTheyCame() throws Exception {
        // With only two countries the list keeps the order they came in, unlike the full list,
        // where the seventh moves to the top.
        withData("countries.json", "[{\"id\": 1, \"country\": \"India\"}, {\"id\": 2, \"country\": \"Canada\"}]",
                () -> {
                    openCard(5);
                    assertEquals(List.of("India", "Canada"), rows(R.id.title_tv));
                });
    }

    @Test
    public void countriesStillLoadingWhenTheAppGoesToTheBackgroundLoadOnReturn() {
        // Holding tasks keeps the country request from finishing until after the pause, stop,
        // start and resume cycle, and the list must still fill with all eight rows once they run.
        List<Runnable> held = holdTasks();
        openCard(5);
        controller.pause().stop();
        controller.start().resume();
        runTasks(held);
        assertEquals(8, rows(R.id.title_tv).size());
    }

    @Test
    public void turningTheDeviceWhileEventsLoadDropsTheirRequest() {
        openCard(5);
        rows(R.id.title_tv);
        // Holding starts only after the countries have loaded, so just the events request is held
        // across the rotation. Afterwards the loading dialog must be gone and the events list must
        // still show two rows.
        List<Runnable> held = holdTasks();
        clickRow(list(), 0);
        Dialog loading = ShadowDialog.getLatestDialog();
        rotate();
        runTasks(held);
        assertFalse(loading.isShowing());
        assertEquals(FragmentEventsList.class, shown().getClass());
        assertEquals(2, rows(R.id.event_title_tv).size());
    }
}
