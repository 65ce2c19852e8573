// Stand-in for the expanding-collection card pager library (no registry here serves it):
// the view behind the pager; ECPagerView sets the current card's main background on it.
package com.ramotion.expandingcollection;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ECBackgroundSwitcherView extends FrameLayout {

    public ECBackgroundSwitcherView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
