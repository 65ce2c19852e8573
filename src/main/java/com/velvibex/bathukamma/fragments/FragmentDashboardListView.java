/*
 * Shows the home menu as a list of icons and opens the matching screen for the tapped row. Each
 * position maps to one screen through the fixed order of the icons array. Most rows go through a
 * replace transaction on the back stack, while position 9 shows a dialog instead.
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
import com.velvibex.bathukamma.adapter.DashboardListAdapter;

public class FragmentDashboardListView extends ListFragment {
    private View rootView;
    private DashboardListAdapter adapter;
    /**
     * Order matters: index i here is the row that case i in onListItemClick opens, so adding or
     * reordering an icon needs the same change in the switch.
     */
    private Integer[] icons = {
            R.drawable.about, R.drawable.procedure, R.drawable.flower, R.drawable.recipes,
            R.drawable.songs, R.drawable.events, R.drawable.contest, R.drawable.gallery,
            R.drawable.videos, R.drawable.get_connected, R.drawable.contact};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((MainActivity) getActivity()).setActionBarTitle(getString(R.string.app_name));
        rootView = inflater.inflate(R.layout.dashboard_list, container, false);
        adapter = new DashboardListAdapter(getActivity(), R.layout.dashboard_list, R.layout.dashboard_list_item, icons);
        setListAdapter(adapter);
        return rootView;

    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager()
                .beginTransaction();
        Fragment fragment = null;
        // Positions outside 0 to 10 leave fragment null and do nothing.
        switch (position) {
            case 0:
                fragment = new FragmentAbout();
                break;
            case 1:
                fragment = new FragmentProcedure();
                break;
            case 2:
                fragment = new FragmentAboutFlowers();
                break;
            case 3:
                fragment = new FragmentRecipes();
                break;
            case 4:
                fragment = new FragmentSongs();
                break;
            case 5:
                fragment = new FragmentCountryList();
                break;
            case 6:
                fragment = new FragmentContest();
                break;
            case 7:
                fragment = new FragmentGallery();
                break;
            case 8:
                fragment = new FragmentYoutubeVideos();
                Bundle args = new Bundle();
                args.putString("playlist_id", "PLr6-YRCfc4KhvOKAEp9usi7j5QgJDcq_x");
                fragment.setArguments(args);
                break;
            case 9:
                // DialogFragment.show commits this transaction itself, and fragment stays null, so
                // the code below adds no back stack entry for the dialog.
                new FragmentGetConnectedDialog().show(fragmentTransaction, "Dialog");
                break;
            case 10:
                fragment = new FragmentContact();
                break;
        }
        if (fragment != null) {
            String backStateName = fragment.getClass().getName();
            FragmentManager supportFM = getActivity().getSupportFragmentManager();
            // With an empty back stack there is nothing to pop. Otherwise an earlier entry for the
            // same screen and everything above it are removed, so repeated taps do not stack
            // copies.
            if (supportFM.getBackStackEntryCount() > 0)
                supportFM.popBackStack(backStateName, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            // Replace destroys this menu's view; Back recreates it from the back stack entry.
            fragmentTransaction.replace(R.id.container, fragment);
            fragmentTransaction.addToBackStack(backStateName);
            fragmentTransaction.commit();
        }
    }

}
