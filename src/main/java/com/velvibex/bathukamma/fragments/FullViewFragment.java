/*
 * Pages through the gallery items held by MainActivity with a GalleryPagerAdapter, opening at the
 * position given in the "id" argument.
 */
package com.velvibex.bathukamma.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvibex.bathukamma.MainActivity;
import com.velvibex.bathukamma.R;
import com.velvibex.bathukamma.adapter.GalleryPagerAdapter;
import com.velvibex.bathukamma.data.GalleryItem;

import java.util.List;

public class FullViewFragment extends Fragment {

    private View rootView;

    private List<GalleryItem> galleryList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.gallery_image_view_pager, container, false);
        // MainActivity must already hold the gallery list when this fragment is created.
        galleryList = ((MainActivity) getActivity()).getGalleryList();

        GalleryPagerAdapter adapter = new GalleryPagerAdapter(getActivity(), galleryList);
        ViewPager pager = (ViewPager) rootView.findViewById(R.id.view_pager);
        pager.setAdapter(adapter);
        // "id" is used as the pager position and defaults to 0 when absent; ViewPager clamps a
        // value outside the list's range to its nearest end.
        int current = getArguments().getInt("id");
        pager.setCurrentItem(current);
        return rootView;
    }
}
