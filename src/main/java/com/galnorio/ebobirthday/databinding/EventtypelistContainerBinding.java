/*
 * Binds the eventtypelist_container layout: a LinearLayout root with an ImageButton (add_event), a
 * ListView under the platform id android.R.id.list, and a Toolbar. Both inflate methods create the
 * layout unattached, optionally add it to parent, and pass the root to bind. bind looks up the
 * three views in order and throws for the first one that is absent, so a returned binding always
 * holds all three.
 */
package com.galnorio.ebobirthday.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorio.ebobirthday.R;

public final class EventtypelistContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton addEvent;

  @NonNull
  public final ListView list;

  @NonNull
  public final Toolbar toolbar;

  private EventtypelistContainerBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton addEvent, @NonNull ListView list, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.addEvent = addEvent;
    this.list = list;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventtypelistContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventtypelistContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false keeps inflate returning the layout root. If attachToParent is true and parent is
    // null, the addView below throws.
    View root = inflater.inflate(R.layout.eventtypelist_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventtypelistContainerBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.add_event;
      ImageButton addEvent = ViewBindings.findChildViewById(rootView, id);
      if (addEvent == null) {
        break missingId;
      }

      // Uses the platform id android.R.id.list rather than an app id, so the ListView must carry
      // @android:id/list in the layout.
      id = android.R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new EventtypelistContainerBinding((LinearLayout) rootView, addEvent, list, toolbar);
    }
    // id belongs to the lookup that failed. For example, if the ListView is missing, id is
    // android.R.id.list and the name read here is "android:id/list", because platform ids resolve
    // under the android package.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
