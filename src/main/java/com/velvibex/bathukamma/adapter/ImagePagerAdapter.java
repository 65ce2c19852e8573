/*
 * Pager adapter that builds one ImageView per page on demand and removes it when the pager drops
 * the page. instantiateItem picks the image source from isLocal, and setPrimaryItem keeps the
 * title view in step with the page in view.
 */
package com.velvibex.bathukamma.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.velvibex.bathukamma.R;
import com.velvibex.bathukamma.utils.Utils;

import java.util.ArrayList;

/**
 * One page per image: file paths are decoded from storage when isLocal, URLs are loaded with
 * Picasso otherwise. While names are given, the title view shows the name of the page in view.
 */
public class ImagePagerAdapter extends PagerAdapter {

    private Context context;
    /**
     * Parallel lists: images.get(i) and names.get(i) belong to the same page i.
     */
    private ArrayList<String> images, names;
    private boolean isLocal;
    /**
     * Read only when names is not null; with names given, a null title throws in setPrimaryItem.
     */
    private TextView title;

    public ImagePagerAdapter(Context context, ArrayList<String> images, int type, boolean isLocal,
                             TextView title, ArrayList<String> names) {
        this.context = context;
        this.images = images;
        this.isLocal = isLocal;
        this.title = title;
        this.names = names;
    }

    @Override
    public int getCount() {
        // A null image list gives an empty pager instead of an exception.
        return images != null ? images.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself as the page key, so identity comparison is
        // enough here.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        if (isLocal) {
            // Local files are decoded down toward the screen size, so a large photo is not loaded
            // at full resolution.
            DisplayMetrics screen = context.getResources().getDisplayMetrics();
            imageView.setImageBitmap(Utils.decodeFile(images.get(position), screen.widthPixels, screen.heightPixels));
        } else {
            Picasso.with(context).load(images.get(position))
                    .placeholder(R.drawable.loading_model_flat_inner).into(imageView);
        }
        // The view has to be in the container before it is returned, or the pager shows nothing
        // for that position.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // When names has fewer entries than images, the title keeps whatever the last matching
        // page set.
        if (names != null && position < names.size()) {
            title.setText(names.get(position));
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key object is the ImageView added in instantiateItem, so removing it frees the page.
        container.removeView((View) object);
    }
}
