/*
 * Shows the About screen: it sets the action bar title, applies the Philosopher font to two text
 * views and makes two images act as links. Tapping the Bathukamma image opens
 * FragmentAboutBathukamma, and tapping the management image opens FragmentTeam. Each replaces the
 * content of R.id.container and is pushed on the back stack under its class name.
 */
package com.velvibex.bathukamma.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvibex.bathukamma.MainActivity;
import com.velvibex.bathukamma.R;

public class FragmentAbout extends Fragment implements OnClickListener {
	
	private View rootView;
	private ImageView aboutBathukamma_iv, aboutManagement_iv;
	private TextView aboutBathukamma_tv, aboutFlowers_tv;
	
	public FragmentAbout() {
		 
	}
	
	/**
	 * The host activity must be a MainActivity, or the cast in the title call throws.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
		       Bundle savedInstanceState) {
		             
		((MainActivity) getActivity()).setActionBarTitle(getString(R.string.about));
		             
		rootView = inflater.inflate(R.layout.fragment_about, container, false);
		             
		aboutBathukamma_iv = (ImageView) rootView.findViewById(R.id.about_bathukamma_iv);
		aboutManagement_iv = (ImageView) rootView.findViewById(R.id.about_management_iv);
		aboutBathukamma_tv = (TextView) rootView.findViewById(R.id.about_bathukamma_tv);
		aboutFlowers_tv = (TextView) rootView.findViewById(R.id.about_flowers_tv);
		
		// The font is loaded from the assets again each time the view is created.
		Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Philosopher-Regular.ttf");
		aboutBathukamma_tv.setTypeface(typeface);
		aboutFlowers_tv.setTypeface(typeface);
		
		aboutBathukamma_iv.setOnClickListener(this);
		aboutManagement_iv.setOnClickListener(this);
		         
		return rootView;
	}
	
	@Override
	public void onClick(View v) {
		
		// The transaction begins before the target is known; an id matching neither case commits
		// nothing.
		FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
		Fragment fragment = null;
		
		switch (v.getId()) {
		
           case R.id.about_bathukamma_iv:
        	   fragment = new FragmentAboutBathukamma();
        	   break;
        	   
           case R.id.about_management_iv:
        	   fragment = new FragmentTeam();
        	   break;
        }
		 
		if (fragment != null) {
			// The class name is both the back stack name and the pop key. Popping it inclusively
			// removes an earlier entry for the same screen and every entry above it, so repeated
			// taps keep a single copy.
			String tag = fragment.getClass().getName();
			//Clear previous instance from backstack
			getActivity().getSupportFragmentManager().popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
			
			ft.replace(R.id.container, fragment);
			// Going back returns to the About screen.
			ft.addToBackStack(tag);
			ft.commit();
		}
	}
}
