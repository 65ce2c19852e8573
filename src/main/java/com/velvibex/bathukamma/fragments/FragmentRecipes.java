/*
 * Lists the recipe names from the recipes_list string array with a day icon for each row. A tap
 * opens FragmentRecipeSingle, passing the row's position and name as the arguments that choose the
 * page shown.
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

public class FragmentRecipes extends ListFragment{

	private View rootView;
	private TeamListAdapter adapter;

	/**
	 * The order matches FragmentRecipeSingle's cases: icons[2] is day3, the same picture that page
	 * 2 shows.
	 */
	private int[] icons = {R.drawable.day1, R.drawable.day2, R.drawable.day3, R.drawable.day4,
							R.drawable.day5, R.drawable.day6, R.drawable.day7, R.drawable.day8,
							R.drawable.day9};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
	
		((MainActivity)getActivity()).setActionBarTitle(getString(R.string.recipes));
		
		rootView = inflater.inflate(R.layout.general_list, container, false);
		String[] recipes = getResources().getStringArray(R.array.recipes_list);
		adapter = new TeamListAdapter(getActivity(), R.layout.general_list, R.layout.list_item, recipes, icons);
		setListAdapter(adapter);
		return rootView;
	}
	
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		FragmentTransaction ftran = getActivity().getSupportFragmentManager().beginTransaction();
		
		Fragment fragment = new FragmentRecipeSingle();
		Bundle args = new Bundle();
		args.putInt("selected_recipe", position);
		// The cast requires the adapter's items to be Strings; this text becomes the recipe page's
		// action bar title.
		args.putString("selected_recipe_name", (String) l.getItemAtPosition(position));
		fragment.setArguments(args);
		String tag = fragment.getClass().getName();
		// Popping inclusively by the class-name tag removes any earlier entry with this tag and
		// all entries above it, so at most one recipe entry stays on the back stack.
		getActivity().getSupportFragmentManager().popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		ftran.replace(R.id.container, fragment);
        ftran.addToBackStack(tag);
        ftran.commit();
	}
 

}
