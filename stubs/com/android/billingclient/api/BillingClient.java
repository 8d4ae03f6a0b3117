// Stand-in for Play Billing (not served): a store that connects, lists the products it is asked about and never sells: no purchase is made here.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Play Billing imitated in process: connecting always succeeds, owned purchases come only from a
 * static test list, and every callback is posted to the main looper.
 */
public class BillingClient {
    /** Owned purchases; only a test puts any here (setPurchasesForTest). */
    private static final List<Purchase> purchases = new ArrayList<>();
    private static volatile boolean unavailable;

    private final PurchasesUpdatedListener listener;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
    }

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    /** Test-only: the purchases the user owns from now on. */
    public static void setPurchasesForTest(List<Purchase> owned) {
        synchronized (purchases) {
            purchases.clear();
            purchases.addAll(owned);
        }
    }

    /** Test hook: the store answers product queries as unreachable, with no products. */
    public static void setServiceUnavailableForTest(boolean value) {
        unavailable = value;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        post(() -> stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, "Connected")));
    }

    public void queryPurchasesAsync(String productType, PurchasesResponseListener responseListener) {
        List<Purchase> owned;
        synchronized (purchases) {
            // The product type is ignored, whereas the library returns only purchases of the asked
            // type.
            owned = new ArrayList<>(purchases);
        }
        post(() -> responseListener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK, ""), owned));
    }

    /** Each product asked about is listed; its price is the number that ends its id, if any. */
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        if (unavailable) {
            post(() -> responseListener.onProductDetailsResponse(
                    new BillingResult(BillingResponseCode.SERVICE_UNAVAILABLE, "Store not reachable"), null));
            return;
        }
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.productList) {
            // Every id gets details, even one no store knows; an id ending in 99 is priced as 99
            // in the default locale's currency.
            Matcher m = Pattern.compile("(\\d+)$").matcher(product.productId);
            String price = m.find() ? NumberFormat.getCurrencyInstance().format(Long.parseLong(m.group(1))) : "";
            details.add(new ProductDetails(product.productId, price));
        }
        post(() -> responseListener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), details));
    }

    /** The flow starts and ends at once, cancelled, without a purchase. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        // No purchase screen opens: the listener always hears USER_CANCELED, while the call itself
        // returns OK.
        post(() -> listener.onPurchasesUpdated(
                new BillingResult(BillingResponseCode.USER_CANCELED, "No purchases in this build"), null));
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        boolean owned = false;
        synchronized (purchases) {
            for (Iterator<Purchase> it = purchases.iterator(); it.hasNext(); ) {
                if (it.next().getPurchaseToken().equals(params.purchaseToken)) {
                    it.remove();
                    owned = true;
                }
            }
        }
        int code = owned ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
        post(() -> responseListener.onConsumeResponse(new BillingResult(code, ""), params.purchaseToken));
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
