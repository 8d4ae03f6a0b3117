/*
 * Holds one donation row as an immutable value. The Builder collects productDetails and amount,
 * and build checks that amount was given before calling the private constructor. equals and
 * hashCode cover both fields, with productDetails allowed to be null.
 */
package com.galnorio.ebobirthday.activity;

import com.android.billingclient.api.ProductDetails;

/**
 * Immutable list item. productDetails is null for the "no donation" row; amount is required.
 */
final class AutoValue_DonationActivity_DonationAmount extends DonationActivity.DonationAmount {

  private final ProductDetails productDetails;
  private final String amount;

  private AutoValue_DonationActivity_DonationAmount(
      ProductDetails productDetails,
      String amount) {
    this.productDetails = productDetails;
    this.amount = amount;
  }

  @Override
  ProductDetails productDetails() {
    return productDetails;
  }

  @Override
  String amount() {
    return amount;
  }

  @Override
  public String toString() {
    return "DonationAmount{"
        + "productDetails=" + productDetails + ", "
        + "amount=" + amount
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof DonationActivity.DonationAmount) {
      DonationActivity.DonationAmount that = (DonationActivity.DonationAmount) o;
      // Compares through the accessors, so any DonationAmount with equal fields matches. amount is
      // never null here, because the builder refuses it.
      return (this.productDetails == null ? that.productDetails() == null : this.productDetails.equals(that.productDetails()))
           && (this.amount.equals(that.amount()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // With productDetails null: 1 * 1000003 = 1000003, xor 0, times 1000003 wraps to -721379959,
    // then xor amount.hashCode().
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (productDetails == null) ? 0 : productDetails.hashCode();
    h$ *= 1000003;
    h$ ^= amount.hashCode();
    return h$;
  }

  static final class Builder extends DonationActivity.DonationAmount.Builder {
    private ProductDetails productDetails;
    private String amount;
    Builder() {
    }
    @Override
    public DonationActivity.DonationAmount.Builder productDetails(ProductDetails productDetails) {
      this.productDetails = productDetails;
      return this;
    }
    @Override
    public DonationActivity.DonationAmount.Builder amount(String amount) {
      // A null is refused here with NullPointerException, while leaving amount unset fails later
      // in build.
      if (amount == null) {
        throw new NullPointerException("Null amount");
      }
      this.amount = amount;
      return this;
    }
    @Override
    public DonationActivity.DonationAmount build() {
      // With amount unset, this throws IllegalStateException with the message "Missing required
      // properties: amount".
      if (this.amount == null) {
        StringBuilder missing = new StringBuilder();
        if (this.amount == null) {
          missing.append(" amount");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // productDetails may still be null here, and each call makes a new instance from the
      // builder's current fields.
      return new AutoValue_DonationActivity_DonationAmount(
          this.productDetails,
          this.amount);
    }
  }

}
