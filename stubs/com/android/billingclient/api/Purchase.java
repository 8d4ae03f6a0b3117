// Stand-in for Play Billing (not served): a purchase the user owns (made only by tests).
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

/**
 * Built from plain fields for tests, where the library parses purchase JSON; getSkus hands out the
 * held list itself.
 */
public class Purchase {
    private final String purchaseToken;
    private final ArrayList<String> skus;
    private final int purchaseState;
    private final boolean acknowledged;

    /** For tests, with BillingClient.setPurchasesForTest. */
    public Purchase(String purchaseToken, List<String> skus, int purchaseState, boolean acknowledged) {
        this.purchaseToken = purchaseToken;
        this.skus = new ArrayList<>(skus);
        this.purchaseState = purchaseState;
        this.acknowledged = acknowledged;
    }

    public static final class PurchaseState {
        public static final int PURCHASED = 1;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public ArrayList<String> getSkus() {
        return skus;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    @Override
    public String toString() {
        return "Purchase{" + skus + ", state=" + purchaseState + ", acknowledged=" + acknowledged + "}";
    }
}
