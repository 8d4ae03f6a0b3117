/*
 * Binds a delete-all dialog layout: a LinearLayout root that holds four CheckBoxes, a DeleteAll
 * Button, another LinearLayout, a ScrollView and five TextViews. inflate builds the deleteall
 * layout and passes it to bind. bind resolves twelve children by id and takes LinearLayoutMain
 * from the root itself. A missing child ends binding with a NullPointerException naming its id, so
 * a returned instance has all thirteen public view fields set.
 */
package com.galnorio.ebobirthday.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorio.ebobirthday.R;

public final class DeleteallBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox DelAllCalEntries;

  @NonNull
  public final CheckBox DelAllDuplicates;

  @NonNull
  public final CheckBox DelAllNotes;

  @NonNull
  public final CheckBox DelAllRecords;

  @NonNull
  public final Button DeleteAll;

  @NonNull
  public final LinearLayout LinearLayout01;

  /**
   * Refers to the same object as rootView; bind assigns both from the root.
   */
  @NonNull
  public final LinearLayout LinearLayoutMain;

  @NonNull
  public final ScrollView ScrollView01;

  @NonNull
  public final TextView delCalendarSummary;

  @NonNull
  public final TextView deleteAllRecordsCalendar;

  @NonNull
  public final TextView deleteAllRecordsEvents;

  @NonNull
  public final TextView deleteAllRecordsNotes;

  @NonNull
  public final TextView noCalendarSelected;

  private DeleteallBinding(@NonNull LinearLayout rootView, @NonNull CheckBox DelAllCalEntries,
      @NonNull CheckBox DelAllDuplicates, @NonNull CheckBox DelAllNotes,
      @NonNull CheckBox DelAllRecords, @NonNull Button DeleteAll,
      @NonNull LinearLayout LinearLayout01, @NonNull LinearLayout LinearLayoutMain,
      @NonNull ScrollView ScrollView01, @NonNull TextView delCalendarSummary,
      @NonNull TextView deleteAllRecordsCalendar, @NonNull TextView deleteAllRecordsEvents,
      @NonNull TextView deleteAllRecordsNotes, @NonNull TextView noCalendarSelected) {
    this.rootView = rootView;
    this.DelAllCalEntries = DelAllCalEntries;
    this.DelAllDuplicates = DelAllDuplicates;
    this.DelAllNotes = DelAllNotes;
    this.DelAllRecords = DelAllRecords;
    this.DeleteAll = DeleteAll;
    this.LinearLayout01 = LinearLayout01;
    this.LinearLayoutMain = LinearLayoutMain;
    this.ScrollView01 = ScrollView01;
    this.delCalendarSummary = delCalendarSummary;
    this.deleteAllRecordsCalendar = deleteAllRecordsCalendar;
    this.deleteAllRecordsEvents = deleteAllRecordsEvents;
    this.deleteAllRecordsNotes = deleteAllRecordsNotes;
    this.noCalendarSelected = noCalendarSelected;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeleteallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeleteallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the inflater returns the inflated LinearLayout, which bind requires.
    // Attaching is left to the addView step, which needs a non-null parent.
    View root = inflater.inflate(R.layout.deleteall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeleteallBinding bind(@NonNull View rootView) {
    // id is updated before each search, so after a break it names the view that was not found.
    int id;
    // Views are checked in a fixed order. If, say, DelAllNotes and ScrollView01 are both absent,
    // the break happens at DelAllNotes and only that id is reported.
    missingId: {
      id = R.id.DelAllCalEntries;
      CheckBox DelAllCalEntries = ViewBindings.findChildViewById(rootView, id);
      if (DelAllCalEntries == null) {
        break missingId;
      }

      id = R.id.DelAllDuplicates;
      CheckBox DelAllDuplicates = ViewBindings.findChildViewById(rootView, id);
      if (DelAllDuplicates == null) {
        break missingId;
      }

      id = R.id.DelAllNotes;
      CheckBox DelAllNotes = ViewBindings.findChildViewById(rootView, id);
      if (DelAllNotes == null) {
        break missingId;
      }

      id = R.id.DelAllRecords;
      CheckBox DelAllRecords = ViewBindings.findChildViewById(rootView, id);
      if (DelAllRecords == null) {
        break missingId;
      }

      id = R.id.DeleteAll;
      Button DeleteAll = ViewBindings.findChildViewById(rootView, id);
      if (DeleteAll == null) {
        break missingId;
      }

      id = R.id.LinearLayout01;
      LinearLayout LinearLayout01 = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayout01 == null) {
        break missingId;
      }

      // The main layout is the root itself, so it is cast rather than searched, because
      // findChildViewById looks only below the root. id is not updated here, since no lookup can
      // fail at this step.
      LinearLayout LinearLayoutMain = (LinearLayout) rootView;

      // Searching resumes after the cast. A missing ScrollView01 still reports its own id because
      // id is reassigned first.
      id = R.id.ScrollView01;
      ScrollView ScrollView01 = ViewBindings.findChildViewById(rootView, id);
      if (ScrollView01 == null) {
        break missingId;
      }

      id = R.id.del_calendar_summary;
      TextView delCalendarSummary = ViewBindings.findChildViewById(rootView, id);
      if (delCalendarSummary == null) {
        break missingId;
      }

      id = R.id.delete_all_records_calendar;
      TextView deleteAllRecordsCalendar = ViewBindings.findChildViewById(rootView, id);
      if (deleteAllRecordsCalendar == null) {
        break missingId;
      }

      id = R.id.delete_all_records_events;
      TextView deleteAllRecordsEvents = ViewBindings.findChildViewById(rootView, id);
      if (deleteAllRecordsEvents == null) {
        break missingId;
      }

      id = R.id.delete_all_records_notes;
      TextView deleteAllRecordsNotes = ViewBindings.findChildViewById(rootView, id);
      if (deleteAllRecordsNotes == null) {
        break missingId;
      }

      // This is the last check; getting past it means all twelve searched views exist.
      id = R.id.no_calendar_selected;
      TextView noCalendarSelected = ViewBindings.findChildViewById(rootView, id);
      if (noCalendarSelected == null) {
        break missingId;
      }

      // rootView and LinearLayoutMain receive the same view. A root that is not a LinearLayout has
      // already failed at the earlier cast with ClassCastException.
      return new DeleteallBinding((LinearLayout) rootView, DelAllCalEntries, DelAllDuplicates,
          DelAllNotes, DelAllRecords, DeleteAll, LinearLayout01, LinearLayoutMain, ScrollView01,
          delCalendarSummary, deleteAllRecordsCalendar, deleteAllRecordsEvents,
          deleteAllRecordsNotes, noCalendarSelected);
    }
    // Converts the failed id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
