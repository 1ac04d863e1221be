/*
 * Stand-in for the billing helper's purchase record: the SKU bought.
 */
package com.seltavan.tattoo.bill;

/**
 * Holds only the SKU, unlike the helper's JSON-parsed record.
 */
public class Purchase {
    private final String mSku;

    Purchase(String sku) {
        mSku = sku;
    }

    public String getSku() {
        return mSku;
    }
}
