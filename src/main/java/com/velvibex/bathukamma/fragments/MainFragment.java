/*
 * Shows a swipeable pager of cards from ExampleDataset and opens a matching screen when a card's
 * head is tapped. onCreateView builds the view once: an ECPagerViewAdapter whose instantiateCard
 * fills each card's list and head, and a selection listener that writes the selected card's head
 * title into the ItemsCountView. A head click calls showFragment, which maps positions 0 to 10
 * onto fragments or a dialog and swaps the result into R.id.container through the support back
 * stack.
 */
package com.velvibex.bathukamma.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.velvibex.bathukamma.R;
import com.velvibex.bathukamma.adapter.CommentArrayAdapter;
import com.velvibex.bathukamma.data.ExampleDataset;
import com.velvibex.bathukamma.pojo.CardData;
import com.velvibex.bathukamma.view.ItemsCountView;
import com.ramotion.expandingcollection.ECBackgroundSwitcherView;
import com.ramotion.expandingcollection.ECCardData;
import com.ramotion.expandingcollection.ECPagerView;
import com.ramotion.expandingcollection.ECPagerViewAdapter;

import java.util.List;

public class MainFragment extends Fragment {
    private View rootView;
    private ECPagerView ecPagerView;
    List<ECCardData> menuList = new ExampleDataset().getDataset();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in rootView and reused, so when the view is created again, as
        // after returning from the back stack, the same pager, adapter and listeners are returned
        // instead of being built twice.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.ec_main_activity, container, false);

            ECPagerViewAdapter pagerViewAdapter = new ECPagerViewAdapter(getActivity(), new ExampleDataset().getDataset()) {
                @Override
                public void instantiateCard(LayoutInflater inflaterService, ViewGroup head, ListView list, ECCardData data) {

                    final CardData cardData = (CardData) data;

                    CommentArrayAdapter adapter = new CommentArrayAdapter(MainFragment.this.getContext(), cardData.getListItems());

                    list.setAdapter(adapter);
                    list.setDivider(getResources().getDrawable(R.drawable.ec_list_divider));

                    // 0.5 dp in pixels, truncated by the int cast: density 2.0 gives 1 px, density
                    // 3.0 gives 1.5 cut to 1, and density 1.0 gives 0.
                    final int dividerHeight = (int) pxFromDp(getContext(), 0.5f);
                    list.setDividerHeight(dividerHeight);
                    list.setSelector(R.color.ec_transparent);
                    list.setBackgroundColor(Color.WHITE);
                    list.setCacheColorHint(0);

                    View listHeader = new View(getContext());
                    listHeader.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

                    // The empty full-size view is added first, then ec_simple_head is inflated
                    // with head as root, so it attaches to head on top of that blank view.
                    head.addView(listHeader);
                    inflaterService.inflate(R.layout.ec_simple_head, head);

                    head.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The card's position picks the screen; a position outside 0 to 10
                            // opens nothing, but the toast still shows.
                            showFragment(cardData.getPos());
                            Toast.makeText(getContext(), "Clicked : " + cardData.getHeadTitle() + " ", Toast.LENGTH_SHORT).show();
                        }
                    });

                }

            };

            ecPagerView = (ECPagerView) rootView.findViewById(R.id.ec_pager_element);
            final ItemsCountView totalItemsCountView = (ItemsCountView) rootView.findViewById(R.id.ec_items_count_view);

            ecPagerView.setPagerViewAdapter(pagerViewAdapter);
            ecPagerView.setBackgroundSwitcherView((ECBackgroundSwitcherView) rootView.findViewById(R.id.ec_bg_switcher_element));

            ecPagerView.setOnCardSelectedListener(new ECPagerView.OnCardSelectedListener() {
                @Override
                public void cardSelected(int pos, int beforeSize, int afterSize) {
                    try {
                        // An out-of-range pos or a non-CardData item is caught and its stack trace
                        // printed, and the count view keeps its previous text.
                        CardData cardData = (CardData) menuList.get(pos);
                        totalItemsCountView.update(cardData.getHeadTitle());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });


        }

        return rootView;
    }

    // replaces the fragment in the container for the selected card
    private void showFragment(int pos) {

        // One transaction is started for every position but committed only by DialogFragment.show
        // for position 9 or after a fragment is chosen.
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        Fragment fragment = null;
        switch (pos) {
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
                // passing the playlist to the new fragment
                Bundle args = new Bundle();
                args.putString("playlist_id", "PLr6-YRCfc4KhvOKAEp9usi7j5QgJDcq_x");
                fragment.setArguments(args);
                break;
            case 9:
                // Create an instance of the dialog fragment and show it
                FragmentGetConnectedDialog dialog = new FragmentGetConnectedDialog();
                // show(FragmentTransaction, String) adds the dialog to this transaction and
                // commits it; fragment stays null, so the replace block below is skipped.
                dialog.show(fragmentTransaction, "Dialog");
                break;
            case 10:
                fragment = new FragmentContact();
                break;
            default:
                break;
        }

        if (fragment != null) {
            String fragmentName = fragment.getClass().getName();

            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            // When an entry named after this fragment class exists, it and everything above it are
            // popped, so with stack [About, Songs] opening About pops both and then adds About
            // again, leaving [About]; an unmatched name pops nothing.
            if (fragmentManager.getBackStackEntryCount() > 0) {

                fragmentManager.popBackStack(fragmentName,
                        FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
            // replacing the fragment
            fragmentTransaction.replace(R.id.container, fragment);
            // The class name is the back-stack entry name, which popBackStack above matches
            // against.
            fragmentTransaction.addToBackStack(fragmentName); // adding the fragment to stack
            fragmentTransaction.commit();

        }

    }

    // методы для конвертаций
    static public float dpFromPx(final Context context, final float px) {
        // Divides by density: 3 px at density 3.0 is 1 dp.
        return px / context.getResources().getDisplayMetrics().density;
    }

    /**
     * Multiplies by density, the inverse of dpFromPx: 0.5 dp at density 2.0 is 1 px.
     */
    static public float pxFromDp(final Context context, final float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
