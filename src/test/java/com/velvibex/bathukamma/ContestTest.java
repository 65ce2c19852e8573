/*
 * Drives the contest section through its terms dialogs. terms() taps a contest image and checks
 * the dialog's description; tickAndSubmit() ticks the box, submits and expects the dialog to
 * close; nextStarted() reads the URL of the activity the app launched. The photo contest must
 * refuse an unticked submit and, once ticked, show the selfie contest. The video and audio
 * contests either offer to install the Facebook app or open its page, depending on whether that
 * package is installed.
 */
package com.velvibex.bathukamma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.velvibex.bathukamma.fragments.FragmentContest;
import com.velvibex.bathukamma.fragments.FragmentSelfieContest;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class ContestTest extends AppTestBase {

    /** Taps a contest image and returns its terms dialog. */
    private Dialog terms(int image, int description) {
        shown().getView().findViewById(image).performClick();
        idle();
        // ShadowDialog.getLatestDialog returns the most recently shown dialog, so the click and
        // idle must come first or an older dialog would be checked.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(description),
                ((TextView) dialog.findViewById(R.id.bathukamma_tv)).getText().toString());
        return dialog;
    }

    private void tickAndSubmit(Dialog dialog) {
        dialog.findViewById(R.id.checkBox).performClick();
        dialog.findViewById(R.id.submit_bt).performClick();
        idle();
        // A closed dialog shows the ticked submit was accepted; each caller then checks which
        // screen or launch followed.
        assertFalse(dialog.isShowing());
    }

    private String nextStarted() {
        return shadowOf(activity).getNextStartedActivity().getDataString();
    }

    @Test
    public void photoTermsMustBeTickedBeforeTheSelfieContestOpens() {
        openCard(6);
        assertTrue(shown() instanceof FragmentContest);
        assertEquals("Contests", title());
        Dialog dialog = terms(R.id.photo_contest, R.string.bathukamma_photo_des);
        // The terms link works before anything is ticked; nextStarted takes that launch off the
        // shadow's queue, so later checks see only newer launches.
        dialog.findViewById(R.id.terms_tv).performClick();
        assertEquals(activity.getString(R.string.terms_conditions_url), nextStarted());
        // An unticked submit must leave the dialog open and the contest list shown, with only a
        // toast as feedback.
        dialog.findViewById(R.id.submit_bt).performClick();
        idle();
        assertEquals(activity.getString(R.string.accept_terms_and_conditions), toast());
        assertTrue(dialog.isShowing() && shown() instanceof FragmentContest);
        tickAndSubmit(dialog);
        assertTrue(shown() instanceof FragmentSelfieContest);
    }

    @Test
    public void videoAndAudioGoToFacebookOrOfferToInstallIt() {
        openCard(6);
        tickAndSubmit(terms(R.id.video_contest, R.string.bathukamma_aata_paata_des));
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        // Without the Facebook package installed, nothing is launched until the alert's positive
        // button is pressed, and that launch goes to the store page.
        assertNull(shadowOf(activity).getNextStartedActivity());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("market://details?id=com.facebook.katana", nextStarted());
        assertTrue(shown() instanceof FragmentContest);

        // Registering the package with the shadow package manager switches the audio contest to
        // opening the page directly, with ACTION_VIEW.
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        shadowOf(activity.getPackageManager()).installPackage(facebook);
        tickAndSubmit(terms(R.id.audio_contest, R.string.bathukamma_muchata_des));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("fb://page/100000000000000", intent.getDataString());
        assertTrue(shown() instanceof FragmentContest);
    }
}
