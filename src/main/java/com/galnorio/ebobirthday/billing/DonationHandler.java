/*
 * Handles in-app donations through Play Billing. One shared billing client connects at
 * construction, getSkus fetches details for the five donation products, and launchDonationBilling
 * opens the purchase sheet. Purchases reported by the purchase listener or found by the startup
 * query both go through acknowledgeUnconsumedPurchases, which consumes each finished,
 * unacknowledged one. After each consume callback the bought SKUs are posted on donationLiveData,
 * which the UI observes and clears with resetDonationLiveData.
 */
package com.galnorio.ebobirthday.billing;

import android.app.Activity;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.work.impl.utils.futures.SettableFuture;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.ProductType;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.galnorio.ebocore.async.LiveDataTransform;
import com.galnorio.ebologger.EboLogger;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DonationHandler {
   /**
    * The five one-time (INAPP) donation products whose details getSkus requests; a new donation
    * amount needs its product added here.
    */
   private static final ImmutableList<QueryProductDetailsParams.Product> PRODUCTS = ImmutableList.of(
           QueryProductDetailsParams.Product.newBuilder()
                    .setProductId("donation_1").setProductType(ProductType.INAPP).build(),
            QueryProductDetailsParams.Product.newBuilder()
                    .setProductId("donation_2").setProductType(ProductType.INAPP).build(),
            QueryProductDetailsParams.Product.newBuilder()
                    .setProductId("donation_5").setProductType(ProductType.INAPP).build(),
            QueryProductDetailsParams.Product.newBuilder()
                    .setProductId("donation_10").setProductType(ProductType.INAPP).build(),
            QueryProductDetailsParams.Product.newBuilder()
                    .setProductId("donation_25").setProductType(ProductType.INAPP).build());
    private final Application application;
    private final BillingClient billingClient;
    private final EboLogger logger = EboLogger.get(this);
    /**
     * Holds the SKUs of the most recently consumed purchase, or null once reset; written only by
     * the consume callback and by resetDonationLiveData.
     */
    private final MutableLiveData<ImmutableList<String>> donationLiveData = new MutableLiveData<>();


    @Inject
    public DonationHandler(Application application) {
        this.application = Preconditions.checkNotNull(application);

        // Every purchase update, including those from launchDonationBilling, goes to
        // onPurchasesUpdated; enablePendingPurchases lets PENDING purchases reach that listener,
        // and acknowledgeUnconsumedPurchases skips them.
        billingClient = BillingClient.newBuilder(application)
                .setListener(this::onPurchasesUpdated)
                .enablePendingPurchases()
                .build();

        billingClient.startConnection(new BillingClientStateListener() {

            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingSetupResult) {
                logger.info().log("Billing setup finished, %d/%s",
                        billingSetupResult.getResponseCode(),
                        billingSetupResult.getDebugMessage());

                // On any non-OK setup code the startup purchase query is skipped, and the failure
                // shows only in the log.
                if (billingSetupResult.getResponseCode() != BillingClient.BillingResponseCode.OK)
                    return;
                // Looks up INAPP purchases the user still owns, so ones left unconsumed in an
                // earlier session are finished now.
                billingClient.queryPurchasesAsync(ProductType.INAPP,
                        (queryPurchasesResult, list) -> acknowledgeUnconsumedPurchases(list));
            }

            @Override
            public void onBillingServiceDisconnected() {
                logger.warning().log("Billing service disconnected");
            }
        });
    }

    public LiveData<ImmutableList<String>> getDonationLiveData() {
        return donationLiveData;
    }

    /**
     * LiveData hands its current value to each new observer, so clearing to null stops a later
     * observer from getting the last donation's SKUs again; setValue must run on the main thread.
     */
    public void resetDonationLiveData() {
        donationLiveData.setValue(null);
    }

    /**
     * Each call starts a fresh details query and returns a LiveData fed by the future once the
     * callback sets it.
     */
    public LiveData<ImmutableList<ProductDetails>> getSkus() {
        SettableFuture<ImmutableList<ProductDetails>> settableFuture = SettableFuture.create();


        ImmutableList<String> skuList = ImmutableList.of(
                "donation_1", "donation_2", "donation_5",
                "donation_10", "donation_25");

        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(PRODUCTS)
                        .build();

        billingClient.queryProductDetailsAsync(
                queryProductDetailsParams,
                (billingResult, details) -> {
                    logger.info().log("Got SKU list, result=%d/%s, count=%s",
                            billingResult.getResponseCode(),
                            billingResult.getDebugMessage(),
                            details != null ? details.size() : 0);
                    // A null list becomes an empty one so the future never holds null; the result
                    // code is only logged, so a non-OK result with a non-null list still passes
                    // that list on.
                    if (details == null) {
                        settableFuture.set(ImmutableList.of());
                        return;
                    }


                    settableFuture.set(ImmutableList.copyOf(details));
                });

        // LiveDataTransform.fromFuture links the future to the LiveData the caller observes.
        return LiveDataTransform.fromFuture(application, settableFuture);
    }

    /**
     * Opens the purchase sheet for one product taken from getSkus; the purchase itself arrives
     * later through onPurchasesUpdated, and the returned result code is only logged.
     */
    public void launchDonationBilling(Activity activity, ProductDetails productDetails) {
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(ImmutableList.of(
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                                .setProductDetails(productDetails)
                                .build()))
                .build();

        BillingResult billingResult =
                billingClient.launchBillingFlow(activity, billingFlowParams);

        logger.info().log("Started billing, result code: %d/%s",
                billingResult.getResponseCode(),
                billingResult.getDebugMessage());
    }

    private void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        logger.info().log("Purchases updated: %d/%s",
                billingResult.getResponseCode(),
                billingResult.getDebugMessage());

        // A null list ends here, so donationLiveData is left unchanged.
        if (list == null)
            return;

        acknowledgeUnconsumedPurchases(list);
    }

    /**
     * Example: given one PURCHASED, unacknowledged purchase and one PENDING purchase, only the
     * first is consumed; the pending one waits for a later update or the next startup query.
     */
    private void acknowledgeUnconsumedPurchases(Iterable<Purchase> list) {
        for (Purchase purchase : list) {
            logger.info().log("Found purchase: %s", purchase);
            if (!purchase.isAcknowledged() && purchase.getPurchaseState() ==
                    Purchase.PurchaseState.PURCHASED) {
                // Finish the purchase
                acknowledgeAndConsumePurchase(purchase);
            }
        }
    }

    /**
     * Consuming a purchase both acknowledges it and lets the same donation product be bought
     * again.
     */
    private void acknowledgeAndConsumePurchase(Purchase purchase) {
        ConsumeParams consumeParams =
                ConsumeParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();


        billingClient.consumeAsync(consumeParams,
                (billingResult, s) -> {
                    logger.info().log("Purchase consumed, result=%d/%s",
                            billingResult.getResponseCode(),
                            billingResult.getDebugMessage());
                    // Posts this purchase's product ids whatever the consume result code, which is
                    // only logged.
                    donationLiveData.setValue(ImmutableList.copyOf(purchase.getSkus()));
                });
    }
}
