package com.velvibex.bathukamma;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.velvibex.bathukamma.data.ExampleDataset;
import com.velvibex.bathukamma.pojo.CardData;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServers;

/**
 * Starts the replacement servers and MainActivity as the launcher does, and acts as a user on it.
 */
@RunWith(AppTestRunner.class)
public abstract class AppTestBase {

    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void startApp() {
        StubServers.startOnce();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    /** Turns the device: the activity is made again, and with it its fragments. */
    protected void rotate() {
        controller.recreate();
        activity = controller.get();
    }

    /** From now on the app's AsyncTasks wait in the returned list until the test runs them. */
    protected List<Runnable> holdTasks() {
        List<Runnable> held = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        return held;
    }

    /** Runs the held tasks, as their background threads would, and delivers their results. */
    protected void runTasks(List<Runnable> held) {
        new ArrayList<>(held).forEach(Runnable::run);
        idle();
    }

    /** Pages the home menu to the card at position and taps its head. */
    protected void openCard(int position) {
        ViewPager pager = (ViewPager) ((ViewGroup) activity.findViewById(R.id.ec_pager_element)).getChildAt(0);
        pager.setCurrentItem(position, false);
        idle();
        Object firstLine = ((CardData) new ExampleDataset().getDataset().get(position)).getListItems().get(0);
        for (int i = 0; i < pager.getChildCount(); i++) {
            ViewGroup card = (ViewGroup) pager.getChildAt(i);
            if (firstLine.equals(((ListView) card.getChildAt(1)).getAdapter().getItem(0))) {
                card.getChildAt(0).performClick();
                idle();
                return;
            }
        }
        fail("card " + position + " not in view");
    }

    /** The fragment on top in R.id.container. */
    protected Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    protected String title() {
        return activity.getActionBar().getTitle().toString();
    }

    protected ListView list() {
        return (ListView) shown().getView().findViewById(android.R.id.list);
    }

    protected void clickRow(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, list.getAdapter().getItemId(position));
        idle();
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, as the app's background work ends. */
    protected void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected void goOffline() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /**
     * The image that Picasso loads into the view in place of the placeholder (the served images
     * are 64 pixels high). The clock moves on, as Picasso holds its results back for a while.
     */
    protected Bitmap loaded(ImageView view) {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return view.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) view.getDrawable()).getBitmap().getHeight() == 64;
        });
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** Runs the action while the replacement servers read an empty data directory. */
    protected void withoutData(Runnable action) throws IOException {
        withData(null, null, action);
    }

    /** Runs the action while the replacement servers read a data directory of just this file. */
    protected void withData(String file, String content, Runnable action) throws IOException {
        Path dir = Files.createTempDirectory("stubs");
        if (file != null) {
            Files.writeString(dir.resolve(file), content);
        }
        String old = System.setProperty("stubs.data", dir.toString());
        try {
            action.run();
        } finally {
            if (old == null) {
                System.clearProperty("stubs.data");
            } else {
                System.setProperty("stubs.data", old);
            }
            if (file != null) {
                Files.delete(dir.resolve(file));
            }
            Files.delete(dir);
        }
    }
}
