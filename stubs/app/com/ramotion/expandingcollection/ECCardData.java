// Stand-in for the expanding-collection card pager library (no registry here serves it):
// what one card of an ECPagerView shows.
package com.ramotion.expandingcollection;

import java.util.List;

public interface ECCardData<T> {

    Integer getMainBackgroundResource();

    Integer getHeadBackgroundResource();

    List<T> getListItems();
}
