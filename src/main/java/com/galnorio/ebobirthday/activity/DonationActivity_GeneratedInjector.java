/*
 * Declares the call a component uses to inject fields into a DonationActivity.
 */
package com.galnorio.ebobirthday.activity;

public interface DonationActivity_GeneratedInjector {
  void injectDonationActivity(DonationActivity donationActivity);
}
