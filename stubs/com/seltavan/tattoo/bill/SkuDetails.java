/*
 * Stand-in for the billing helper's product details, as the billing stand-in's catalog holds them.
 */
package com.seltavan.tattoo.bill;

/**
 * Takes fields directly rather than parsing JSON, and has no SKU getter.
 */
public class SkuDetails {
    private final String mTitle;
    private final String mPrice;
    private final String mDescription;

    SkuDetails(String title, String price, String description) {
        mTitle = title;
        mPrice = price;
        mDescription = description;
    }

    public String getPrice() {
        return mPrice;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDescription() {
        return mDescription;
    }
}
