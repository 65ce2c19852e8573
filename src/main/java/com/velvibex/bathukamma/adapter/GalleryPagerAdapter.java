package com.velvibex.bathukamma.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.velvibex.bathukamma.R;
import com.velvibex.bathukamma.data.GalleryItem;

import java.util.List;

/**
 * One page per gallery image, loaded from its URL.
 */
public class GalleryPagerAdapter extends PagerAdapter {

    private Context context;
    private List<GalleryItem> galleryList;

    public GalleryPagerAdapter(Context context, List<GalleryItem> galleryList) {
        this.context = context;
        this.galleryList = galleryList;
    }

    @Override
    public int getCount() {
        return galleryList != null ? galleryList.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Picasso.with(context).load(galleryList.get(position).getImageName())
                .placeholder(R.drawable.loading_model_flat_inner).into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
