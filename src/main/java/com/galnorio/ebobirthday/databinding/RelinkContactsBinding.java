/*
 * Wraps the relink_contacts layout so callers reach its views through typed fields instead of
 * repeated id lookups. Either inflate overload builds the view tree and hands its root to bind.
 * bind looks up every named child, stops at the first id it cannot find and throws, and only
 * otherwise calls the private constructor. Because bind is the only path to an instance, every
 * public field of a returned binding holds a non-null view from the same tree. getRoot returns
 * that tree's top LinearLayout.
 */
package com.galnorio.ebobirthday.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.QuickContactBadge;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorio.ebobirthday.R;

/**
 * Each field points into the one tree bind was given; inflating again yields a new binding over
 * new views, and an older binding keeps pointing at the old ones.
 */
public final class RelinkContactsBinding implements ViewBinding {
  /**
   * Top view of the layout, kept private and exposed only through getRoot; bind casts it to
   * LinearLayout, so the layout's root element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field below is filled once by the constructor with the child found under the
   * matching R.id (buttons under R.id.buttons, contactCard under R.id.contact_card, and so on)
   * and, being final, never changes for the life of this binding.
   */
  @NonNull
  public final LinearLayout buttons;

  @NonNull
  public final CardView contactCard;

  @NonNull
  public final CardView contactChooser;

  @NonNull
  public final ImageView contactPhoto;

  @NonNull
  public final CardView datesChooser;

  @NonNull
  public final Button done;

  @NonNull
  public final FrameLayout doneRow;

  @NonNull
  public final LinearLayout firstContact;

  @NonNull
  public final RadioButton firstContactButton;

  @NonNull
  public final QuickContactBadge firstContactImage;

  @NonNull
  public final LinearLayout firstDate;

  @NonNull
  public final RadioButton firstDateButton;

  @NonNull
  public final Button fix;

  @NonNull
  public final ScrollView mainChooser;

  @NonNull
  public final LinearLayout neitherContact;

  @NonNull
  public final RadioButton neitherContactButton;

  @NonNull
  public final LinearLayout neitherDate;

  @NonNull
  public final RadioButton neitherDateButton;

  @NonNull
  public final TextView personDates;

  @NonNull
  public final TextView personName;

  @NonNull
  public final LinearLayout secondContact;

  @NonNull
  public final RadioButton secondContactButton;

  @NonNull
  public final QuickContactBadge secondContactImage;

  @NonNull
  public final LinearLayout secondDate;

  @NonNull
  public final RadioButton secondDateButton;

  @NonNull
  public final Button skip;

  @NonNull
  public final TextView status;

  /**
   * Named after its layout id as it stands; bind requires it like every other field, so dropping
   * that id from the layout makes bind throw.
   */
  @NonNull
  public final TextView textView15;

  @NonNull
  public final TextView textView16;

  @NonNull
  public final TextView textView17;

  @NonNull
  public final LinearLayout thirdDate;

  @NonNull
  public final RadioButton thirdDateButton;

  /**
   * Private so that instances come only from bind, after every argument has passed its null check;
   * the parameters follow the same order as the lookups in bind.
   */
  private RelinkContactsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout buttons,
      @NonNull CardView contactCard, @NonNull CardView contactChooser,
      @NonNull ImageView contactPhoto, @NonNull CardView datesChooser, @NonNull Button done,
      @NonNull FrameLayout doneRow, @NonNull LinearLayout firstContact,
      @NonNull RadioButton firstContactButton, @NonNull QuickContactBadge firstContactImage,
      @NonNull LinearLayout firstDate, @NonNull RadioButton firstDateButton, @NonNull Button fix,
      @NonNull ScrollView mainChooser, @NonNull LinearLayout neitherContact,
      @NonNull RadioButton neitherContactButton, @NonNull LinearLayout neitherDate,
      @NonNull RadioButton neitherDateButton, @NonNull TextView personDates,
      @NonNull TextView personName, @NonNull LinearLayout secondContact,
      @NonNull RadioButton secondContactButton, @NonNull QuickContactBadge secondContactImage,
      @NonNull LinearLayout secondDate, @NonNull RadioButton secondDateButton,
      @NonNull Button skip, @NonNull TextView status, @NonNull TextView textView15,
      @NonNull TextView textView16, @NonNull TextView textView17,
      @NonNull LinearLayout thirdDate, @NonNull RadioButton thirdDateButton) {
    // Stores references to the views it was given without wrapping them, so a change made through
    // a field acts on the very view inside the tree.
    this.rootView = rootView;
    this.buttons = buttons;
    this.contactCard = contactCard;
    this.contactChooser = contactChooser;
    this.contactPhoto = contactPhoto;
    this.datesChooser = datesChooser;
    this.done = done;
    this.doneRow = doneRow;
    this.firstContact = firstContact;
    this.firstContactButton = firstContactButton;
    this.firstContactImage = firstContactImage;
    this.firstDate = firstDate;
    this.firstDateButton = firstDateButton;
    this.fix = fix;
    this.mainChooser = mainChooser;
    this.neitherContact = neitherContact;
    this.neitherContactButton = neitherContactButton;
    this.neitherDate = neitherDate;
    this.neitherDateButton = neitherDateButton;
    this.personDates = personDates;
    this.personName = personName;
    this.secondContact = secondContact;
    this.secondContactButton = secondContactButton;
    this.secondContactImage = secondContactImage;
    this.secondDate = secondDate;
    this.secondDateButton = secondDateButton;
    this.skip = skip;
    this.status = status;
    this.textView15 = textView15;
    this.textView16 = textView16;
    this.textView17 = textView17;
    this.thirdDate = thirdDate;
    this.thirdDateButton = thirdDateButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RelinkContactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RelinkContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root here; attaching during inflation would
    // make LayoutInflater return the parent instead of the layout's own root, which bind needs.
    View root = inflater.inflate(R.layout.relink_contacts, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RelinkContactsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The labeled block lets a failed lookup jump past the constructor call straight to the throw
    // below; the block can only end by returning or by such a break.
    missingId: {
      // Because id is reassigned before each lookup, it still names the failing view after a
      // break; if several are absent, only the first in this order is reported, so a layout
      // missing both buttons and skip reports buttons.
      id = R.id.buttons;
      // The generic result takes the local's declared type, so a view of another class under this
      // id fails here with ClassCastException rather than yielding null.
      LinearLayout buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.contact_card;
      CardView contactCard = ViewBindings.findChildViewById(rootView, id);
      if (contactCard == null) {
        break missingId;
      }

      id = R.id.contact_chooser;
      CardView contactChooser = ViewBindings.findChildViewById(rootView, id);
      if (contactChooser == null) {
        break missingId;
      }

      id = R.id.contact_photo;
      ImageView contactPhoto = ViewBindings.findChildViewById(rootView, id);
      if (contactPhoto == null) {
        break missingId;
      }

      id = R.id.dates_chooser;
      CardView datesChooser = ViewBindings.findChildViewById(rootView, id);
      if (datesChooser == null) {
        break missingId;
      }

      id = R.id.done;
      Button done = ViewBindings.findChildViewById(rootView, id);
      if (done == null) {
        break missingId;
      }

      id = R.id.done_row;
      FrameLayout doneRow = ViewBindings.findChildViewById(rootView, id);
      if (doneRow == null) {
        break missingId;
      }

      id = R.id.first_contact;
      LinearLayout firstContact = ViewBindings.findChildViewById(rootView, id);
      if (firstContact == null) {
        break missingId;
      }

      id = R.id.first_contact_button;
      // Looked up from the root like every other id, not inside first_contact, so the button only
      // has to exist somewhere under the root.
      RadioButton firstContactButton = ViewBindings.findChildViewById(rootView, id);
      if (firstContactButton == null) {
        break missingId;
      }

      id = R.id.first_contact_image;
      QuickContactBadge firstContactImage = ViewBindings.findChildViewById(rootView, id);
      if (firstContactImage == null) {
        break missingId;
      }

      id = R.id.first_date;
      LinearLayout firstDate = ViewBindings.findChildViewById(rootView, id);
      if (firstDate == null) {
        break missingId;
      }

      id = R.id.first_date_button;
      RadioButton firstDateButton = ViewBindings.findChildViewById(rootView, id);
      if (firstDateButton == null) {
        break missingId;
      }

      id = R.id.fix;
      Button fix = ViewBindings.findChildViewById(rootView, id);
      if (fix == null) {
        break missingId;
      }

      id = R.id.main_chooser;
      ScrollView mainChooser = ViewBindings.findChildViewById(rootView, id);
      if (mainChooser == null) {
        break missingId;
      }

      id = R.id.neither_contact;
      LinearLayout neitherContact = ViewBindings.findChildViewById(rootView, id);
      if (neitherContact == null) {
        break missingId;
      }

      id = R.id.neither_contact_button;
      RadioButton neitherContactButton = ViewBindings.findChildViewById(rootView, id);
      if (neitherContactButton == null) {
        break missingId;
      }

      id = R.id.neither_date;
      LinearLayout neitherDate = ViewBindings.findChildViewById(rootView, id);
      if (neitherDate == null) {
        break missingId;
      }

      id = R.id.neither_date_button;
      RadioButton neitherDateButton = ViewBindings.findChildViewById(rootView, id);
      if (neitherDateButton == null) {
        break missingId;
      }

      id = R.id.person_dates;
      TextView personDates = ViewBindings.findChildViewById(rootView, id);
      if (personDates == null) {
        break missingId;
      }

      id = R.id.person_name;
      TextView personName = ViewBindings.findChildViewById(rootView, id);
      if (personName == null) {
        break missingId;
      }

      id = R.id.second_contact;
      LinearLayout secondContact = ViewBindings.findChildViewById(rootView, id);
      if (secondContact == null) {
        break missingId;
      }

      id = R.id.second_contact_button;
      RadioButton secondContactButton = ViewBindings.findChildViewById(rootView, id);
      if (secondContactButton == null) {
        break missingId;
      }

      id = R.id.second_contact_image;
      QuickContactBadge secondContactImage = ViewBindings.findChildViewById(rootView, id);
      if (secondContactImage == null) {
        break missingId;
      }

      id = R.id.second_date;
      LinearLayout secondDate = ViewBindings.findChildViewById(rootView, id);
      if (secondDate == null) {
        break missingId;
      }

      id = R.id.second_date_button;
      RadioButton secondDateButton = ViewBindings.findChildViewById(rootView, id);
      if (secondDateButton == null) {
        break missingId;
      }

      id = R.id.skip;
      Button skip = ViewBindings.findChildViewById(rootView, id);
      if (skip == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.textView15;
      TextView textView15 = ViewBindings.findChildViewById(rootView, id);
      if (textView15 == null) {
        break missingId;
      }

      id = R.id.textView16;
      TextView textView16 = ViewBindings.findChildViewById(rootView, id);
      if (textView16 == null) {
        break missingId;
      }

      id = R.id.textView17;
      TextView textView17 = ViewBindings.findChildViewById(rootView, id);
      if (textView17 == null) {
        break missingId;
      }

      id = R.id.third_date;
      LinearLayout thirdDate = ViewBindings.findChildViewById(rootView, id);
      if (thirdDate == null) {
        break missingId;
      }

      id = R.id.third_date_button;
      // Last of the thirty-two lookups; getting past it is the only way to reach the constructor
      // call.
      RadioButton thirdDateButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdDateButton == null) {
        break missingId;
      }

      // This cast needs the root itself to be a LinearLayout; any other root type throws
      // ClassCastException even when every child was found.
      return new RelinkContactsBinding((LinearLayout) rootView, buttons, contactCard, contactChooser,
          contactPhoto, datesChooser, done, doneRow, firstContact, firstContactButton,
          firstContactImage, firstDate, firstDateButton, fix, mainChooser, neitherContact,
          neitherContactButton, neitherDate, neitherDateButton, personDates, personName,
          secondContact, secondContactButton, secondContactImage, secondDate, secondDateButton,
          skip, status, textView15, textView16, textView17, thirdDate, thirdDateButton);
    }
    // getResourceName turns the int id into its full package:type/entry name, so if contact_card
    // were the first missing view the message would end in <package>:id/contact_card rather than a
    // raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller never receives a binding with some fields
    // unfilled.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
