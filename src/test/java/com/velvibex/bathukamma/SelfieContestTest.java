/*
 * Drives the selfie contest form end to end against the stub backend. enter() reaches the form
 * through the photo contest's terms dialog. receive() opens the camera or gallery choice, checks
 * the intent the app started and feeds it a result. add() builds that result; for the gallery it
 * inserts a MediaStore row, writes a file at its path and maps a documents URI to it. field and
 * submit fill the form and wait for the outcome toast. The tests cover uploading with location,
 * validation order, thumbnail deletion, unusable photos, downscaling, offline retry, rotation
 * mid-upload and permission prompts.
 */
package com.velvibex.bathukamma;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.velvibex.bathukamma.fragments.FragmentContest;
import com.velvibex.bathukamma.fragments.FragmentSelfieContest;
import com.velvibex.bathukamma.fragments.FullImageView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SelfieContestTest extends AppTestBase {
    private View v(int id) {
        return shown().getView().findViewById(id);
    }

    private ImageView thumb(int id) {
        return (ImageView) v(id);
    }

    private void enter() {
        // enter may run again after a submit has returned to the contest list, so the card is
        // opened only when that list is not already shown.
        if (!(shown() instanceof FragmentContest)) {
            openCard(6);
        }
        v(R.id.photo_contest).performClick();
        Dialog terms = ShadowDialog.getLatestDialog();
        ((CheckBox) terms.findViewById(R.id.checkBox)).setChecked(true);
        terms.findViewById(R.id.submit_bt).performClick();
        idle();
        assertTrue(shown() instanceof FragmentSelfieContest);
    }

    /**
     * A cursor with one row and one column, enough for an app query that reads a single value such
     * as document_id.
     */
    private static RoboCursor cursor(String column, String value) {
        RoboCursor cursor = new RoboCursor();
        cursor.setColumnNames(Arrays.asList(column));
        cursor.setResults(new Object[][]{{value}});
        return cursor;
    }

    /** Opens the camera or (upload_tv) the gallery, and hands the app this result. */
    private void receive(int source, Intent result) {
        v(R.id.take_picture_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(source).performClick();
        // getNextStartedActivityForResult takes the request off the shadow's queue, and
        // receiveResult matches the result to it through that same intent.
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(source == R.id.upload_tv ? Intent.ACTION_GET_CONTENT : MediaStore.ACTION_IMAGE_CAPTURE, started.getAction());
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, result);
        idle();
    }

    /** Takes a photo with the camera, or (source given) picks that file from the gallery; returns its path. */
    private String add(String source) throws Exception {
        // An 8x8 bitmap under the "data" extra serves the camera branch; the gallery branch sends
        // the same intent, now also carrying a data URI.
        Intent result = new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        if (source == null) {
            // The app saves the photo with MediaStore.insertImage and reads its path back.
            receive(R.id.take_picture_tv, result);
            // The test does not learn the camera photo's saved path, so null is returned.
            return null;
        }
        ContentResolver resolver = activity.getContentResolver();
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DISPLAY_NAME, "pick.png");
        // Inserting a row only to read back its DATA column gives a file path that the resolver
        // associates with this image id.
        Uri image = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        String path;
        try (Cursor cursor = resolver.query(image, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            cursor.moveToFirst();
            path = cursor.getString(0);
        }
        // The parent directory may not exist yet, so it is created before the file is written.
        new File(path).getParentFile().mkdirs();
        long id = ContentUris.parseId(image);
        // The URI follows the media documents provider form, whose document id is image: plus the
        // row id; the cursor registered for it answers a document_id query with that id.
        result.setData(Uri.parse("content://com.android.providers.media.documents/document/image%3A" + id));
        shadowOf(resolver).setCursor(result.getData(), cursor("document_id", "image:" + id));
        // An empty source name writes an empty file, which checksPhotoThenNameThenMobile still
        // expects to count as an added photo.
        Files.write(Paths.get(path), source.isEmpty() ? new byte[0]
                : Files.readAllBytes(Paths.get("stubs/data/files").resolve(source)));
        receive(R.id.upload_tv, result);
        return path;
    }

    private EditText field(int id, String text) {
        EditText field = (EditText) v(id);
        field.setText(text);
        return field;
    }

    private void submit(String name, String mobile, String toast) {
        field(R.id.name_et, name);
        field(R.id.mobile_no_et, mobile);
        v(R.id.submit_tv).performClick();
        // submit waits for the exact toast and then requires the contest list, so it serves only
        // outcomes that leave the form.
        waitFor(() -> toast.equals(toast()));
        assertTrue(shown() instanceof FragmentContest);
    }

    @Test
    public void photosUploadWithTheLastLocation() throws Exception {
        enter();
        add(null);
        String picked = add("gallery3.png");
        // After one camera photo and one picked file, both thumbnails are set. Opening the first
        // passes both paths to the full view, the picked one second.
        assertEquals(View.VISIBLE, v(R.id.image_thumb_ll).getVisibility());
        assertTrue(thumb(R.id.thumb1_iv).getDrawable() != null && thumb(R.id.thumb2_iv).getDrawable() != null);
        v(R.id.thumb1_iv).performClick();
        idle();
        assertTrue(shown() instanceof FullImageView);
        List<String> sent = shown().getArguments().getStringArrayList("image_list");
        assertEquals(picked, sent.get(1));
        activity.getSupportFragmentManager().popBackStackImmediate();

        // Location permission and a last known GPS fix are set just before submitting, and the
        // stored coordinates must be the latitude and longitude joined by a comma.
        shadowOf(activity.getApplication()).grantPermissions(ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(17.385);
        fix.setLongitude(78.4867);
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        submit("Sita Devi", "9000000001", "Registered successfully");
        Path entry = Paths.get("target/stubs-store/selfies/9000000001");
        assertTrue(Files.readString(entry.resolve("entry.json")).contains("\"coordinates\":\"17.385,78.4867\""));
        for (int i = 0; i < 2; i++) {
            assertArrayEquals(Files.readAllBytes(Paths.get(sent.get(i))),
                    Files.readAllBytes(entry.resolve("uploadImage" + (i + 1) + "-" + new File(sent.get(i)).getName())));
        }
        // Three stored files: entry.json and the two uploaded images.
        assertEquals(3, entry.toFile().list().length);

        enter();
        add("gallery2.png");
        // A second entry with the same mobile number must be refused with the already-registered
        // toast.
        submit("Sita Devi", "9000000001", "You have already registered");
    }

    @Test
    public void checksPhotoThenNameThenMobile() throws Exception {
        enter();
        EditText name = field(R.id.name_et, "");
        EditText mobile = field(R.id.mobile_no_et, "");
        v(R.id.submit_tv).performClick();
        // Validation checks the photo first: with none added, only the toast appears and the name
        // field gets no error.
        assertEquals("Please add at least one photo", toast());
        assertNull(name.getError());

        add("");
        v(R.id.submit_tv).performClick();
        // With a photo present, the empty name is the next failure, and the mobile field is not
        // yet marked.
        assertEquals("Please enter your name", name.getError().toString());
        assertNull(mobile.getError());

        // The name field filters what is set: a name typed with a digit and a punctuation mark is
        // kept with both removed.
        field(R.id.name_et, "Ra1ma!");
        assertEquals("Rama", name.getText().toString());
        v(R.id.submit_tv).performClick();
        assertNull(name.getError());
        assertEquals("Please enter a valid mobile number", mobile.getError().toString());

        // A form that passes every check can still end in the registration-failed toast, which
        // also returns to the contest list.
        submit("Rama", "9000000002", "Registration failed, please try again");
    }

    @Test
    public void deletingAThumbnailShiftsTheRestLeft() throws Exception {
        enter();
        String[] paths = {add("gallery1.png"), add("gallery2.png"), add("gallery3.png")};
        // Adding the third photo disables the add button and shows the limit toast.
        assertFalse(v(R.id.take_picture_tv).isEnabled());
        assertEquals("You can add at most 3 photos", toast());
        Object second = thumb(R.id.thumb2_iv).getDrawable();
        Object third = thumb(R.id.thumb3_iv).getDrawable();

        // Deleting the first thumbnail moves the same second and third drawable objects one slot
        // left. It also clears slot 3, hides its delete icon and enables adding again. The full
        // view then receives the two remaining paths in order.
        v(R.id.thumb1_del_iv).performClick();
        assertSame(second, thumb(R.id.thumb1_iv).getDrawable());
        assertSame(third, thumb(R.id.thumb2_iv).getDrawable());
        assertNull(thumb(R.id.thumb3_iv).getDrawable());
        assertEquals(View.GONE, v(R.id.thumb3_del_iv).getVisibility());
        assertEquals(View.VISIBLE, v(R.id.thumb2_del_iv).getVisibility());
        assertTrue(v(R.id.take_picture_tv).isEnabled());
        v(R.id.thumb1_iv).performClick();
        idle();
        assertEquals(Arrays.asList(paths[1], paths[2]), shown().getArguments().getStringArrayList("image_list"));
    }

    @Test
    public void photosThatCannotBeKeptAreNotCounted() throws Exception {
        enter();
        // A camera result with a null bitmap and a URI from another provider must each show the
        // load-failure toast. Neither is counted, so the thumbnail row stays hidden.
        receive(R.id.take_picture_tv, new Intent().putExtra("data", (Bitmap) null));
        assertEquals("Could not load the selected photo", toast());
        Uri cloud = Uri.parse("content://com.example.cloud/document/photo7");
        shadowOf(activity.getContentResolver()).setCursor(cloud, cursor("document_id", "photo7"));
        // The toast shadow is reset so the second check sees the gallery failure's own toast, not
        // the camera's.
        ShadowToast.reset();
        receive(R.id.upload_tv, new Intent().setData(cloud));
        assertEquals("Could not load the selected photo", toast());
        assertEquals(View.GONE, v(R.id.image_thumb_ll).getVisibility());

        add("gallery1.png");
        // The next good photo therefore takes slot 1, leaving slot 2 empty and slot 1's delete
        // icon visible.
        assertTrue(thumb(R.id.thumb1_iv).getDrawable() != null && thumb(R.id.thumb2_iv).getDrawable() == null);
        assertEquals(View.VISIBLE, v(R.id.thumb1_del_iv).getVisibility());
    }

    @Test
    public void aLargePhotoIsShownAtTheScreensSize() throws Exception {
        Path photo = Files.createTempFile("photo", ".png");
        // A 4000x3000 image must reach the full view downscaled to a width of 1000, matching the
        // screen this test runs with.
        ImageIO.write(new BufferedImage(4000, 3000, BufferedImage.TYPE_INT_RGB), "png", photo.toFile());
        enter();
        add(photo.toString());
        v(R.id.thumb1_iv).performClick();
        idle();
        ViewPager pager = (ViewPager) shown().getView().findViewById(R.id.view_pager);
        Bitmap shown = ((BitmapDrawable) ((ImageView) pager.getChildAt(0)).getDrawable()).getBitmap();
        assertEquals(1000, shown.getWidth());
    }

    @Test
    public void aSubmitThatFoundNoNetworkChecksTheFormAgain() throws Exception {
        enter();
        add("gallery1.png");
        // Going offline after a photo is added makes the first submit stop at the network check
        // with a toast.
        goOffline();
        field(R.id.name_et, "Rama");
        field(R.id.mobile_no_et, "9000000003");
        v(R.id.submit_tv).performClick();
        assertEquals("No internet connection", toast());
        // After the reset, the second submit with a cleared name must give the field error and no
        // toast at all, so the form is checked anew rather than sent again.
        ShadowToast.reset();
        EditText name = field(R.id.name_et, "");
        v(R.id.submit_tv).performClick();
        assertEquals("Please enter your name", name.getError().toString());
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void turningTheDeviceWhileUploadingDropsTheResult() throws Exception {
        enter();
        add("gallery1.png");
        field(R.id.name_et, "Rama");
        field(R.id.mobile_no_et, "9000000004");
        // Tasks are held before the submit so the upload's result runs only after rotate. It must
        // then close the progress dialog and leave the form shown instead of the contest list.
        List<Runnable> held = holdTasks();
        v(R.id.submit_tv).performClick();
        Dialog uploading = ShadowDialog.getLatestDialog();
        rotate();
        runTasks(held);
        assertFalse(uploading.isShowing());
        assertTrue(shown() instanceof FragmentSelfieContest);
    }

    /** Denies what was asked last; the dialog's OK must ask for the same permissions again. */
    private String[] deniedThenAskedAgain() {
        // answer() replies with the current permission state, so with nothing granted this is a
        // denial that must bring up the explanation dialog.
        PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        AlertDialog dialog = answer(asked);
        assertEquals(activity.getString(R.string.permissions_req), shadowOf(dialog).getMessage());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        PermissionsRequest again = shadowOf(activity).getLastRequestedPermission();
        assertNotSame(asked, again);
        assertArrayEquals(asked.requestedPermissions, again.requestedPermissions);
        return again.requestedPermissions;
    }

    private AlertDialog answer(PermissionsRequest asked) {
        // Each result comes from checkSelfPermission, so granted permissions report as granted and
        // the rest as denied.
        int[] results = new int[asked.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = activity.checkSelfPermission(asked.requestedPermissions[i]);
        }
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
        idle();
        // When no new alert appears, this returns the one shown earlier; the grant check relies on
        // that with assertSame.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void deniedPermissionsAreAskedAgainThroughADialog() {
        // Card 4 asks for storage permission on opening. Once it is granted, answering shows no
        // new dialog. The selfie form then asks for camera and fine location together.
        openCard(4);
        assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE}, deniedThenAskedAgain());
        AlertDialog last = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(activity.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        assertSame(last, answer(shadowOf(activity).getLastRequestedPermission()));

        activity.onBackPressed();
        enter();
        assertArrayEquals(new String[]{CAMERA, ACCESS_FINE_LOCATION}, deniedThenAskedAgain());
    }
}
