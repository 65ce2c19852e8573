/*
 * Shows the contests screen with three tappable images, each opening the same popup whose
 * description is picked by a contest type number 1, 2 or 3. The popup's submit button acts only
 * once its terms checkbox is ticked. Types 1 and 2 then open an external app, or offer its store
 * listing when it is missing, and type 3 swaps in FragmentSelfieContest through the activity's
 * fragment back stack. The terms link opens a URL taken from string resources in whatever app
 * handles it.
 */
package com.velvibex.bathukamma.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velvibex.bathukamma.MainActivity;
import com.velvibex.bathukamma.R;

/**
 * One listener serves all three contest images, so onClick tells them apart by view id.
 */
public class FragmentContest extends Fragment implements View.OnClickListener {
    private ImageView video_contest, audio_contest, photo_contest;
    private TextView contest_tv;
    private View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_contest, container, false);
        ((MainActivity) getActivity()).setActionBarTitle(getString(R.string.contests));
        video_contest = (ImageView) rootView.findViewById(R.id.video_contest);
        audio_contest = (ImageView) rootView.findViewById(R.id.audio_contest);
        photo_contest = (ImageView) rootView.findViewById(R.id.photo_contest);
        contest_tv = (TextView) rootView.findViewById(R.id.contest_tv);
        // The font is loaded from the app's assets on every view creation, and loaded again for
        // each popup in showdailog.
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Philosopher-Regular.ttf");
        contest_tv.setTypeface(typeface);
        video_contest.setOnClickListener(this);
        audio_contest.setOnClickListener(this);
        photo_contest.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // Ids map to contest types 1 (video), 2 (audio) and 3 (photo); a click on any other view
        // does nothing.
        switch (v.getId()) {
            case R.id.video_contest:
                showdailog(1);
                break;
            case R.id.audio_contest:
                showdailog(2);
                break;
            case R.id.photo_contest:
                showdailog(3);
                break;
        }
    }

    /**
     * Builds and shows a fresh Dialog on each call, so repeated taps create separate popups.
     * contestType picks both the description text and the submit action; a value outside 1 to 3
     * keeps the layout's default text, and a ticked submit then only closes the dialog.
     */
    private void showdailog(final int contestType) {
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/Philosopher-Regular.ttf");
        final Dialog dialog = new Dialog(getContext());
        // Window features must be requested before setContentView, since the platform rejects them
        // once content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.screen_popup);
        Button submit_bt = (Button) dialog.findViewById(R.id.submit_bt);
        TextView bathukamma_tv = (TextView) dialog.findViewById(R.id.bathukamma_tv);
        final CheckBox checkBox = (CheckBox) dialog.findViewById(R.id.checkBox);
        TextView terms_tv = (TextView) dialog.findViewById(R.id.terms_tv);
        bathukamma_tv.setTypeface(typeface);
        submit_bt.setTypeface(typeface);
        checkBox.setTypeface(typeface);
        terms_tv.setTypeface(typeface);
        if (contestType == 1) {
            bathukamma_tv.setText(getResources().getString(R.string.bathukamma_aata_paata_des));
        } else if (contestType == 2) {
            bathukamma_tv.setText(getResources().getString(R.string.bathukamma_muchata_des));
        } else if (contestType == 3) {
            bathukamma_tv.setText(getResources().getString(R.string.bathukamma_photo_des));
        }
        submit_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without the tick nothing is opened and the dialog stays up; only a toast asks
                // for the terms to be accepted.
                if (checkBox.isChecked()) {
                    Fragment nextFrag = null;
                    // Stays empty; it only gives the next fragment a non-null arguments bundle.
                    Bundle arguments = new Bundle();
                    FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    switch (contestType) {
                        // Video and audio contests share this branch: both go to the external app
                        // rather than to a screen inside this app.
                        case 1:
                        case 2:
                            if (appInstalledOrNot("com.facebook.katana")) {
                                // The app was just found installed, so openFacebook takes its
                                // app-link branch rather than the web URL fallback.
                                Intent facebookIntent = openFacebook(getContext());
                                startActivity(facebookIntent);
                            } else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                                // Set the Alert Dialog Message
                                builder.setTitle("Facebook App Is  Required...");
                                builder.setMessage("Please install facebook app to participate in bathukamma contest.. ");
                                builder.setPositiveButton(getString(R.string.install),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                                // Opens the app's store listing through the market
                                                // URI scheme, started as its own task.
                                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                intent.setData(Uri.parse("market://details?id=com.facebook.katana"));
                                                startActivity(intent);
                                            }
                                        });
                                builder.setNegativeButton(getString(R.string.cancel),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.cancel();
                                            }
                                        });
                                builder.show();
                            }
                            break;
                        case 3:
                            nextFrag = new FragmentSelfieContest();
                            break;
                    }
                    // Only type 3 sets nextFrag; the external-app branch leaves it null and skips
                    // the transaction.
                    if (nextFrag != null) {
                        nextFrag.setArguments(arguments);
                        String backStateName = nextFrag.getClass().getName();
                        FragmentManager supportFM = getActivity().getSupportFragmentManager();
                        // Popping by name inclusively drops an earlier entry for the same screen
                        // and everything above it, so reopening it does not pile up copies; the
                        // pop is queued ahead of this commit.
                        if (supportFM.getBackStackEntryCount() > 0)
                            supportFM.popBackStack(backStateName, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        fragmentTransaction.replace(R.id.container, nextFrag);
                        fragmentTransaction.addToBackStack(backStateName);
                        fragmentTransaction.commit();
                    }
                    // Reached for every ticked submit, whether the external app, the store prompt
                    // or the next screen was opened.
                    dialog.dismiss();
                } else {
                    Toast.makeText(getActivity(), getString(R.string.accept_terms_and_conditions), Toast.LENGTH_SHORT).show();
                }
            }

        });
        terms_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = getResources().getString(R.string.terms_conditions_url);
                Intent in = new Intent(Intent.ACTION_VIEW);
                in.setData(Uri.parse(url));
                startActivity(in);
            }
        });
        dialog.show();
        // A fully transparent background (alpha 0) removes the default window frame, so only the
        // popup layout's own drawing shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(0, 200, 200, 200)));
    }

    /**
     * Needs only a Context, no fragment state. Returns an app deep link when the package lookup
     * succeeds, and a web page URL when the lookup throws, as it does when the app is absent.
     */
    public static Intent openFacebook(Context context) {
        try {
            context.getPackageManager()
                    .getPackageInfo("com.facebook.katana", 0);
            return new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/100000000000000"));
        } catch (Exception e) {
            return new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://www.facebook.com/examplecontestpage"));
        }
    }

    /**
     * Asks PackageManager for the package; NameNotFoundException means it is not installed and
     * gives false.
     */
    private boolean appInstalledOrNot(String packageName) {
        PackageManager pm = getContext().getPackageManager();
        boolean app_installed = false;
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }
}
