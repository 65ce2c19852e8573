package com.velvibex.bathukamma.data;

/**
 * Plain holder for one country, a numeric id and a display title, filled through its setters.
 */
public class CountryItem {

    private int countryId;
    private String title;

    public int getCountryId() {
        return countryId;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
