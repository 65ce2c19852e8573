package com.velvibex.bathukamma;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import stubs.server.StubServers;

/**
 * The start: plays the host's part (the replacement servers, then the launcher starting
 * MainActivity) and prints what the home screen shows. Run: mvn -B test -Dtest=StartExample
 */
@RunWith(AppTestRunner.class)
public class StartExample {

    @Test
    public void start() {
        StubServers.startOnce();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup cards = (ViewGroup) activity.findViewById(R.id.ec_pager_element);
        TextView selected = (TextView) activity.findViewById(R.id.ec_items_count_view);
        System.out.println("Action bar title: " + activity.getActionBar().getTitle());
        System.out.println("Cards: " + ((ViewPager) cards.getChildAt(0)).getAdapter().getCount());
        System.out.println("Selected card: " + selected.getText());
    }
}
