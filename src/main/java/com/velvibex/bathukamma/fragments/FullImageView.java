/*
 * Full-screen image viewer fed entirely by its arguments: a list of image paths or URLs, a start
 * position, a local flag and, for remote images, titles. Normally a ViewPager with an
 * ImagePagerAdapter pages through the list and shows each title in a TextView. When "is_single
 * image_view" is set, the container's content is replaced by a zoomable TouchImageView decoded
 * from the chosen entry, and the pager is hidden. Because of that replacement, onDestroyView
 * empties the container.
 */
package com.velvibex.bathukamma.fragments;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvibex.bathukamma.R;
import com.velvibex.bathukamma.adapter.ImagePagerAdapter;
import com.velvibex.bathukamma.utils.Utils;
import com.velvibex.bathukamma.view.TouchImageView;

import java.util.ArrayList;

public class FullImageView extends Fragment {

    private View rootView;
    ViewGroup viewGroup;
    private ArrayList<String> imageList, nameList;

    int mode = NONE;
    static final int NONE = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stored so onDestroyView can empty the same container.
        viewGroup = container;
        rootView = inflater.inflate(R.layout.gallery_full_view, null);
        Bundle arguments = getArguments();
        imageList = arguments.getStringArrayList("image_list");
        int currentItem = arguments.getInt("position",0);
        boolean isLocal = arguments.getBoolean("is_local_image");
        // Titles are read only for remote images; for local ones nameList stays null and is passed
        // to the adapter that way.
        if (!isLocal) {
            nameList = arguments.getStringArrayList("image_title_list");
            // When the image is not local, "image_title_list" must be present or this logging call
            // throws.
            Log.w("nameList", nameList.toString());
        }
        ViewPager imageViewPager = (ViewPager) rootView.findViewById(R.id.view_pager);
        TextView tvImageTitle = (TextView) rootView.findViewById(R.id.title);
        Typeface font = Typeface.createFromAsset(getContext().getAssets(), "fonts/Philosopher-Regular.ttf");
        tvImageTitle.setTypeface(font);

        //For can zoom image
        boolean canFullView = arguments.getBoolean("is_single image_view");
        if (canFullView) {
            ImageView thumbImageView = (ImageView) rootView.findViewById(R.id.thumb_image_view);
            TouchImageView fullImageView = new TouchImageView(thumbImageView.getContext());
            fullImageView.setAdjustViewBounds(true);
            fullImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // Every existing child of the container is removed before the zoomable view is added
            // to fill it.
            container.removeAllViews();
            container.addView(fullImageView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            // The entry is treated as a file path and decoded at the screen's size. A null bitmap
            // leaves the view blank.
            DisplayMetrics screen = getResources().getDisplayMetrics();
            Bitmap bitmap = Utils.decodeFile(imageList.get(currentItem), screen.widthPixels, screen.heightPixels);
            fullImageView.setImageBitmap(bitmap);
            imageViewPager.setVisibility(View.GONE);
        }

        // The adapter and position are set even in single-image mode, where the pager is hidden.
        imageViewPager.setAdapter(new ImagePagerAdapter(getActivity(), imageList, 1, isLocal, tvImageTitle, nameList));
        imageViewPager.setCurrentItem(currentItem);
        setHasOptionsMenu(false);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Removes every child of the container, including views that other fragments placed there.
        viewGroup.removeAllViews();
        super.onDestroyView();
    }
}
