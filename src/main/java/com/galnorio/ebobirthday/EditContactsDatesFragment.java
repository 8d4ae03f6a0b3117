/*
 * Shows a filterable list of contacts and their dates, driven by EditContactsDatesViewModel.
 * onCreate obtains the view model. onCreateView builds the RecyclerView with the current list
 * theme's layout manager and observes the view model's contact, loading and permission LiveData. A
 * new contact list rebuilds the adapter, and every change ends in updateState, which decides which
 * of four views is visible. The options menu holds a name filter whose edits go straight to the
 * view model. Long-pressing an item fills a context menu with intent options that are fetched from
 * the view model while the UI thread waits.
 */
package com.galnorio.ebobirthday;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.galnorio.analytics.AnalyticsInterface;
import com.galnorio.ebobirthday.debug.DebugMenu;
import com.galnorio.ebobirthday.debug.FileLogger;
import com.galnorio.ebobirthday.model.BirthdayManager;
import com.galnorio.ebobirthday.model.ContactsInterface;
import com.galnorio.ebobirthday.model.DataProvider;
import com.galnorio.ebobirthday.services.PeriodicUpdater;
import com.galnorio.ebobirthday.storage.StorageModule;
import com.galnorio.ebobirthday.theme.ThemeUtils;
import com.galnorio.ebobirthday.view.EditContactsRecyclerAdapter;
import com.galnorio.ebobirthday.view.ListTheme;
import com.galnorio.ebobirthday.view.ListThemeManager;
import com.galnorio.ebobirthday.viewmodel.EditContactsDatesViewModel;
import com.galnorio.ebocore.preferences.PreferenceInterface;
import com.google.common.base.Optional;

import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.inject.Inject;

/** A fragment representing a list of contacts and their respective contact dates. */
public class EditContactsDatesFragment extends Hilt_EditContactsDatesFragment
    implements EditContactsRecyclerAdapter.OnContextMenu {
  static final String TAG = "EditContactsDates";

  @Inject AnalyticsInterface analyticsInterface;

  @Inject BirthdayManager birthdayManager;

  @Inject ContactsInterface contactsInterface;

  @StorageModule.MainDatabase @Inject DataProvider store;

  @Inject DebugMenu debugMenu;

  @Inject FileLogger fileLogger;

  @Inject ListThemeManager listThemeManager;

  @Inject PeriodicUpdater periodicUpdater;

  @Inject PreferenceInterface preferenceInterface;

  /**
   * Set only in onCreateOptionsMenu, and null before that runs. The expand listener relies on it
   * already being assigned.
   */
  private EditText mNameFilterView;

  /** The loading view. */
  private View loadingView;

  /** The permission requesting view. */
  private View needPermissionView;

  /** The recycler view providing a list of all contacts. */
  private RecyclerView recyclerView;

  /** The view displayed if the list is empty. */
  private View emptyView;

  /**
   * Holds the value that ThemeUtils.restartOnThemeChange returned on the previous resume. It
   * starts at 0 and is fed back into that call each time.
   */
  private int curTheme = 0;

  /**
   * Constructs a new {@link EditContactsDatesFragment}.
   *
   * @return a new instance of the fragment.
   */
  public static EditContactsDatesFragment newInstance() {
    return new EditContactsDatesFragment();
  }

  /**
   * Obtained with ViewModelProvider(this), so one instance lives as long as the fragment and
   * survives configuration changes and view recreation.
   */
  private EditContactsDatesViewModel viewModel;

  // Mandatory constructor for instantiating the fragment.
  public EditContactsDatesFragment() {}

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Created here, before onCreateView, because the observers and click listeners set up there
    // all dereference it.
    viewModel = new ViewModelProvider(this).get(EditContactsDatesViewModel.class);
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Runs before inflate, so any style it applies to the activity is already in place when the
    // layout's views are created.
    ThemeUtils.setLocalStyle(requireActivity(), preferenceInterface);

    View view = inflater.inflate(R.layout.editdates_list, container, false);

    loadingView = view.findViewById(R.id.loading);
    needPermissionView = view.findViewById(R.id.no_permission);

    // The theme is read here only for the layout manager. onNewContacts reads it again for each
    // new adapter.
    ListTheme listTheme =
        ListThemeManager.getListTheme(listThemeManager.getListThemeId(requireActivity()));

    emptyView = view.findViewById(android.R.id.empty);
    recyclerView = view.findViewById(R.id.contact_recycler_view);
    RecyclerView.LayoutManager layoutManager =
        listTheme.layoutManagerFactory().create(requireActivity());
    recyclerView.setLayoutManager(layoutManager);
    // Tells RecyclerView that its own size does not depend on the adapter's contents, which lets
    // it skip a full relayout when items change.
    recyclerView.setHasFixedSize(true);
    // Lets a long press on the list open a context menu. Note that onResume later replaces the
    // listener this installs.
    registerForContextMenu(recyclerView);

    // The button hands the view model both the activity and the intent that launched it.
    view.findViewById(R.id.request_permission)
        .setOnClickListener(
            v -> viewModel.requestPermission(requireActivity(), requireActivity().getIntent()));

    // Without this the fragment's onCreateOptionsMenu and onOptionsItemSelected are never called.
    setHasOptionsMenu(true);

    // Start listening to ViewModel changes
    viewModel.getContacts().observe(getViewLifecycleOwner(), this::onNewContacts);
    // The loading and permission observers ignore the emitted value. updateState re-reads all
    // three LiveData because the right view depends on their combination.
    viewModel.getIsLoading().observe(getViewLifecycleOwner(), value -> updateState());
    viewModel
        .getShowPermissionRequest()
        .observe(getViewLifecycleOwner(), value -> updateState());

    return view;
  }

  /**
   * A new adapter is built for every emitted list, with the list theme looked up again, so the
   * current theme applies to the new items.
   */
  private void onNewContacts(List<EditContactsDatesViewModel.ContactListEntry> contacts) {
    ListTheme listTheme =
        ListThemeManager.getListTheme(listThemeManager.getListThemeId(requireActivity()));

    recyclerView.setAdapter(
        new EditContactsRecyclerAdapter(
            this,
            listTheme,
            contacts,
            this,
            preferenceInterface,
            viewModel,
            this::onListItemClick));

    // Needed here because whether the empty view or the list is shown depends on the list that
    // just arrived.
    updateState();
  }

  /**
   * Priority is permission first, then loading, then content, and a null Boolean counts as false.
   * For example, permission null and loading true show only the loading view. Permission true
   * hides everything else, whatever the loading state is.
   */
  private void updateState() {
    if (viewModel.getShowPermissionRequest().getValue() != null
        && viewModel.getShowPermissionRequest().getValue()) {
      loadingView.setVisibility(View.GONE);
      needPermissionView.setVisibility(View.VISIBLE);
      recyclerView.setVisibility(View.GONE);
      emptyView.setVisibility(View.GONE);
    } else if (viewModel.getIsLoading().getValue() != null && viewModel.getIsLoading().getValue()) {
      loadingView.setVisibility(View.VISIBLE);
      needPermissionView.setVisibility(View.GONE);
      recyclerView.setVisibility(View.GONE);
      emptyView.setVisibility(View.GONE);
    } else {
      // A null list counts as ready, so before the first emission the list view is shown, still
      // without an adapter. Only a non-null empty list shows emptyView.
      boolean ready =
          viewModel.getContacts().getValue() == null
              || !viewModel.getContacts().getValue().isEmpty();

      loadingView.setVisibility(View.GONE);
      needPermissionView.setVisibility(View.GONE);
      recyclerView.setVisibility(ready ? View.VISIBLE : View.GONE);
      emptyView.setVisibility(ready ? View.GONE : View.VISIBLE);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // The returned value is stored so the next resume compares against the theme that was active
    // this time.
    curTheme = ThemeUtils.restartOnThemeChange(getActivity(), curTheme);

    // Called before updateState so that any LiveData values the view model sets synchronously are
    // reflected straight away.
    viewModel.onResume();

    // Replaces the fragment listener installed by registerForContextMenu with the activity. From
    // the first resume on, context menu creation for the list is routed to the activity.
    recyclerView.setOnCreateContextMenuListener(getActivity());

    updateState();
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    Log.v(TAG, "Inflating options menu");
    inflater.inflate(R.menu.smallmenu, menu);
    // Debug entries are appended after smallmenu has been inflated, so they come after the regular
    // items.
    debugMenu.appendDebugMenu(requireActivity(), menu);
    Log.v(TAG, "Inflated options menu");

    // Assumes the contact_filter item's action view contains an EditText with id contact_name. If
    // it does not, this line throws.
    mNameFilterView =
        (EditText) menu.findItem(R.id.contact_filter).getActionView().findViewById(R.id.contact_name);
    // The saved filter is restored before the watcher is attached, so setting the text here does
    // not echo back into setFilter.
    mNameFilterView.setText(viewModel.getFilter());
    mNameFilterView.addTextChangedListener(
        new TextWatcher() {
          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {}

          @Override
          public void afterTextChanged(Editable s) {
            // Fires on every edit, one keystroke at a time, and always passes the field's full
            // current text.
            viewModel.setFilter(s.toString());
          }
        });

    menu.findItem(R.id.contact_filter)
        .setOnActionExpandListener(
            new MenuItem.OnActionExpandListener() {
              @Override
              public boolean onMenuItemActionCollapse(MenuItem item) {
                viewModel.onCollapseMenu();
                return true; // Return true to collapse action view
              }

              @Override
              public boolean onMenuItemActionExpand(MenuItem item) {
                Log.v(TAG, "Expanding menu...");

                // When it gets re-expanded, let's keep the text!
                mNameFilterView.setText(viewModel.getFilter());
                // Focus is requested before showSoftInput because the keyboard is shown for the
                // focused view.
                mNameFilterView.requestFocusFromTouch();

                InputMethodManager imm =
                    (InputMethodManager)
                        requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(mNameFilterView, 0);

                Log.v(TAG, "Expanding...");

                // An extra request to focus and setup the keyboard...
                mNameFilterView.post(
                    () -> {
                      Log.v(TAG, "FOCUS.");
                      // Runs on a later pass of the UI message queue, after the expansion has been
                      // handled. It repeats showSoftInput in case the first call came too early to
                      // take effect.
                      InputMethodManager imm1 =
                          (InputMethodManager)
                              requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                      imm1.showSoftInput(mNameFilterView, 0);
                    });

                // Makes the keyboard offer a Done action instead of a newline or next-field
                // action.
                mNameFilterView.setImeOptions(EditorInfo.IME_ACTION_DONE);
                return true; // Return true to expand action view
              }
            });
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The returned boolean tells the framework whether the item was consumed.
    return BirthdayHelper.handleBaseMenu(
        requireActivity(), contactsInterface, preferenceInterface, item);
  }

  public void onListItemClick(EditContactsDatesViewModel.ContactListEntry contactListEntry) {
    viewModel.onSelectItem(requireActivity(), contactListEntry);
  }

  @Override
  public void onContextMenu(
      EditContactsDatesViewModel.ContactListEntry contactListEntry, ContextMenu menu) {
    // The header is set first, so it still shows if fetching the intents fails below.
    menu.setHeaderTitle(contactListEntry.getName());

    // Handle exceptions...
    Optional<Intent> combinedIntentsOptional;
    // blockingGet blocks the UI thread until the intent lookup completes. On failure or
    // interruption the menu is left with only its header.
    try {
      combinedIntentsOptional =
          viewModel.getContextMenuIntent(requireContext(), contactListEntry).blockingGet();
    } catch (ExecutionException | InterruptedException e) {
      return;
    }

    // If no intent came back, no alternative items are added.
    if (combinedIntentsOptional.isPresent()) {
      // Adds one item for each activity that resolves the intent, with EboBirthday excluded as the
      // caller. Because the flags are 0, any items already in the alternative group are removed
      // first.
      menu.addIntentOptions(
          Menu.CATEGORY_ALTERNATIVE,
          0,
          0,
          new ComponentName(requireActivity(), EboBirthday.class),
          null,
          combinedIntentsOptional.get(),
          0,
          null);
    }
  }
}
