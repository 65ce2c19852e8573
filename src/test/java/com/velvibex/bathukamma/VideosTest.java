/*
 * Drives the videos card, card 8: its playlist rows, handing a row's video to the YouTube app when
 * one is installed, and the loading dialog when the user leaves mid-load. videos() opens the card
 * and waits for the list adapter before any row is read.
 */
package com.velvibex.bathukamma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class VideosTest extends AppTestBase {

    private ListView videos() {
        openCard(8);
        waitFor(() -> list().getAdapter() != null);
        return list();
    }

    @Test
    public void playlistRowsPlayInTheYouTubeAppOrToast() {
        ListView videos = videos();
        assertEquals(3, videos.getCount());
        assertEquals("Bathukamma song 2", ((TextView) videos.getAdapter().getView(1, null, videos)
                .findViewById(R.id.text)).getText().toString());
        // With no activity that resolves vnd.youtube: links, a click only shows a toast and starts
        // nothing.
        clickRow(videos, 1);
        assertEquals("Please install your YouTube app", toast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Registers an app for the vnd.youtube: view intent, which is the intent
        // YouTubeIntents.canResolvePlayVideoIntent queries, so the next click launches that app.
        ResolveInfo youTube = new ResolveInfo();
        youTube.activityInfo = new ActivityInfo();
        youTube.activityInfo.packageName = "com.google.android.youtube";
        youTube.activityInfo.name = "Player";
        shadowOf(activity.getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:")), youTube);
        clickRow(videos, 1);
        Intent started = shadowOf(activity).getNextStartedActivity();
        // The row's video id is appended to vnd.youtube:, and force_fullscreen is set true.
        assertEquals("vnd.youtube:bAtHk4d5E6f", started.getDataString());
        assertTrue(started.getBooleanExtra("force_fullscreen", false));
    }

    @Test
    public void unknownPlaylistLeavesTheListEmpty() throws Exception {
        // videos() still waits for an adapter, so with no data the adapter is set but holds zero
        // rows.
        withoutData(() -> assertEquals(0, videos().getCount()));
    }

    @Test
    public void leavingWhileThePlaylistLoadsDropsItsRequest() {
        // Held tasks do not run until runTasks, so the back press comes while the playlist load is
        // still pending.
        List<Runnable> held = holdTasks();
        openCard(8);
        Dialog loading = ShadowDialog.getLatestDialog();
        activity.onBackPressed();
        runTasks(held);
        // The loading dialog shown on opening must be closed even though the load finishes after
        // the user has left.
        assertFalse(loading.isShowing());
    }
}
