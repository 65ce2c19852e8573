// Stand-in for the expanding-collection card pager library (no registry here serves it):
// makes one card per item, a head above a list, and lets the app fill it in instantiateCard.
package com.ramotion.expandingcollection;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.List;

public abstract class ECPagerViewAdapter extends PagerAdapter {

    private final LayoutInflater inflater;
    private final List<ECCardData> dataset;

    public ECPagerViewAdapter(Context context, List<ECCardData> dataset) {
        this.inflater = LayoutInflater.from(context);
        this.dataset = dataset;
    }

    public abstract void instantiateCard(LayoutInflater inflaterService, ViewGroup head, ListView list, ECCardData data);

    public ECCardData getCardData(int position) {
        return dataset.get(position);
    }

    @Override
    public int getCount() {
        return dataset.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Context context = container.getContext();
        ECCardData data = dataset.get(position);
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        // In this stub every card head is 160 dp high, and the pager's card size attributes
        // (cardWidth, cardHeight, cardHeaderHeightExpanded) are ignored, unlike the library, which
        // sizes cards from them.
        int headHeight = (int) (160 * context.getResources().getDisplayMetrics().density);
        FrameLayout head = new FrameLayout(context);
        head.setBackgroundResource(data.getHeadBackgroundResource());
        card.addView(head, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, headHeight));
        ListView list = new ListView(context);
        card.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        instantiateCard(inflater, head, list, data);
        container.addView(card);
        return card;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
