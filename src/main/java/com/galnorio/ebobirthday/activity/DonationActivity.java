/*
 * Lists donation products as tappable price rows and starts billing for the chosen one. onCreate
 * connects a ListAdapter to a RecyclerView and observes two LiveData streams from DonationHandler.
 * The product list becomes DonationAmount rows followed by a no-donation row. A non-empty purchase
 * list brings up a thank-you dialog. Each row's view holder keeps the product it shows, and a row
 * without a product just closes the screen.
 */
package com.galnorio.ebobirthday.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.ProductDetails;
import com.galnorio.analytics.AnalyticsInterface;
import com.galnorio.ebobirthday.R;
import com.galnorio.ebobirthday.billing.DonationHandler;
import com.galnorio.ebobirthday.view.Redirector;
import com.galnorio.ebologger.EboLogger;
import com.google.auto.value.AutoValue;
import com.google.common.collect.ImmutableList;

import java.util.stream.Collectors;

import javax.inject.Inject;

public class DonationActivity extends Hilt_DonationActivity {
    private final EboLogger logger = EboLogger.get(this);
    private RecyclerView donationList;

    @Inject
    DonationHandler donationHandler;

    @Inject
    AnalyticsInterface analyticsInterface;

    @Inject
    Redirector redirector;

    private DonationAdapter donationAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTheme(R.style.FullScreen);
        setContentView(R.layout.activity_donation);
        analyticsInterface.logEvent("donation_list");

        donationAdapter = new DonationAdapter();
        donationList = findViewById(R.id.donation_list);
        donationList.setLayoutManager(new LinearLayoutManager(this));
        donationList.setAdapter(donationAdapter);

        // Both observers are tied to this activity's lifecycle, so updates stop once it is
        // destroyed.
        donationHandler.getSkus().observe(this, this::onSkusChanged);
        donationHandler.getDonationLiveData().observe(this, this::onDonationMade);
    }

    /**
     * A null list is ignored and leaves the screen open. Each row's text is the formatted price of
     * that product's one-time purchase offer.
     */
    private void onSkusChanged(ImmutableList<ProductDetails> skuDetailsList) {
        if (skuDetailsList == null) {
            return;
        }

        // An empty list is treated as a failure to fetch products: it is logged, counted in
        // analytics and the screen is closed.
        if (skuDetailsList.isEmpty()) {
            logger.error().log("Cannot get SKU list");

            analyticsInterface.logEvent("donation_no_sku_error");
            finish();
            // Fall back to donating through the redirector.
            redirector.makeDonation(this);
            return;
        }

        ImmutableList.Builder<DonationAmount> donationListBuilder = ImmutableList.builder();
        donationListBuilder.addAll(skuDetailsList.stream()
                .map(p -> DonationAmount.builder()
                        .amount(p.getOneTimePurchaseOfferDetails().getFormattedPrice())
                        .productDetails(p).build()).collect(
                Collectors.toList()));

        // The last row has no product details, which is why tapping it closes the screen instead
        // of starting billing.
        donationListBuilder.add(DonationAmount.builder().amount(getString(R.string.no_donation)).build());
        donationAdapter.submitList(donationListBuilder.build());
    }

    /**
     * The RecyclerView reuses holders across rows, so setAmount replaces the stored product on
     * every bind.
     */
    private class DonationViewHolder extends RecyclerView.ViewHolder {
        private final View parentView;
        private final TextView mainTextView;
        private ProductDetails productDetails;

        public DonationViewHolder(View itemView) {
            super(itemView);
            this.parentView = itemView;

            this.mainTextView = itemView.findViewById(android.R.id.text1);
        }

        public void setAmount(DonationAmount donationAmount) {
            this.productDetails = donationAmount.productDetails();
            mainTextView.setText(donationAmount.amount());
            // The text and its parent row both respond, so a tap anywhere on the entry acts the
            // same.
            mainTextView.setOnClickListener(this::onClicked);
            parentView.setOnClickListener(this::onClicked);
        }

        private void onClicked(View v) {
            if (productDetails == null) {
                // No donation.
                DonationActivity.this.finish();
                return;
            }

            // The product id is sent to analytics under the key donation_sku before billing
            // starts.
            Bundle bundle = new Bundle();
            bundle.putString("donation_sku", productDetails.getProductId());
            DonationActivity.this.analyticsInterface.logEvent("donation_launch_billing", bundle);
            DonationActivity.this.donationHandler.launchDonationBilling(
                    DonationActivity.this, productDetails);
        }
    }

    /**
     * A row's value: the display string plus an optional product. Its AutoValue-generated equals
     * is what the diff callback compares.
     */
    @AutoValue
    static abstract class DonationAmount {
        @Nullable
        abstract ProductDetails productDetails();
        abstract String amount();

        public static Builder builder() {
            return new AutoValue_DonationActivity_DonationAmount.Builder();
        }

        @AutoValue.Builder
        public static abstract class Builder {
            public abstract Builder productDetails(ProductDetails productDetails);
            public abstract Builder amount(String amount);
            public abstract DonationAmount build();
        }
    }

    private class DonationAdapter extends ListAdapter<DonationAmount, DonationViewHolder> {

        protected DonationAdapter() {
            super(new DonationDiffCallback());
        }

        @NonNull
        @Override
        public DonationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View listItem = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.donation_entry, parent, false);
            return new DonationViewHolder(listItem);
        }

        @Override
        public void onBindViewHolder(@NonNull DonationViewHolder holder, int position) {
            holder.setAmount(getItem(position));
        }
    }

    /**
     * Ignores null and empty lists. The dialog's button resets the handler's donation data,
     * dismisses the dialog and closes the screen.
     */
    private void onDonationMade(ImmutableList<String> purchaseList) {
        if (purchaseList == null || purchaseList.isEmpty()) {
            return;
        }

        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.thank_you_donation))
                .setPositiveButton(getString(R.string.youre_welcome),
                    (dialog, which)-> {
                        donationHandler.resetDonationLiveData();
                        dialog.dismiss();
                        finish();
                    })
        .create().show();
    }

    /**
     * Rows count as the same item when their price strings match, so two products showing the same
     * price text look like one row to the diff; contents compare every field.
     */
    private static class DonationDiffCallback extends DiffUtil.ItemCallback<DonationAmount> {
        @Override
        public boolean areItemsTheSame(@NonNull DonationAmount oldItem,
                                       @NonNull DonationAmount newItem) {
            return oldItem.amount().equals(newItem.amount());
        }

        @Override
        public boolean areContentsTheSame(@NonNull DonationAmount oldItem,
                                          @NonNull DonationAmount newItem) {
            return oldItem.equals(newItem);
        }
    }
}
