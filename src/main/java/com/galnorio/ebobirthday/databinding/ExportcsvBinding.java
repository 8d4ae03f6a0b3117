/*
 * Binds the exportcsv layout: a LinearLayout root holding a Button (Export), a TextView, an
 * EditText (csvfile) and an ImageButton (file_manager). inflate builds the layout without
 * attaching it, adds it to parent only on request, and hands the root to bind. bind fetches the
 * four views in a fixed order. It either returns a binding holding all of them or throws a
 * NullPointerException for the first id it cannot find.
 */
package com.galnorio.ebobirthday.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorio.ebobirthday.R;

public final class ExportcsvBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field names copy their ids exactly, including the capitalised Export and TextView01. The one
   * exception is fileManager, which is looked up by file_manager.
   */
  @NonNull
  public final Button Export;

  @NonNull
  public final TextView TextView01;

  @NonNull
  public final EditText csvfile;

  @NonNull
  public final ImageButton fileManager;

  private ExportcsvBinding(@NonNull LinearLayout rootView, @NonNull Button Export,
      @NonNull TextView TextView01, @NonNull EditText csvfile, @NonNull ImageButton fileManager) {
    this.rootView = rootView;
    this.Export = Export;
    this.TextView01 = TextView01;
    this.csvfile = csvfile;
    this.fileManager = fileManager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExportcsvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExportcsvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the root itself comes back for bind. parent must be non-null when
    // attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.exportcsv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExportcsvBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.Export;
      Button Export = ViewBindings.findChildViewById(rootView, id);
      if (Export == null) {
        break missingId;
      }

      id = R.id.TextView01;
      TextView TextView01 = ViewBindings.findChildViewById(rootView, id);
      if (TextView01 == null) {
        break missingId;
      }

      id = R.id.csvfile;
      EditText csvfile = ViewBindings.findChildViewById(rootView, id);
      if (csvfile == null) {
        break missingId;
      }

      id = R.id.file_manager;
      ImageButton fileManager = ViewBindings.findChildViewById(rootView, id);
      if (fileManager == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout. Any other root type throws ClassCastException here,
      // even after all four lookups have succeeded.
      return new ExportcsvBinding((LinearLayout) rootView, Export, TextView01, csvfile,
          fileManager);
    }
    // id holds the failed lookup's id; a layout lacking file_manager yields "Missing required view
    // with ID: com.galnorio.ebobirthday:id/file_manager".
    String missingId = rootView.getResources().getResourceName(id);
    // Lookups stop at the first miss. For example, with Export absent the very first lookup
    // breaks, and none of the other three views is checked or named.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
