/*
 * Turns a list of gallery items into a pager of full images, one page per item, by handing their
 * imageName values to ImagePagerAdapter as remote URLs.
 */
package com.velvibex.bathukamma.adapter;

import android.content.Context;

import com.velvibex.bathukamma.data.GalleryItem;

import java.util.ArrayList;
import java.util.List;

/**
 * One page per gallery image, loaded from its URL.
 */
public class GalleryPagerAdapter extends ImagePagerAdapter {

    public GalleryPagerAdapter(Context context, List<GalleryItem> galleryList) {
        // isLocal false makes every page load over the network; with a null title and null names
        // the base class never changes a title.
        super(context, imageNames(galleryList), 1, false, null, null);
    }

    private static ArrayList<String> imageNames(List<GalleryItem> galleryList) {
        // A null list yields null, which the base class counts as zero pages.
        if (galleryList == null) {
            return null;
        }
        ArrayList<String> images = new ArrayList<>();
        for (GalleryItem item : galleryList) {
            images.add(item.getImageName());
        }
        return images;
    }
}
