/*
 * Data for one card of the home menu, given to the expanding-collection library through
 * ECCardData. It holds the card's section number, head title, two background drawable ids and the
 * lines listed under the head.
 */
package com.velvibex.bathukamma.pojo;

import com.ramotion.expandingcollection.ECCardData;

import java.util.Arrays;
import java.util.List;

/**
 * One card of the home menu. pos is the section number MainFragment.showFragment opens.
 */
public class CardData implements ECCardData<String> {

    private int pos;
    private String headTitle;
    private Integer headBackgroundResource;
    private Integer mainBackgroundResource;
    private List<String> listItems;

    public CardData(int pos, String headTitle, Integer headBackgroundResource,
                    Integer mainBackgroundResource, String... listItems) {
        this.pos = pos;
        this.headTitle = headTitle;
        this.headBackgroundResource = headBackgroundResource;
        this.mainBackgroundResource = mainBackgroundResource;
        // Arrays.asList gives a fixed-size list backed by the varargs array; with no lines it is
        // empty.
        this.listItems = Arrays.asList(listItems);
    }

    public int getPos() {
        return pos;
    }

    public String getHeadTitle() {
        return headTitle;
    }

    @Override
    public Integer getHeadBackgroundResource() {
        return headBackgroundResource;
    }

    @Override
    public Integer getMainBackgroundResource() {
        return mainBackgroundResource;
    }

    @Override
    public List<String> getListItems() {
        return listItems;
    }
}
