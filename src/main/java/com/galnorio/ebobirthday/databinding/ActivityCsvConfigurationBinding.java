/*
 * Binds the views of the activity_csv_configuration layout to typed fields. inflate builds the
 * view tree and passes its root to bind. bind looks up five required children by id in a fixed
 * order and fails on the first one that is absent. The root itself is held as the LinearLayout
 * that getRoot returns, so callers can either inflate a fresh tree or bind one inflated elsewhere.
 */
package com.galnorio.ebobirthday.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorio.ebobirthday.R;

/**
 * Typed handle on the views of the activity_csv_configuration layout. event_type_container
 * receives one CsvEventConfigurationView per event type.
 */
public final class ActivityCsvConfigurationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView csvImportHeader;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final LinearLayout eventTypeContainer;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final Button startImport;

  /**
   * The constructor is private, so instances come only from bind, after every required view has
   * been found.
   */
  private ActivityCsvConfigurationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView csvImportHeader, @NonNull TextView errorMessage,
      @NonNull LinearLayout eventTypeContainer, @NonNull ProgressBar progress,
      @NonNull Button startImport) {
    this.rootView = rootView;
    this.csvImportHeader = csvImportHeader;
    this.errorMessage = errorMessage;
    this.eventTypeContainer = eventTypeContainer;
    this.progress = progress;
    this.startImport = startImport;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and stays unattached until the
   * caller adds it somewhere.
   */
  @NonNull
  public static ActivityCsvConfigurationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params. With attachToParent true it must be non-null.
   */
  @NonNull
  public static ActivityCsvConfigurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached during inflation, so the inflater returns the layout root itself
    // rather than the parent, and bind receives that root in both cases.
    View root = inflater.inflate(R.layout.activity_csv_configuration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCsvConfigurationBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so the error after the block names the first view
    // that was not found.
    int id;
    missingId: {
      id = R.id.csv_import_header;
      TextView csvImportHeader = ViewBindings.findChildViewById(rootView, id);
      if (csvImportHeader == null) {
        break missingId;
      }

      id = R.id.error_message;
      TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.event_type_container;
      LinearLayout eventTypeContainer = ViewBindings.findChildViewById(rootView, id);
      if (eventTypeContainer == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.start_import;
      Button startImport = ViewBindings.findChildViewById(rootView, id);
      if (startImport == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new ActivityCsvConfigurationBinding((LinearLayout) rootView, csvImportHeader,
          errorMessage, eventTypeContainer, progress, startImport);
    }
    // This is reached only through a break, and id still holds the lookup that failed. For
    // example, if error_message is absent, the header lookup succeeds, id becomes
    // R.id.error_message, and the message ends with that id's resource name, in package:type/entry
    // form ending in id/error_message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
