/*
 * Builds a fixed list of eleven cards for an expanding-card view. Each card is a CardData holding
 * an index, a title, an icon drawable, a background drawable and one or two subtitle strings. The
 * list is filled once in the constructor and handed out by getDataset.
 */
package com.velvibex.bathukamma.data;

import com.ramotion.expandingcollection.ECCardData;
import com.velvibex.bathukamma.R;
import com.velvibex.bathukamma.pojo.CardData;

import java.util.ArrayList;
import java.util.List;

public class ExampleDataset {

    /**
     * One card per section, in the order of MainFragment.showFragment. getDataset returns this
     * same list, so callers' changes persist.
     */
    private List<ECCardData> dataset = new ArrayList<>(5);

    /**
     * Indices 0 to 10 follow insertion order, so a card's index equals its list position. The
     * initial capacity of 5 only sizes the backing array, which grows to hold all eleven cards.
     */
    public ExampleDataset() {
        // Only this card passes a second subtitle. Backgrounds alternate, with even indices using
        // dashboard_slider1 and odd indices using dashboard_slider2.
        dataset.add(new CardData(0, "About", R.drawable.about, R.drawable.dashboard_slider1, "The festival of flowers", "Our team"));
        dataset.add(new CardData(1, "Procedure", R.drawable.procedure, R.drawable.dashboard_slider2, "How to arrange a Bathukamma"));
        dataset.add(new CardData(2, "Flowers", R.drawable.flower, R.drawable.dashboard_slider1, "The flowers of Bathukamma"));
        dataset.add(new CardData(3, "Recipes", R.drawable.recipes, R.drawable.dashboard_slider2, "An offering for each of the nine days"));
        dataset.add(new CardData(4, "Songs", R.drawable.songs, R.drawable.dashboard_slider1, "Listen and download"));
        dataset.add(new CardData(5, "Events", R.drawable.events, R.drawable.dashboard_slider2, "Celebrations around the world"));
        dataset.add(new CardData(6, "Contests", R.drawable.contest, R.drawable.dashboard_slider1, "Video, audio and photo contests"));
        dataset.add(new CardData(7, "Gallery", R.drawable.gallery, R.drawable.dashboard_slider2, "Pictures of the festival"));
        dataset.add(new CardData(8, "Videos", R.drawable.videos, R.drawable.dashboard_slider1, "Festival videos"));
        dataset.add(new CardData(9, "Get connected", R.drawable.get_connected, R.drawable.dashboard_slider2, "Facebook, Twitter, Google+ and YouTube"));
        dataset.add(new CardData(10, "Contact", R.drawable.contact, R.drawable.dashboard_slider1, "Write to us"));
    }

    public List<ECCardData> getDataset() {
        return dataset;
    }

}
