/*
 * Binds the importwm layout, rooted at a LinearLayout, to typed fields for an import Button, two
 * TextViews, an EditText named csvfile and an ImageButton. inflate builds the layout and passes
 * the root to bind. bind finds each child by id and throws a NullPointerException naming the first
 * id it cannot find.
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

public final class ImportwmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Capitalised like the id R.id.Import it is looked up with; TextView01 and TextView02 below
   * follow their ids in the same way.
   */
  @NonNull
  public final Button Import;

  @NonNull
  public final TextView TextView01;

  @NonNull
  public final TextView TextView02;

  @NonNull
  public final EditText csvfile;

  @NonNull
  public final ImageButton fileManager;

  private ImportwmBinding(@NonNull LinearLayout rootView, @NonNull Button Import,
      @NonNull TextView TextView01, @NonNull TextView TextView02, @NonNull EditText csvfile,
      @NonNull ImageButton fileManager) {
    this.rootView = rootView;
    this.Import = Import;
    this.TextView01 = TextView01;
    this.TextView02 = TextView02;
    this.csvfile = csvfile;
    this.fileManager = fileManager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImportwmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, then adds the root with addView only when attachToParent is true;
   * parent must be non-null in that case.
   */
  @NonNull
  public static ImportwmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.importwm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImportwmBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so after a break the error names the first missing view. If
    // csvfile is absent, for example, Import, TextView01 and TextView02 were already found and id
    // holds R.id.csvfile.
    int id;
    missingId: {
      id = R.id.Import;
      Button Import = ViewBindings.findChildViewById(rootView, id);
      if (Import == null) {
        break missingId;
      }

      id = R.id.TextView01;
      TextView TextView01 = ViewBindings.findChildViewById(rootView, id);
      if (TextView01 == null) {
        break missingId;
      }

      id = R.id.TextView02;
      TextView TextView02 = ViewBindings.findChildViewById(rootView, id);
      if (TextView02 == null) {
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

      // The cast requires the layout root to be a LinearLayout and throws ClassCastException
      // otherwise.
      return new ImportwmBinding((LinearLayout) rootView, Import, TextView01, TextView02, csvfile,
          fileManager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
