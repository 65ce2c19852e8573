/*
 * Shows a single event image whose location arrives in the "imagePath" argument, loaded by Picasso
 * with a placeholder shown until it arrives.
 */
package com.velvibex.bathukamma.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velvibex.bathukamma.R;
import com.squareup.picasso.Picasso;

public class FragmentViewEvent extends Fragment {

    private View rootView;
    private ImageView eventViewImage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the layout_ attributes on the layout's root are not applied.
        rootView = inflater.inflate(R.layout.fragment_view_event, null);
        eventViewImage = (ImageView) rootView.findViewById(R.id.eventViewImage);
        // getArguments is null if the fragment was created without a Bundle, which makes the next
        // line throw, so callers must always set arguments.
        Bundle b = getArguments();
        String image = b.getString("imagePath");
        Picasso.with(getActivity()).load(image).placeholder(R.drawable.loading_model_flat_inner).into(eventViewImage);

        return rootView;
    }
}
