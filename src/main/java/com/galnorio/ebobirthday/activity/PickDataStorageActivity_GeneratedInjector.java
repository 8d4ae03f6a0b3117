package com.galnorio.ebobirthday.activity;

/**
 * Hilt entry point that injects the BirthdayDomain into PickDataStorageActivity.
 */
public interface PickDataStorageActivity_GeneratedInjector {
  void injectPickDataStorageActivity(PickDataStorageActivity pickDataStorageActivity);
}
