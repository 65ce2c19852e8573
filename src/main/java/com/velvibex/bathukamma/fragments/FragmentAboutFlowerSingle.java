/*
 * Shows one flower's text with its picture above it, chosen by the arguments FragmentAboutFlowers
 * sets. "selected_flower" is the tapped list position and "selected_flower_name" becomes the
 * action bar title. showFlowerDescription maps positions 0 to 21 to string and drawable pairs in
 * the same order as the flower list's icons array, so the picture matches the row tapped. The text
 * scrolls inside the TextView and uses the Philosopher font.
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

import com.velvibex.bathukamma.MainActivity;
import com.velvibex.bathukamma.R;

public class FragmentAboutFlowerSingle extends Fragment {
	
	private View rootView;
	private TextView aboutDesc_tv;
	
	public FragmentAboutFlowerSingle() {
		 
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
		       Bundle savedInstanceState) {
		
		// Arguments must be set before this runs, or getArguments() returns null and this line
		// throws. A missing name leaves the previous action bar title in place.
		if (getArguments().getString("selected_flower_name") != null) {
			((MainActivity) getActivity()).setActionBarTitle(getArguments().getString("selected_flower_name"));
		}
		             
		rootView = inflater.inflate(R.layout.fragment_about_desc, container, false);
		 
		aboutDesc_tv = (TextView) rootView.findViewById(R.id.about_desc_tv);
		aboutDesc_tv.setMovementMethod(new ScrollingMovementMethod());
		// Bundle.getInt returns 0 for a missing key, which shows the first flower.
		showFlowerDescription(getArguments().getInt("selected_flower"));
		Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Philosopher-Regular.ttf");
		aboutDesc_tv.setTypeface(typeface);
		         
		return rootView;
	}
	
	
	/**
	 * Each case sets the text and places the matching drawable above it at its intrinsic size,
	 * with only the top slot non-null. A position outside 0 to 21 matches no case and leaves the
	 * layout's own content unchanged.
	 */
	private void showFlowerDescription(int select) {

		switch (select) {

			// Position 0 is the first row of the flower list, whose icon is also gunugu.
			case 0:
				aboutDesc_tv.setText(getString(R.string.gunugu_content));
				aboutDesc_tv.setCompoundDrawablesWithIntrinsicBounds(null,
						getResources().getDrawable(R.drawable.gunugu), null, null);
				break;

			case 1:
				aboutDesc_tv.setText(getString(R.string.thangedu_content));
				aboutDesc_tv.setCompoundDrawablesWithIntrinsicBounds(null,
						getResources().getDrawable(R.drawable.thangedu), null, null);
				break;

			case 2:
				aboutDesc_tv.setText(getString(R.string.pattukuchhu_content));
				aboutDesc_tv.setCompoundDrawablesWithIntrinsicBounds(null,
						getResources().getDrawable(R.drawable.pattukuchhu), null, null);
				break;

			case 3:
				aboutDesc_tv.setText(getString(R.string.rudraksha_chandrakantha_content));
				aboutDesc_tv.setCompoundDrawablesWithIntrinsicBounds(null,
						getResources().getDrawable(R.drawable.rudraksha_chandrakantha), null, null);
				break;

			// Position 4 uses gaddi_poolu_content; position 8 later uses a second gaddi poolu
			// string with a different drawable.
			case 4:
				aboutDesc_tv.setText(getString(R.string.gaddi_poolu_content));
				aboutDesc_tv.setCompoundDrawablesWithIntrinsicBounds(null,
						getResources().getDrawable(R.drawable.gaddi_poolu), null, null);
				break;

			case 5:
				aboutDesc_tv.setText(getString(R.string.chamanthi_content));
				aboutDesc_tv.setCompoundDrawablesWithIntrinsicBounds(null,
						getResources().getDrawable(R.drawable.chamanthi), null, null);
				break;

			case 6:
				aboutDesc_tv.setText(getString(R.string.gummadi_content));
				aboutDesc_tv.setCompoundDrawablesWithIntrinsicBounds(null,
						getResources().getDrawable(R.drawable.gummadi), null, null);
				break;

			case 7:
				aboutDesc_tv.setText(getString(R.string.mandaram_dasana_content));
				aboutDesc_tv.setCompoundDrawablesWithIntrinsicBounds(null,
						getResources().getDrawable(R.drawable.mandaram_dasana), null, null);
				break;

			// Position 8 pairs gaddi_poolu_content2 with the globe amaranth drawable, matching the
			// ninth icon in the list.
			case 8:
				aboutDesc_tv.setText(getString(R.string.gaddi_poolu_content2));
				aboutDesc_tv.setCompoundDrawablesWithIntrinsicBounds(null,
						getResources().getDrawable(R.drawable.gaddi_poolu_globe_amaranth), null, null);
				break;

			case 9:
				aboutDesc_tv.setText(getString(R.string.katla_content));
				aboutDesc_tv.setCompoundDrawablesWithIntrinsicBounds(null,
						getResources().getDrawable(R.drawable.katla), null, null);
				break;

			case 10:
				aboutDesc_tv.setText(getString(R.string.nandivardhanam_content));
				aboutDesc_tv.setCompoundDrawablesWithIntrinsicBounds(null,
						getResources().getDrawable(R.drawable.nandivardhanam), null, null);
				break;

			case 11:
				aboutDesc_tv.setText(getString(R.string.kanakambaralu_content));
				aboutDesc_tv.setCompoundDrawablesWithIntrinsicBounds(null,
						getResources().getDrawable(R.drawable.kanakambaralu), null, null);
				break;

			// Position 12 is the thirteenth list row, banthi in both arrays.
			case 12:
				aboutDesc_tv.setText(getString(R.string.banthi_content));
				aboutDesc_tv.setCompoundDrawablesWithIntrinsicBounds(null,
						getResources().getDrawable(R.drawable.banthi), null, null);
				break;

			case 13:
				aboutDesc_tv.setText(getString(R.string.challagutti_content));
				aboutDesc_tv.setCompoundDrawablesWithIntrinsicBounds(null,
						getResources().getDrawable(R.drawable.challagutti), null, null);
				break;

			case 14:
				aboutDesc_tv.setText(getString(R.string.beera_content));
				aboutDesc_tv.setCompoundDrawablesWithIntrinsicBounds(null,
						getResources().getDrawable(R.drawable.beera), null, null);
				break;

			case 15:
				aboutDesc_tv.setText(getString(R.string.chitti_chamanthi_content));
				aboutDesc_tv.setCompoundDrawablesWithIntrinsicBounds(null,
						getResources().getDrawable(R.drawable.chitti_chamanthi), null, null);
				break;

			case 16:
				aboutDesc_tv.setText(getString(R.string.kashirathnam_content));
				aboutDesc_tv.setCompoundDrawablesWithIntrinsicBounds(null,
						getResources().getDrawable(R.drawable.kashirathnam), null, null);
				break;

			case 17:
				aboutDesc_tv.setText(getString(R.string.malle_content));
				aboutDesc_tv.setCompoundDrawablesWithIntrinsicBounds(null,
						getResources().getDrawable(R.drawable.malle), null, null);
				break;

			// Position 18 matches the nineteenth icon, lilly.
			case 18:
				aboutDesc_tv.setText(getString(R.string.lilly_content));
				aboutDesc_tv.setCompoundDrawablesWithIntrinsicBounds(null,
						getResources().getDrawable(R.drawable.lilly), null, null);
				break;

			case 19:
				aboutDesc_tv.setText(getString(R.string.ganneru_content));
				aboutDesc_tv.setCompoundDrawablesWithIntrinsicBounds(null,
						getResources().getDrawable(R.drawable.ganneru), null, null);
				break;

			case 20:
				aboutDesc_tv.setText(getString(R.string.gulabi_content));
				aboutDesc_tv.setCompoundDrawablesWithIntrinsicBounds(null,
						getResources().getDrawable(R.drawable.gulabi), null, null);
				break;

			// Position 21 is the last case, matching the final entry of the flower list's icons
			// array.
			case 21:
				aboutDesc_tv.setText(getString(R.string.nela_gulabi_content));
				aboutDesc_tv.setCompoundDrawablesWithIntrinsicBounds(null,
						getResources().getDrawable(R.drawable.nela_gulabi), null, null);
				break;

		}
	}
}
