// Stand-in for the expanding-collection card pager library (no registry here serves it):
// pages through the cards horizontally and reports the current one.
package com.ramotion.expandingcollection;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ECPagerView extends FrameLayout {

    public interface OnCardSelectedListener {
        void cardSelected(int position, int beforeSize, int afterSize);
    }

    private final ViewPager pager;
    private ECPagerViewAdapter adapter;
    private ECBackgroundSwitcherView backgroundSwitcher;
    private OnCardSelectedListener listener;

    public ECPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                cardSelected(position);
            }
        });
    }

    public void setPagerViewAdapter(ECPagerViewAdapter adapter) {
        this.adapter = adapter;
        pager.setAdapter(adapter);
    }

    public void setBackgroundSwitcherView(ECBackgroundSwitcherView backgroundSwitcher) {
        this.backgroundSwitcher = backgroundSwitcher;
        cardSelected(pager.getCurrentItem());
    }

    /**
     * The listener also hears of the card already in view when it is set.
     */
    public void setOnCardSelectedListener(OnCardSelectedListener listener) {
        this.listener = listener;
        cardSelected(pager.getCurrentItem());
    }

    private void cardSelected(int position) {
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        if (backgroundSwitcher != null) {
            backgroundSwitcher.setBackgroundResource(adapter.getCardData(position).getMainBackgroundResource());
        }
        if (listener != null) {
            // In this stub the listener gets the position twice, then the number of cards after
            // it, unlike the library, whose listener gets the new position, the old position and
            // the total number of cards.
            listener.cardSelected(position, position, adapter.getCount() - position - 1);
        }
    }
}
