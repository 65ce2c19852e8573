/*
 * Shows a scrollable description of Bathukamma in the Philosopher font, above a ViewFlipper that
 * cycles its children with fade animations. The title goes to MainActivity's action bar, so the
 * host must be a MainActivity.
 */
package com.velvibex.bathukamma.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.velvibex.bathukamma.MainActivity;
import com.velvibex.bathukamma.R;

public class FragmentAboutBathukamma extends Fragment {
	
	private View rootView;
	private TextView aboutDesc_tv;
	private ViewFlipper viewFlipper;
	
	public FragmentAboutBathukamma() {
		 
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
		       Bundle savedInstanceState) {
		             
		((MainActivity) getActivity()).setActionBarTitle(getString(R.string.bathukamma));
		             
		rootView = inflater.inflate(R.layout.fragment_text_slider, container, false);
		 
		aboutDesc_tv = (TextView) rootView.findViewById(R.id.about_desc_tv);
		aboutDesc_tv.setText(getString(R.string.about_bathukamma_content));
		// Lets the TextView scroll its own text when it is longer than the view, with no
		// ScrollView around it.
		aboutDesc_tv.setMovementMethod(new ScrollingMovementMethod());
		Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Philosopher-Regular.ttf");
		aboutDesc_tv.setTypeface(typeface);
		
		viewFlipper = (ViewFlipper) rootView.findViewById(R.id.viewFlipper);
        // startFlipping begins cycling now, and auto-start also restarts it when the flipper is
        // attached to a window again.
        viewFlipper.setAutoStart(true);
        viewFlipper.startFlipping();
        // Each flip fades the old child out and the new one in, using platform animations.
        viewFlipper.setInAnimation(getActivity(), android.R.anim.fade_in);
        viewFlipper.setOutAnimation(getActivity(), android.R.anim.fade_out);
		         
		return rootView;
	}
}
