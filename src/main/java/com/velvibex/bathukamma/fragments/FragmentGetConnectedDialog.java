/*
 * A frameless dialog of four social icons. A tap closes the dialog and replaces the fragment in
 * R.id.container. Facebook, Twitter and Google Plus open FragmentGetConnected with
 * "selected_social_connectivity" set to 1, 2 or 3, and YouTube opens FragmentYoutubeVideos with a
 * "playlist_id". onCreate sets the style before the dialog exists, and onCreateView wires every
 * icon to onClick.
 */
package com.velvibex.bathukamma.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvibex.bathukamma.R;

public class FragmentGetConnectedDialog extends DialogFragment implements View.OnClickListener {

    private View rootView;
    private TextView get_connected_tv;
    private ImageView facebook_iv, twitter_iv, googlePlus_iv, youtube_iv;

    /**
     * Takes no arguments, because the dialog needs none.
     */
    public static FragmentGetConnectedDialog newInstance() {

        return new FragmentGetConnectedDialog();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.get_connected, container, false);


        // Loaded from assets each time the view is created. Only the heading text uses it.
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/Philosopher-Regular.ttf");
        facebook_iv = (ImageView) rootView.findViewById(R.id.facebook_iv);
        twitter_iv = (ImageView) rootView.findViewById(R.id.twitter_iv);
        googlePlus_iv = (ImageView) rootView.findViewById(R.id.google_plus_iv);
        youtube_iv = (ImageView) rootView.findViewById(R.id.youtube_iv);
        get_connected_tv = (TextView) rootView.findViewById(R.id.get_connected_tv);

        get_connected_tv.setTypeface(tf);
        facebook_iv.setOnClickListener(this);
        twitter_iv.setOnClickListener(this);
        googlePlus_iv.setOnClickListener(this);
        youtube_iv.setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set before the dialog is built, which is why it goes in onCreate and
        // not onCreateView.
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Holo_Light_Dialog);
    }

    @Override
    public void onClick(View view) {
        getDialog().dismiss();

        int id = view.getId();
        Bundle args = new Bundle();
        // The transaction is opened before the target is known and is committed only at the end.
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        Fragment fragment = new FragmentGetConnected();
        switch (id) {

            case R.id.facebook_iv:
                args.putInt("selected_social_connectivity", 1);
                break;

            case R.id.twitter_iv:
                args.putInt("selected_social_connectivity", 2);
                break;
            case R.id.google_plus_iv:
                args.putInt("selected_social_connectivity", 3);
                break;
            case R.id.youtube_iv:
                // YouTube swaps the target fragment and starts a fresh Bundle, so its arguments
                // hold only "playlist_id". The setArguments call below sets that same Bundle
                // again.
                fragment = new FragmentYoutubeVideos();
                args = new Bundle();
                args.putString("playlist_id", "UUk_YjDEp1mBPCWLz79eUfZg");
                fragment.setArguments(args);
                break;
        }
        // An id outside the four cases keeps FragmentGetConnected with an empty Bundle, whose
        // default case loads no page.
        if (null != fragment) {

            fragment.setArguments(args);
            // The class name serves as the back-stack entry name. Popping it inclusively removes
            // an earlier entry for that class and everything above it, so repeated taps do not
            // pile up copies. The new entry is then added under the same name.
            String backStateName = fragment.getClass().getName();
            getActivity().getSupportFragmentManager().popBackStack(
                    backStateName, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            ft.replace(R.id.container, fragment);
            ft.addToBackStack(backStateName);
            ft.commit();
        }

    }
}
