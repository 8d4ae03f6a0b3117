/*
 * Holds typed references to the views of the eventtype layout: one public final field for each of
 * 36 child views, plus the private root. Callers get an instance from inflate, which inflates
 * R.layout.eventtype and passes its root to bind, or they call bind directly on a view that is
 * already inflated. bind looks up the 36 views in a fixed order. It either returns a complete
 * binding or throws as soon as one view is missing, so a returned binding never holds a null view.
 * The root must be a LinearLayout because bind casts it.
 */
package com.galnorio.ebobirthday.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorio.ebobirthday.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class EventtypeBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; it is the same View that was passed to bind, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * bind fills each public field below from the view whose id matches the field name. Ids written
   * with underscores, such as event_type_image, map to camel-case fields such as eventTypeImage.
   * The NonNull annotations hold because bind throws before construction if any lookup returns
   * null.
   */
  @NonNull
  public final Spinner ContactDateFormat;

  @NonNull
  public final EditText ContactKeyword;

  @NonNull
  public final Spinner CsvDateFormat;

  @NonNull
  public final TextView CsvImportHeader;

  @NonNull
  public final EditText CsvKeyword;

  @NonNull
  public final TextInputEditText EventTypeName;

  @NonNull
  public final LinearLayout LinearLayout01;

  @NonNull
  public final EditText MailBodyTemplate;

  @NonNull
  public final EditText MailSubjectTemplate;

  @NonNull
  public final TextView PickImageHeader;

  @NonNull
  public final TextView SendingEmailsHeader;

  @NonNull
  public final EditText SmsTemplate;

  @NonNull
  public final TableLayout TableLayout01;

  @NonNull
  public final TableLayout TableLayout02;

  @NonNull
  public final TableLayout TableLayout07;

  @NonNull
  public final TableLayout TableLayout08;

  @NonNull
  public final TableRow TableRow01;

  @NonNull
  public final TableRow TableRow02;

  @NonNull
  public final TableRow TableRow03;

  @NonNull
  public final TableRow TableRow04;

  @NonNull
  public final TableRow TableRow07;

  @NonNull
  public final TableRow TableRow08;

  @NonNull
  public final TableRow TableRow09;

  @NonNull
  public final TextView TextView01;

  @NonNull
  public final TextView TextView02;

  @NonNull
  public final TextView TextView03;

  @NonNull
  public final TextView TextView04;

  @NonNull
  public final TextView TextView05;

  @NonNull
  public final TextView TextView06;

  @NonNull
  public final TextView TextView07;

  @NonNull
  public final TextView TextView08;

  /**
   * Looked up by R.id.event_type_image, unlike the fields above, whose names equal their ids.
   */
  @NonNull
  public final ImageView eventTypeImage;

  @NonNull
  public final TextInputLayout eventTypeNameLayout;

  @NonNull
  public final CheckBox normallyHidden;

  @NonNull
  public final Button pickImage;

  /**
   * Looked up by R.id.toolbar, an id that the eventtypelist_container binding also uses. Each
   * lookup only searches under the rootView handed to that binding's bind, so the two do not
   * interfere.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so instances come only from bind, which guarantees that every argument is non-null.
   * The parameter order must match the call at the end of bind. Several neighbouring parameters
   * share a type, for example eight TextViews in a row, so a swapped argument would still compile
   * and bind the wrong view.
   */
  private EventtypeBinding(@NonNull LinearLayout rootView, @NonNull Spinner ContactDateFormat,
      @NonNull EditText ContactKeyword, @NonNull Spinner CsvDateFormat,
      @NonNull TextView CsvImportHeader, @NonNull EditText CsvKeyword,
      @NonNull TextInputEditText EventTypeName, @NonNull LinearLayout LinearLayout01,
      @NonNull EditText MailBodyTemplate, @NonNull EditText MailSubjectTemplate,
      @NonNull TextView PickImageHeader, @NonNull TextView SendingEmailsHeader,
      @NonNull EditText SmsTemplate, @NonNull TableLayout TableLayout01,
      @NonNull TableLayout TableLayout02, @NonNull TableLayout TableLayout07,
      @NonNull TableLayout TableLayout08, @NonNull TableRow TableRow01,
      @NonNull TableRow TableRow02, @NonNull TableRow TableRow03, @NonNull TableRow TableRow04,
      @NonNull TableRow TableRow07, @NonNull TableRow TableRow08, @NonNull TableRow TableRow09,
      @NonNull TextView TextView01, @NonNull TextView TextView02, @NonNull TextView TextView03,
      @NonNull TextView TextView04, @NonNull TextView TextView05, @NonNull TextView TextView06,
      @NonNull TextView TextView07, @NonNull TextView TextView08, @NonNull ImageView eventTypeImage,
      @NonNull TextInputLayout eventTypeNameLayout, @NonNull CheckBox normallyHidden,
      @NonNull Button pickImage, @NonNull Toolbar toolbar) {
    // Plain assignments only; no lookup or validation happens here, because bind has already done
    // both.
    this.rootView = rootView;
    this.ContactDateFormat = ContactDateFormat;
    this.ContactKeyword = ContactKeyword;
    this.CsvDateFormat = CsvDateFormat;
    this.CsvImportHeader = CsvImportHeader;
    this.CsvKeyword = CsvKeyword;
    this.EventTypeName = EventTypeName;
    this.LinearLayout01 = LinearLayout01;
    this.MailBodyTemplate = MailBodyTemplate;
    this.MailSubjectTemplate = MailSubjectTemplate;
    this.PickImageHeader = PickImageHeader;
    this.SendingEmailsHeader = SendingEmailsHeader;
    this.SmsTemplate = SmsTemplate;
    this.TableLayout01 = TableLayout01;
    this.TableLayout02 = TableLayout02;
    this.TableLayout07 = TableLayout07;
    this.TableLayout08 = TableLayout08;
    this.TableRow01 = TableRow01;
    this.TableRow02 = TableRow02;
    this.TableRow03 = TableRow03;
    this.TableRow04 = TableRow04;
    this.TableRow07 = TableRow07;
    this.TableRow08 = TableRow08;
    this.TableRow09 = TableRow09;
    this.TextView01 = TextView01;
    this.TextView02 = TextView02;
    this.TextView03 = TextView03;
    this.TextView04 = TextView04;
    this.TextView05 = TextView05;
    this.TextView06 = TextView06;
    this.TextView07 = TextView07;
    this.TextView08 = TextView08;
    this.eventTypeImage = eventTypeImage;
    this.eventTypeNameLayout = eventTypeNameLayout;
    this.normallyHidden = normallyHidden;
    this.pickImage = pickImage;
    this.toolbar = toolbar;
  }

  /**
   * Returns the layout root, the same object passed to bind, so callers can attach it to a window
   * or a parent after calling inflate(inflater).
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent: the root gets no parent layout params and is not attached anywhere.
   */
  @NonNull
  public static EventtypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it. With a
   * null parent and a false flag, the view is simply created detached.
   */
  @NonNull
  public static EventtypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes LayoutInflater return the layout's own root rather than parent, which is
    // the view bind needs. parent is still used to build the root's layout params, and attaching
    // happens separately below.
    View root = inflater.inflate(R.layout.eventtype, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so if a view is missing, the exception is thrown while
    // the root is already attached to parent.
    return bind(root);
  }

  /**
   * Builds the binding only once all 36 lookups succeed. The first missing id ends the search and
   * is the only one reported. For example, if TableRow04 and toolbar were both absent, lookups 1
   * to 19 succeed, the 20th (TableRow04) breaks, and toolbar is never checked.
   */
  @NonNull
  public static EventtypeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Every failed lookup breaks out of this labelled block and skips the return inside it.
    // Control therefore reaches the code after the block only when some view was not found.
    missingId: {
      id = R.id.ContactDateFormat;
      // findChildViewById is generic, so the assignment to a Spinner local is an unchecked cast. A
      // view of an incompatible class under this id would throw ClassCastException here instead of
      // reaching the null check.
      Spinner ContactDateFormat = ViewBindings.findChildViewById(rootView, id);
      if (ContactDateFormat == null) {
        break missingId;
      }

      id = R.id.ContactKeyword;
      EditText ContactKeyword = ViewBindings.findChildViewById(rootView, id);
      if (ContactKeyword == null) {
        break missingId;
      }

      id = R.id.CsvDateFormat;
      Spinner CsvDateFormat = ViewBindings.findChildViewById(rootView, id);
      if (CsvDateFormat == null) {
        break missingId;
      }

      id = R.id.CsvImportHeader;
      TextView CsvImportHeader = ViewBindings.findChildViewById(rootView, id);
      if (CsvImportHeader == null) {
        break missingId;
      }

      id = R.id.CsvKeyword;
      EditText CsvKeyword = ViewBindings.findChildViewById(rootView, id);
      if (CsvKeyword == null) {
        break missingId;
      }

      id = R.id.EventTypeName;
      TextInputEditText EventTypeName = ViewBindings.findChildViewById(rootView, id);
      if (EventTypeName == null) {
        break missingId;
      }

      id = R.id.LinearLayout01;
      LinearLayout LinearLayout01 = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayout01 == null) {
        break missingId;
      }

      id = R.id.MailBodyTemplate;
      EditText MailBodyTemplate = ViewBindings.findChildViewById(rootView, id);
      if (MailBodyTemplate == null) {
        break missingId;
      }

      id = R.id.MailSubjectTemplate;
      EditText MailSubjectTemplate = ViewBindings.findChildViewById(rootView, id);
      if (MailSubjectTemplate == null) {
        break missingId;
      }

      id = R.id.PickImageHeader;
      TextView PickImageHeader = ViewBindings.findChildViewById(rootView, id);
      if (PickImageHeader == null) {
        break missingId;
      }

      id = R.id.SendingEmailsHeader;
      TextView SendingEmailsHeader = ViewBindings.findChildViewById(rootView, id);
      if (SendingEmailsHeader == null) {
        break missingId;
      }

      id = R.id.SmsTemplate;
      EditText SmsTemplate = ViewBindings.findChildViewById(rootView, id);
      if (SmsTemplate == null) {
        break missingId;
      }

      id = R.id.TableLayout01;
      TableLayout TableLayout01 = ViewBindings.findChildViewById(rootView, id);
      if (TableLayout01 == null) {
        break missingId;
      }

      id = R.id.TableLayout02;
      TableLayout TableLayout02 = ViewBindings.findChildViewById(rootView, id);
      if (TableLayout02 == null) {
        break missingId;
      }

      id = R.id.TableLayout07;
      TableLayout TableLayout07 = ViewBindings.findChildViewById(rootView, id);
      if (TableLayout07 == null) {
        break missingId;
      }

      id = R.id.TableLayout08;
      TableLayout TableLayout08 = ViewBindings.findChildViewById(rootView, id);
      if (TableLayout08 == null) {
        break missingId;
      }

      id = R.id.TableRow01;
      TableRow TableRow01 = ViewBindings.findChildViewById(rootView, id);
      if (TableRow01 == null) {
        break missingId;
      }

      id = R.id.TableRow02;
      TableRow TableRow02 = ViewBindings.findChildViewById(rootView, id);
      if (TableRow02 == null) {
        break missingId;
      }

      id = R.id.TableRow03;
      TableRow TableRow03 = ViewBindings.findChildViewById(rootView, id);
      if (TableRow03 == null) {
        break missingId;
      }

      id = R.id.TableRow04;
      TableRow TableRow04 = ViewBindings.findChildViewById(rootView, id);
      if (TableRow04 == null) {
        break missingId;
      }

      id = R.id.TableRow07;
      TableRow TableRow07 = ViewBindings.findChildViewById(rootView, id);
      if (TableRow07 == null) {
        break missingId;
      }

      id = R.id.TableRow08;
      TableRow TableRow08 = ViewBindings.findChildViewById(rootView, id);
      if (TableRow08 == null) {
        break missingId;
      }

      id = R.id.TableRow09;
      TableRow TableRow09 = ViewBindings.findChildViewById(rootView, id);
      if (TableRow09 == null) {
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

      id = R.id.TextView03;
      TextView TextView03 = ViewBindings.findChildViewById(rootView, id);
      if (TextView03 == null) {
        break missingId;
      }

      id = R.id.TextView04;
      TextView TextView04 = ViewBindings.findChildViewById(rootView, id);
      if (TextView04 == null) {
        break missingId;
      }

      id = R.id.TextView05;
      TextView TextView05 = ViewBindings.findChildViewById(rootView, id);
      if (TextView05 == null) {
        break missingId;
      }

      id = R.id.TextView06;
      TextView TextView06 = ViewBindings.findChildViewById(rootView, id);
      if (TextView06 == null) {
        break missingId;
      }

      id = R.id.TextView07;
      TextView TextView07 = ViewBindings.findChildViewById(rootView, id);
      if (TextView07 == null) {
        break missingId;
      }

      id = R.id.TextView08;
      TextView TextView08 = ViewBindings.findChildViewById(rootView, id);
      if (TextView08 == null) {
        break missingId;
      }

      // The id resource is event_type_image while the local and the field are eventTypeImage; only
      // the id decides which view is found.
      id = R.id.event_type_image;
      ImageView eventTypeImage = ViewBindings.findChildViewById(rootView, id);
      if (eventTypeImage == null) {
        break missingId;
      }

      id = R.id.event_type_name_layout;
      TextInputLayout eventTypeNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (eventTypeNameLayout == null) {
        break missingId;
      }

      id = R.id.normally_hidden;
      CheckBox normallyHidden = ViewBindings.findChildViewById(rootView, id);
      if (normallyHidden == null) {
        break missingId;
      }

      id = R.id.pick_image;
      Button pickImage = ViewBindings.findChildViewById(rootView, id);
      if (pickImage == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly. The cast to LinearLayout is
      // the only check of the root's type, so a layout whose root changes type fails here with
      // ClassCastException even after all lookups succeed.
      return new EventtypeBinding((LinearLayout) rootView, ContactDateFormat, ContactKeyword,
          CsvDateFormat, CsvImportHeader, CsvKeyword, EventTypeName, LinearLayout01,
          MailBodyTemplate, MailSubjectTemplate, PickImageHeader, SendingEmailsHeader, SmsTemplate,
          TableLayout01, TableLayout02, TableLayout07, TableLayout08, TableRow01, TableRow02,
          TableRow03, TableRow04, TableRow07, TableRow08, TableRow09, TextView01, TextView02,
          TextView03, TextView04, TextView05, TextView06, TextView07, TextView08, eventTypeImage,
          eventTypeNameLayout, normallyHidden, pickImage, toolbar);
    }
    // Reached only through a break, so id still holds the id of the failed lookup, and
    // getResourceName turns it into the package:type/entry form used in the message. The failure
    // type is NullPointerException, so a caller guarding bind must catch that type.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name, e.g. "Missing required view with ID:
    // com.galnorio.ebobirthday:id/toolbar".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
