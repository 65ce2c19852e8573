package com.velvibex.bathukamma.data;

import com.ramotion.expandingcollection.ECCardData;

import java.util.ArrayList;
import java.util.List;

public class ExampleDataset {

    /**
     * Starts empty; 5 is only the initial capacity. getDataset returns this same list, so callers'
     * changes persist.
     */
    private List<ECCardData> dataset = new ArrayList<>(5);

    public List<ECCardData> getDataset() {
        return dataset;
    }

}
