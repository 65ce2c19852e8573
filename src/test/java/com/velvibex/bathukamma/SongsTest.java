/*
 * Drives the songs card of the home screen against the replacement backend and Robolectric's media
 * player shadow, covering listing, playing, seeking, downloading, the failure paths and offline
 * play. The private helpers work on whatever fragment shown() returns, so they must run after the
 * card or the player is open. songs() opens card 4 and waits for its list adapter, and player()
 * registers media for a source before it clicks a row. downloadOfAMissingSongFails points the
 * stubs.data property at a temporary folder, and restoreData puts the earlier value back after
 * every test.
 */
package com.velvibex.bathukamma;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velvibex.bathukamma.fragments.FragmentMediaPlayer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.InvalidStateBehavior;
import org.robolectric.shadows.util.DataSource;

public class SongsTest extends AppTestBase {
    /**
     * Media info and the open failure are registered under exactly this URL, so the rows the tests
     * click must name it for the player to find them.
     */
    private static final String SONG = "http://app.example/admindev/files/song.mp3";
    /**
     * Read when each test instance is built, so it holds the value from before the test, or
     * "stubs/data" when the property is unset.
     */
    private final String data = System.getProperty("stubs.data", "stubs/data");

    @After
    public void restoreData() {
        // Undoes the temporary data folder that downloadOfAMissingSongFails sets, so later tests
        // read the normal data again.
        System.setProperty("stubs.data", data);
    }

    private ListView songs() {
        openCard(4);
        // Waiting for a non-null adapter keeps callers from reading counts or rows before the list
        // has loaded.
        waitFor(() -> list().getAdapter() != null);
        return list();
    }

    private String text(int id) {
        return ((TextView) shown().getView().findViewById(id)).getText().toString();
    }

    /**
     * The 200 ms idle lets the work that the click posted to the main looper run before the caller
     * checks the result.
     */
    private void click(int id) {
        shown().getView().findViewById(id).performClick();
        later();
    }

    /**
     * Robolectric records which resource a drawable was made from, so a test can tell btn_play
     * from btn_pause without comparing images.
     */
    private int icon(int id) {
        return shadowOf(((ImageView) shown().getView().findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Returns true so it can sit inside a waitFor condition, as in songsLoadAndPlay, where each
     * check then advances the clock by 200 ms.
     */
    private boolean later() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return true;
    }

    private View player(String source, int row) {
        // A 12000 ms duration with no preparation delay, so the player is ready at once and its
        // total label reads 0:12.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(source), new ShadowMediaPlayer.MediaInfo(12000, 0));
        clickRow(list(), row);
        assertTrue(shown() instanceof FragmentMediaPlayer);
        // The loading dialog must be gone once the player fragment is up.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        return shown().getView();
    }

    @Test
    public void songsLoadAndPlay() {
        ListView list = songs();
        assertEquals(3, list.getCount());
        // Row 1 is built through the adapter directly, so the check does not depend on which rows
        // the ListView has laid out.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Chandamama", ((TextView) row.findViewById(R.id.title_tv)).getText().toString());
        // Online rows offer the download icon, while the offline test expects it GONE.
        assertEquals(View.VISIBLE, row.findViewById(R.id.download_iv).getVisibility());

        View view = player(SONG, 0);
        // later() runs inside the condition, so each poll advances time until the Telugu title
        // image has a drawable.
        waitFor(() -> later() && ((ImageView) view.findViewById(R.id.song_title_telugu_iv)).getDrawable() != null);
        click(R.id.play_btn);
        // After one second of play, the current label reads 0:01 against the 12-second total.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(R.drawable.btn_pause, icon(R.id.play_btn));
        assertEquals("0:12", text(R.id.songTotalDurationLabel));
        assertEquals("0:01", text(R.id.songCurrentDurationLabel));
        // A second click pauses playback, which turns the icon back to btn_play.
        click(R.id.play_btn);
        assertEquals(R.drawable.btn_play, icon(R.id.play_btn));
    }

    @Test
    public void playerStepsFiveSecondsClampedAtBothEnds() {
        ShadowMediaPlayer[] made = new ShadowMediaPlayer[1];
        // Captures the shadow of the player the fragment creates, so the test can read the seek
        // that each button asks for.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> made[0] = shadow);
        songs();
        player(SONG, 2);
        // Backward runs first, from position 0, to test the lower bound. The three forwards then
        // ask for 5000, 10000 and 15000 ms, and the last is clamped to the 12000 ms length.
        int[] buttons = {R.id.backward_btn, R.id.forward_btn, R.id.forward_btn, R.id.forward_btn};
        int[] asked = new int[4];
        for (int i = 0; i < 4; i++) {
            shown().getView().findViewById(buttons[i]).performClick();
            // The pending seek is read before idle() lets the seek finish, so it holds the
            // position the button asked for.
            asked[i] = made[0].getPendingSeek();
            idle();
        }
        assertArrayEquals(new int[]{0, 5000, 10000, 12000}, asked);
    }

    /**
     * Clicks the download icon of row 0, expects a progress dialog while the download runs, and
     * expects it dismissed once the given toast appears.
     */
    private void download(String toast) {
        ListView list = songs();
        list.getAdapter().getView(0, null, list).findViewById(R.id.download_iv).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitFor(() -> toast.equals(toast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void downloadSavesTheSong() throws Exception {
        download("Song downloaded");
        // The downloaded copy under Music/.bathukamma must match the served file byte for byte.
        File music = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/data/files/song.mp3")),
                Files.readAllBytes(new File(music, ".bathukamma/Uyyalo.mp3").toPath()));
    }

    @Test
    public void downloadOfAMissingSongFails() throws Exception {
        // A one-song data folder whose song path is files/lost.mp3, which the folder does not
        // hold, so the backend's file route answers 404.
        Path data = Files.createTempDirectory("songs");
        Files.writeString(data.resolve("songs.json"), "[{\"songId\": 1, \"title\": \"Lost\", \"description\": \"\","
                + " \"song\": \"files/lost.mp3\", \"teluguImage\": \"files/song-title.png\"}]");
        // restoreData resets this property after the test.
        System.setProperty("stubs.data", data.toString());
        download("Download failed");
    }

    @Test
    public void noSongsOnTheServerGivesAToast() throws Exception {
        withoutData(() -> {
            openCard(4);
            waitFor(() -> "Please try after some time".equals(toast()));
        });
        // When there are no songs, no adapter is set, even after the toast.
        assertNull(list().getAdapter());
    }

    @Test
    public void aFailingServerLeavesTheListEmpty() throws Exception {
        // A songs data file that is not JSON. The test only needs loading to end with the progress
        // bar hidden and no adapter set.
        withData("songs.json", "not json", () -> {
            openCard(4);
            waitFor(() -> shown().getView().findViewById(R.id.progressBar).getVisibility() == View.GONE);
        });
        assertNull(list().getAdapter());
    }

    @Test
    public void aSongThatCannotBeOpenedEndsTheLoading() {
        songs();
        // Opening this URL now throws IOException, so the player cannot be prepared, and the test
        // still expects the loading dialog dismissed.
        ShadowMediaPlayer.addException(DataSource.toDataSource(SONG), new IOException("unreachable"));
        clickRow(list(), 0);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void offlineListsAndPlaysDownloadedFiles() throws Exception {
        // As on a device, a player is prepared once only
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(InvalidStateBehavior.EMULATE));
        // Offline, with no file yet in Music/.bathukamma, the card reports that no downloaded
        // songs exist.
        goOffline();
        openCard(4);
        assertEquals("No downloaded songs found", toast());

        File file = new File(Environment.getExternalStorageDirectory(), "Music/.bathukamma/Local.mp3");
        file.getParentFile().mkdirs();
        // One byte is enough for the file to be listed, because playback uses the media info that
        // player() registers for its absolute path.
        Files.write(file.toPath(), new byte[]{1});
        // Returns to the home screen so that songs() can open the card again and list the new
        // file.
        activity.onBackPressed();
        ListView list = songs();
        assertEquals(1, list.getCount());
        // Files already on the device show no download icon.
        assertEquals(View.GONE, list.getAdapter().getView(0, null, list).findViewById(R.id.download_iv).getVisibility());
        player(file.getAbsolutePath(), 0);
        // The title label shows the file name.
        assertEquals("Local.mp3", text(R.id.song_title_tv));
        click(R.id.play_btn);
        assertEquals(R.drawable.btn_pause, icon(R.id.play_btn));
    }
}
