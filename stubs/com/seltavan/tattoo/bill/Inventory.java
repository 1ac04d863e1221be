/*
 * Stand-in for the billing helper's inventory: the owned purchases and the SKU details that the
 * billing stand-in (IabHelper) answered.
 */
package com.seltavan.tattoo.bill;

import java.util.HashMap;
import java.util.Map;

/**
 * Details are keyed by a given SKU, not the details' own.
 */
public class Inventory {
    private final Map<String, SkuDetails> mSkuMap = new HashMap<String, SkuDetails>();
    private final Map<String, Purchase> mPurchaseMap = new HashMap<String, Purchase>();

    public SkuDetails getSkuDetails(String sku) {
        return mSkuMap.get(sku);
    }

    public boolean hasPurchase(String sku) {
        return mPurchaseMap.containsKey(sku);
    }

    void addSkuDetails(String sku, SkuDetails d) {
        mSkuMap.put(sku, d);
    }

    void addPurchase(Purchase p) {
        mPurchaseMap.put(p.getSku(), p);
    }
}
