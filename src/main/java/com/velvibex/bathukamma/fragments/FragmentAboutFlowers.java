/*
 * Lists flowers from the about_flowers_list string array, with an icon per row through
 * TeamListAdapter, and opens FragmentAboutFlowerSingle for the tapped row. The row's position and
 * title go into the new fragment's arguments. The transaction then replaces R.id.container and
 * goes on the back stack under the fragment's class name, after an earlier entry of that name is
 * popped.
 */
package com.velvibex.bathukamma.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.velvibex.bathukamma.MainActivity;
import com.velvibex.bathukamma.R;
import com.velvibex.bathukamma.adapter.TeamListAdapter;

public class FragmentAboutFlowers extends ListFragment {
	
	private View rootView;
	private String[] aboutList;
	/**
	 * Drawable ids in list order; TeamListAdapter indexes this array by position, so it needs an
	 * entry for every string in about_flowers_list. FragmentAboutFlowerSingle's switch assumes the
	 * same order.
	 */
	private int[] icons = {R.drawable.gunugu, R.drawable.thangedu, R.drawable.pattukuchhu, 
			R.drawable.rudraksha_chandrakantha, R.drawable.gaddi_poolu, R.drawable.chamanthi, 
			R.drawable.gummadi, R.drawable.mandaram_dasana, R.drawable.gaddi_poolu_globe_amaranth, R.drawable.katla, 
			R.drawable.nandivardhanam, R.drawable.kanakambaralu, R.drawable.banthi, R.drawable.challagutti, 
			R.drawable.beera, R.drawable.chitti_chamanthi, R.drawable.kashirathnam, R.drawable.malle, 
			R.drawable.lilly, R.drawable.ganneru, R.drawable.gulabi, R.drawable.nela_gulabi};
	private TeamListAdapter adapter;
	
	public FragmentAboutFlowers() {
		 
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
		Bundle savedInstanceState) {
		             
		((MainActivity) getActivity()).setActionBarTitle(getString(R.string.flowers));
			             
		// For a ListFragment with its own layout, setListAdapter needs a ListView with id
		// android.R.id.list in that layout.
		rootView = inflater.inflate(R.layout.general_list, container, false);
		             
		aboutList = getResources().getStringArray(R.array.about_flowers_list);
		// TeamListAdapter's getView inflates list_item itself, so rows come from that layout
		// whatever ids are passed here.
		adapter = new TeamListAdapter(getActivity(), R.layout.general_list, R.layout.list_item, aboutList, icons);
		setListAdapter(adapter);
			         
		return rootView;
	}
	
	@Override
	public void onListItemClick(ListView parent, View v, int position, long id) {
		         
		super.onListItemClick(parent, v, position, id);
		         
		FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
		Fragment fragment = new FragmentAboutFlowerSingle();
		Bundle bundle = new Bundle();
		// For example, position 0 opens the gunugu text, the first entry in both this icons array
		// and the detail screen's switch.
		bundle.putInt("selected_flower", position);
		// The row's string becomes the action bar title of the next screen.
		bundle.putString("selected_flower_name", (String) parent.getItemAtPosition(position));
		fragment.setArguments(bundle);
		 
		// Popping this class name inclusively removes a previously opened flower detail and every
		// entry above it, so opening another flower replaces it instead of stacking.
		String tag = fragment.getClass().getName();
		//Clear previous instance from backstack
		getActivity().getSupportFragmentManager().popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		
		ft.replace(R.id.container, fragment);
		ft.addToBackStack(tag);
		ft.commit();
	  }
}
