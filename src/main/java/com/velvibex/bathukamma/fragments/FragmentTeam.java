/*
 * Shows a fixed team list built from the team_list string array and six bundled drawables, both
 * handed to a TeamListAdapter.
 */
package com.velvibex.bathukamma.fragments;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvibex.bathukamma.MainActivity;
import com.velvibex.bathukamma.R;
import com.velvibex.bathukamma.adapter.TeamListAdapter;

public class FragmentTeam extends ListFragment {
    private View rootView;
    private String[] teamList;
    private TeamListAdapter adapter;
    /**
     * Passed to the adapter as an array separate from teamList, in this order.
     */
    private int[] icons = {R.drawable.team_image1, R.drawable.team_image2, R.drawable.team_image3, R.drawable.team_image4, R.drawable.team_image5, R.drawable.team_image6};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((MainActivity) getActivity()).setActionBarTitle(getString(R.string.team));
        rootView = inflater.inflate(R.layout.general_list, container, false);
        // The names come from resources, so they follow the device's locale.
        teamList = getResources().getStringArray(R.array.team_list);
        adapter = new TeamListAdapter(getActivity(), R.layout.general_list, R.layout.list_item, teamList, icons);
        setListAdapter(adapter);
        return rootView;
    }
}
