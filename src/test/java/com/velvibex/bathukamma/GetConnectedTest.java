/*
 * Tests the Get connected dialog and the screens its icons open. choose() opens the card, finds
 * the dialog fragment by its "Dialog" tag, taps an icon and requires the dialog to be removed.
 * webView() requires the web fragment and returns its WebView. Social icons load their configured
 * URLs, and back walks the WebView history through the view's own key listener. Offline, the page
 * shows a toast and loads nothing, and the YouTube icon lists the channel playlist.
 */
package com.velvibex.bathukamma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.velvibex.bathukamma.fragments.FragmentGetConnected;
import com.velvibex.bathukamma.fragments.FragmentYoutubeVideos;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

public class GetConnectedTest extends AppTestBase {

    /** Opens the Get connected card and taps an icon in its dialog. */
    private void choose(int icon) {
        openCard(9);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("Dialog");
        dialog.getView().findViewById(icon).performClick();
        idle();
        assertFalse(dialog.isAdded());
    }

    private WebView webView() {
        assertTrue(shown() instanceof FragmentGetConnected);
        return (WebView) shown().getView().findViewById(R.id.webView);
    }

    /** Presses back on the WebView's key listener (Robolectric's WebView hands keys to no listener). */
    private boolean back(WebView webView) {
        // Both field names are private View internals read by reflection. The listener's boolean
        // result says whether it consumed the back key.
        View.OnKeyListener keys = ReflectionHelpers.getField(ReflectionHelpers.getField(webView, "mListenerInfo"), "mOnKeyListener");
        return keys.onKey(webView, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void socialIconsLoadTheirPageAndBackStepsThroughItsHistory() {
        int[] icons = {R.id.facebook_iv, R.id.twitter_iv, R.id.google_plus_iv};
        int[] urls = {R.string.facebook_url, R.string.twitter_url, R.string.google_plus_url};
        for (int i = 0; i < 3; i++) {
            choose(icons[i]);
            // Each of the three icons must load its own string resource URL, and the screen title
            // stays the same for all of them.
            assertEquals(activity.getString(urls[i]), shadowOf(webView()).getLastLoadedUrl());
            assertEquals("Get connected", title());
            // Each pass goes back and idles, so the next choose starts again from the screen
            // before the web page.
            activity.onBackPressed();
            idle();
        }
        choose(R.id.facebook_iv);
        WebView webView = webView();
        ShadowWebView shadow = shadowOf(webView);
        // The two pushed entries give the shadow a history of the start page plus one more. The
        // first back steps to the start page and is consumed; the second finds nothing to go back
        // to. getGoBackInvocations therefore counts exactly one step.
        shadow.pushEntryToHistory(webView.getUrl());
        shadow.pushEntryToHistory("https://www.facebook.com/next");
        assertTrue(back(webView));
        assertEquals(activity.getString(R.string.facebook_url), webView.getOriginalUrl());
        assertFalse(back(webView));
        assertEquals(1, shadow.getGoBackInvocations());
    }

    @Test
    public void offlineSocialPageShowsAToastAndLoadsNothing() {
        goOffline();
        choose(R.id.twitter_iv);
        assertEquals(activity.getString(R.string.no_internet_toast), toast());
        // Offline, the fragment still shows, but no URL has been handed to the WebView.
        assertNull(shadowOf(webView()).getLastLoadedUrl());
    }

    @Test
    public void youtubeIconListsTheChannelPlaylist() {
        choose(R.id.youtube_iv);
        assertTrue(shown() instanceof FragmentYoutubeVideos);
        waitFor(() -> list().getCount() == 4);
        assertEquals("Channel video 4", ((TextView) list().getAdapter().getView(3, null, list())
                .findViewById(R.id.text)).getText().toString());
    }
}
