/*
 * Stand-in for the in-app billing service and its helper: it is not the store. Setup succeeds;
 * a query answers the owned purchases (none unless a test's own call adds one) and, when asked,
 * the details of the asked SKUs from a small catalog; a purchase answers unpaid unless a test's
 * own call has set the store to pay. Every answer reaches its listener later, on the main thread,
 * as the service's does. The public key is kept as given, never decoded or checked.
 */
package com.seltavan.tattoo.bill;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class IabHelper {

    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    /** The store's catalog: SKU to title, price, description. */
    private static final Map<String, SkuDetails> CATALOG = new LinkedHashMap<String, SkuDetails>();
    static {
        CATALOG.put("adfree_version", new SkuDetails("Ad-free version", "$0.99", "Removes the ad banner"));
        CATALOG.put("pack_tattoo_1", new SkuDetails("Tattoo pack 1", "$0.99", "Seven more tattoos"));
        CATALOG.put("pack_tattoo_2", new SkuDetails("Tattoo pack 2", "$0.99", "Seven more tattoos"));
        CATALOG.put("pack_tattoo_3", new SkuDetails("Tattoo pack 3", "$0.99", "Seven more tattoos"));
    }

    private static final Set<String> owned = new HashSet<String>();
    private static boolean pays = false;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final String mSignatureBase64;
    private boolean mAsyncInProgress = false;
    private boolean mDisposed = false;

    public IabHelper(Context ctx, String base64PublicKey) {
        mSignatureBase64 = base64PublicKey;
    }

    /** For tests only: the purchases the store holds, replacing those it held. */
    public static void setOwnedForTest(String... skus) {
        owned.clear();
        for (String sku : skus) owned.add(sku);
    }

    /** For tests only: whether a purchase flow is paid. */
    public static void setPaysForTest(boolean paid) {
        pays = paid;
    }

    /**
     * Always answers success without binding any service. No other method here checks that setup
     * ran, unlike the billing sample's helper, which throws when it was not set up.
     */
    public void startSetup(final OnIabSetupFinishedListener listener) {
        post(new Runnable() {
            public void run() {
                listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
            }
        });
    }

    public void queryInventoryAsync(boolean querySkuDetails, QueryInventoryFinishedListener listener) {
        queryInventoryAsync(querySkuDetails, null, listener);
    }

    public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus,
                                    final QueryInventoryFinishedListener listener) {
        flagStartAsync("refresh inventory");
        final Inventory inv = new Inventory();
        for (String sku : owned) inv.addPurchase(new Purchase(sku));
        if (querySkuDetails && moreSkus != null) {
            for (String sku : moreSkus) {
                if (CATALOG.containsKey(sku)) inv.addSkuDetails(sku, CATALOG.get(sku));
            }
        }
        post(new Runnable() {
            public void run() {
                flagEndAsync();
                listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), inv);
            }
        });
    }

    /**
     * act, requestCode and extraData are ignored, so no purchase screen is started. The sample's
     * helper launches one with act and requestCode and finishes in handleActivityResult; here the
     * answer is posted back directly.
     */
    public void launchPurchaseFlow(Activity act, final String sku, int requestCode,
                                   final OnIabPurchaseFinishedListener listener, String extraData) {
        flagStartAsync("launchPurchaseFlow");
        post(new Runnable() {
            public void run() {
                flagEndAsync();
                if (!pays) {
                    listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_USER_CANCELED, "User canceled."), null);
                    return;
                }
                owned.add(sku);
                listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), new Purchase(sku));
            }
        });
    }

    public void flagEndAsync() {
        mAsyncInProgress = false;
    }

    public void dispose() {
        mDisposed = true;
    }

    private void flagStartAsync(String operation) {
        if (mAsyncInProgress) {
            throw new IllegalStateException("Can't start async operation (" + operation
                    + ") because another async operation is in progress.");
        }
        mAsyncInProgress = true;
    }

    private void post(final Runnable answer) {
        mHandler.post(new Runnable() {
            public void run() {
                if (!mDisposed) answer.run();
            }
        });
    }
}
