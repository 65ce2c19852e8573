/*
 * Shows the contact screen: it sets the action bar title through MainActivity, inflates the
 * contact layout and applies the Philosopher font from the assets to its four text views. It sets
 * no text, so what appears is whatever the layout holds.
 */
package com.velvibex.bathukamma.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvibex.bathukamma.MainActivity;
import com.velvibex.bathukamma.R;

public class FragmentContact extends Fragment {
	
	private View rootView;
	/**
	 * Package-private fields, assigned only in onCreateView.
	 */
	TextView contact_header_tv, contact_content_tv, contact_website_tv, version_tv;

	public FragmentContact() {
		 
	}
		     
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
		Bundle savedInstanceState) {

		((MainActivity) getActivity()).setActionBarTitle(getString(R.string.contact));

		rootView = inflater.inflate(R.layout.fragment_contact, container, false);
		contact_header_tv = (TextView) rootView.findViewById(R.id.contact_header_tv);
		contact_content_tv = (TextView) rootView.findViewById(R.id.contact_content_tv);
		contact_website_tv = (TextView) rootView.findViewById(R.id.contact_website_tv);
		version_tv = (TextView) rootView.findViewById(R.id.version_tv);
		
		// getContext is used here, while the other screens use getActivity; while attached, both
		// give the host's assets.
		Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/Philosopher-Regular.ttf");

		contact_header_tv.setTypeface(typeface);
		contact_content_tv.setTypeface(typeface);
		contact_website_tv.setTypeface(typeface);
		version_tv.setTypeface(typeface);
		     
		return rootView;
	}
}
