/*
 * Shows the birthday list screen as a fragment that renders whatever entries the view model
 * publishes. onCreateView binds the layout and subscribes to the view model's entries, loading and
 * filter LiveData and to the store's event types. Those changes go to onNewList, updateState and
 * updateFilterNote, which switch between the list, empty, filler and loading views. onResume
 * builds a fresh adapter from the current list theme and refills it from the cached entries, so
 * onNewList only reaches an adapter after a resume. The options menu feeds a name filter to the
 * view model, and a long press on an entry builds a context menu.
 */
package com.galnorio.ebobirthday;

import android.app.AlertDialog;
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

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.galnorio.analytics.AnalyticsInterface;
import com.galnorio.ebobirthday.activity.ImageChangerActivity;
import com.galnorio.ebobirthday.bgjobs.ContactPhotoLoader;
import com.galnorio.ebobirthday.databinding.MainlistBinding;
import com.galnorio.ebobirthday.debug.DebugMenu;
import com.galnorio.ebobirthday.debug.FileLogger;
import com.galnorio.ebobirthday.longjobs.ExportEvents;
import com.galnorio.ebobirthday.model.BirthdayEntry;
import com.galnorio.ebobirthday.model.BirthdayManager;
import com.galnorio.ebobirthday.model.ContactsInterface;
import com.galnorio.ebobirthday.model.DataProvider;
import com.galnorio.ebobirthday.model.EventType;
import com.galnorio.ebobirthday.services.NotificationInterface;
import com.galnorio.ebobirthday.storage.StorageModule;
import com.galnorio.ebobirthday.theme.ThemeUtils;
import com.galnorio.ebobirthday.tutorial.Tutorial;
import com.galnorio.ebobirthday.view.BirthdayListRecyclerAdapter;
import com.galnorio.ebobirthday.view.EventTypeImageProvider;
import com.galnorio.ebobirthday.view.ImportCalSetupActivity;
import com.galnorio.ebobirthday.view.ListEntryFormatter;
import com.galnorio.ebobirthday.view.ListTheme;
import com.galnorio.ebobirthday.view.ListThemeManager;
import com.galnorio.ebobirthday.viewmodel.EboBirthdayMainListViewModel;
import com.galnorio.ebocore.Strings;
import com.galnorio.ebocore.permissions.PermissionHandler;
import com.galnorio.ebocore.preferences.PreferenceInterface;
import com.galnorio.ebocore.time.Clock;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.inject.Inject;

/**
 * The main view of EboBirthday, also known as the "list of entries".
 * This extends the Android Fragment class.
 */
@AndroidEntryPoint
public class EboBirthdayMainList extends Hilt_EboBirthdayMainList
        implements BirthdayListRecyclerAdapter.OnContextMenu {
  /**
   * The injected fields are package-private so the members injector in the same package can assign
   * them directly, and they must be filled before any lifecycle method below reads them.
   */
  @Inject
  AnalyticsInterface analyticsInterface;
  @Inject
  BirthdayManager birthdayManager;
  @Inject
  ContactsInterface contactsInterface;
  @Inject
  ContactPhotoLoader contactPhotoLoader;
  @Inject
  Clock clock;
  /**
   * The MainDatabase qualifier selects which DataProvider binding is injected. Here it supplies
   * the live event types, event type names and the store handed to the image changer menu.
   */
  @StorageModule.MainDatabase
  @Inject
  DataProvider store;
  @Inject
  DebugMenu debugMenu;
  @Inject
  EventTypeImageProvider eventTypeImageProvider;
  @Inject
  FileLogger fileLogger;
  @Inject
  ListThemeManager listThemeManager;
  @Inject
  NotificationInterface notificationInterface;
  @Inject
  PermissionHandler permissionHandler;
  @Inject
  PreferenceInterface preferenceInterface;
  @Inject
  ListEntryFormatter listEntryFormatter;

  /**
   * Track the current theme and see if there's been a theme change.
   */
  private int curTheme = 0;

  private static final String TAG = "EboBirthday";

  /**
   * Our data that is shown in the list view.
   */
  private List<BirthdayEntry> entries;

  /**
   * Text field of the name filter in the options menu.
   */
  private EditText mNameFilterView;

  /**
   * Binds views used by this fragment.
   */
  private MainlistBinding binding;

  /**
   * Our viewmodel.
   */
  private EboBirthdayMainListViewModel viewModel;

  /**
   * The adapter that manages the entries of the list recycler view.
   */
  private BirthdayListRecyclerAdapter adapter;

  static EboBirthdayMainList newInstance() {
    // Takes no arguments; the injected fields are filled later by the dependency injection
    // framework, not here.
    return new EboBirthdayMainList();
  }

  /**
   * Updates the status views of the list, such as "the list is loading" or
   * "the list has no entries", and hands the new entries to the adapter.
   *
   * @param entries Updated list of entries.
   */
  private void onNewList(List<BirthdayEntry> entries) {
    // updateState looks views up through getView(), so without a view it would fail. The early
    // return also leaves the cached entries untouched.
    if (getView() == null) {
      return;
    }

    // updateState reads the list from viewModel.getEntries() rather than from this parameter, so
    // it works on the LiveData's current value.
    updateState();
    this.entries = entries;
    // The adapter stays null until the first onResume creates it, and onResume then submits the
    // entries kept in the field.
    if (adapter != null) {
      adapter.submitList(entries);
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // The request code, result code and returned data are ignored; the view model is only told
    // that an activity returned, with the hosting activity as context.
    viewModel.onActivityResult(requireActivity());
  }

  /**
   * Inflates the layout, sets up the click handlers and starts observing the view model.
   */
  @NonNull
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    // Apply a theme, if so desired.
    ThemeUtils.setLocalStyle(requireActivity(), preferenceInterface);

    // A ViewModelProvider scoped to this fragment returns the same view model across configuration
    // changes, so any state the view model holds outlives a recreated view.
    viewModel = new ViewModelProvider(this)
            .get(EboBirthdayMainListViewModel.class);

    // attachToRoot is false because the fragment framework adds the returned root view to the
    // container itself.
    binding = MainlistBinding.inflate(inflater, container, false);
    // A fixed size lets RecyclerView skip re-measuring itself when the adapter contents change.
    binding.birthdayList.setHasFixedSize(true);

    binding.addeventonly.setOnClickListener(
            v -> EboBirthdayMainListViewModel.addEventOnly(requireActivity()));

    // Register the list for the context menu
    binding.birthdayList.setOnCreateContextMenuListener(getActivity());

    binding.tutorial.setOnClickListener(
            view -> Tutorial.restartTutorial(requireActivity(), preferenceInterface));

    // The filter bar's type filter and sort order go straight to the view model, while a theme
    // choice goes through setThemeId, which recreates the activity.
    binding.filterBar.setFilterCallback(viewModel::setTypeFilter);

    binding.filterBar.setSortOrderCallback(viewModel::setSortOrder);

    binding.filterBar.setThemeCallback(this::setThemeId);

    // Each observer is bound to the view lifecycle owner, so it stops when the view is destroyed
    // and is attached again with the next view.
    viewModel.getEntries()
            .observe(getViewLifecycleOwner(), this::onNewList);

    viewModel.getIsFilterActive()
            .observe(getViewLifecycleOwner(), value -> updateFilterNote());

    viewModel.getIsLoading()
            .observe(getViewLifecycleOwner(), value -> updateState());

    // A change to event types only invalidates the options menu, so that onCreateOptionsMenu
    // rebuilds it.
    store.getEventTypesLive()
            .observe(getViewLifecycleOwner(), this::onEventTypesChanged);

    // A failed widget update is recorded in Crashlytics and swallowed, so the list still appears.
    try {
      EboBirthdayWidget.updateWidgets(requireActivity());
    } catch (Exception e) {
      FirebaseCrashlytics.getInstance().recordException(e);
    }

    // Without this call the fragment's onCreateOptionsMenu and onOptionsItemSelected would not be
    // invoked.
    setHasOptionsMenu(true);

    return binding.getRoot();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }

  /**
   * Resume the view. This will be called in particular when navigating between different parts of
   * this application, such as when hitting the "back" key.
   */
  @Override
  public void onResume() {
    super.onResume();

    // The previous theme value is passed in, and the returned value is stored for the next resume.
    // The field starts at 0.
    curTheme = ThemeUtils.restartOnThemeChange(getActivity(), curTheme);

    viewModel.onResume();

    // Give the list the focus again.
    getView().findViewById(R.id.birthday_list).requestFocus();

    updateFilterNote();

    listEntryFormatter.updateStyles(requireActivity());

    // The list theme is looked up from the saved theme id on every resume, so a theme picked
    // through setThemeId applies after the activity is recreated.
    final ListTheme listTheme = ListThemeManager.getListTheme(
            listThemeManager.getListThemeId(requireActivity()));
    // A new adapter is built on every resume. Item taps go to the view model's onItemSelected with
    // the activity, and this fragment is passed as the OnContextMenu callback.
    adapter = new BirthdayListRecyclerAdapter(this, eventTypeImageProvider, listTheme,
            entry -> viewModel.onItemSelected(requireActivity(), entry), listEntryFormatter, this);
    // The old sort order observer is removed first, so repeated resumes keep a single observer.
    // LiveData delivers its current value to a new active observer, which applies the sort order
    // to the new adapter right away.
    viewModel.getSortOrder().removeObservers(getViewLifecycleOwner());
    viewModel.getSortOrder().observe(getViewLifecycleOwner(), this::onSortOrderChanged);
    // The layout manager comes from the theme's factory, so each theme decides how items are laid
    // out.
    binding.birthdayList.setLayoutManager(listTheme.layoutManagerFactory().create(requireActivity()));
    binding.birthdayList.setAdapter(adapter);
    // The new adapter starts empty, so the last list received by onNewList is submitted again.
    // Before any list has arrived, nothing is submitted.
    if (entries != null) {
      adapter.submitList(entries);
    }
    binding.birthdayList.requestFocus();
    // Registering the list lets long presses open a context menu, and the adapter holds this
    // fragment as its OnContextMenu callback.
    registerForContextMenu(binding.birthdayList);
  }

  @Override
  public void onPause() {
    super.onPause();
    // The view model's state is saved each time the fragment leaves the foreground.
    viewModel.saveState();
  }

  private void onEventTypesChanged(ImmutableList<EventType> eventTypes) {
    requireActivity().invalidateOptionsMenu();
  }

  /**
   * Create the menu based on our XML.
   */
  @Override
  public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    inflater.inflate(R.menu.mainmenu, menu);
    debugMenu.appendDebugMenu(requireActivity(), menu);

    final MenuItem nameFilterItem = menu.findItem(R.id.filter);
    View actionView = nameFilterItem.getActionView();

    // Get the EditText view of the collapsed top menu.
    mNameFilterView = actionView.findViewById(R.id.name);
    // The text is restored before the watcher is attached, so this setText does not loop back into
    // viewModel.setFilter.
    mNameFilterView.setText(viewModel.getFilter());
    mNameFilterView.addTextChangedListener(new TextWatcher() {
      public void beforeTextChanged(CharSequence s, int start, int count,
                                    int after) {
      }

      public void onTextChanged(CharSequence s, int start,
                                int before, int count) {
      }

      // Each edit pushes the full current text to the view model; for example, typing "n" after
      // "a" sets the filter to "an".
      public void afterTextChanged(Editable s) {
        viewModel.setFilter(s.toString());
      }
    });

    final MenuItem toggleFilterBarItem = menu.findItem(R.id.toggle_filter_bar);
    toggleFilterBarItem.setOnMenuItemClickListener(this::toggleFilterBar);

    menu.findItem(R.id.filter).setOnActionExpandListener(
            new MenuItem.OnActionExpandListener() {
              @Override
              public boolean onMenuItemActionCollapse(MenuItem item) {
                // Collapsing the search field always clears the name filter, whatever text was
                // typed.
                viewModel.setFilter("");
                return true;
              }

              @Override
              public boolean onMenuItemActionExpand(MenuItem item) {
                Log.v(TAG, "Expanding menu...");
                // Reloading the saved filter into the field also passes through the watcher, which
                // sets the same value in the view model again.
                mNameFilterView.setText(viewModel.getFilter());

                mNameFilterView.requestFocusFromTouch();
                InputMethodManager inputManager = (InputMethodManager)
                        requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is requested now and again in a posted runnable that runs on a
                // later pass of the message queue, once the field has been laid out.
                inputManager.showSoftInput(mNameFilterView, 0);
                Log.v(TAG, "Expanding...");
                // Request the soft keyboard once more after the view has been laid out.
                mNameFilterView.post(() -> {
                  InputMethodManager imm = (InputMethodManager)
                          requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                  imm.showSoftInput(mNameFilterView, 0);
                });
                mNameFilterView.setImeOptions(EditorInfo.IME_ACTION_DONE);
                return true;
              }
            });

    // When the menu is rebuilt with a non-empty filter, for example after invalidateOptionsMenu,
    // the field is expanded again so the filter stays visible. Expanding runs
    // onMenuItemActionExpand above.
    if (!viewModel.getFilter().isEmpty()) {
      menu.findItem(R.id.filter).expandActionView();
    }
  }

  /**
   * Called by the Activity when the menu is about to be displayed.
   * Hides the tutorial entry while the tutorial is visible.
   */
  @Override
  public void onPrepareOptionsMenu(@NonNull Menu menu) {
    MenuItem tutorialItem = menu.findItem(R.id.tutorial);
    // The null check allows menus that lack the tutorial item.
    if (tutorialItem != null) {
      tutorialItem.setVisible(!Tutorial.isVisible(preferenceInterface));
    }
    super.onPrepareOptionsMenu(menu);
  }

  private void updateFilterNote() {
    // Shows the note based on getIsFilterActive, whose value must be non-null because it is
    // unboxed here.
    getView().findViewById(R.id.filter_active)
            .setVisibility(viewModel.getIsFilterActive().getValue() ? View.VISIBLE : View.GONE);
  }

  /* To be called after a change of the data of viewModel.
  */
  private void updateState() {
    // getIsLoading and getEntries must already hold non-null values, because the first is unboxed
    // and the second is dereferenced. While loading, only the loading view is shown.
    if (viewModel.getIsLoading().getValue()) {
      getView().findViewById(R.id.list_empty).setVisibility(View.GONE);
      getView().findViewById(R.id.dummy_filler).setVisibility(View.GONE);
      getView().findViewById(R.id.birthday_list).setVisibility(View.GONE);
      getView().findViewById(R.id.addeventonly).setVisibility(View.GONE);
      getView().findViewById(R.id.loading).setVisibility(View.VISIBLE);
      return;
    }

    // Here "filter active" means only a non-empty name filter, unlike updateFilterNote. With no
    // entries and filter "an", dummy_filler shows while list_empty and the list are hidden; with
    // no entries and no filter, list_empty shows instead.
    boolean isEmpty = viewModel.getEntries().getValue().isEmpty();
    boolean isFilterActive = !Strings.isEmpty(viewModel.getFilter());

    getView().findViewById(R.id.list_empty).setVisibility(
            (isEmpty && !isFilterActive) ? View.VISIBLE : View.GONE);
    getView().findViewById(R.id.dummy_filler).setVisibility(
            (isEmpty && isFilterActive) ? View.VISIBLE : View.GONE);
    getView().findViewById(R.id.birthday_list).setVisibility(isEmpty ? View.GONE : View.VISIBLE);

    // Outside loading, the add button is always shown, whether or not there are entries.
    getView().findViewById(R.id.addeventonly).setVisibility(View.VISIBLE);

    getView().findViewById(R.id.loading).setVisibility(View.GONE);
  }

  /**
   * Called when the user picks a menu.
   */
  @Override
  public boolean onOptionsItemSelected(@NonNull MenuItem item) {
    // Handle menu entry common to both list and detailed view.
    if (BirthdayHelper.handleBaseMenu(requireActivity(),
            contactsInterface, preferenceInterface, item)) {
      return true;
    }

    // Shared menu entries are handled first by BirthdayHelper. The rest start activities either by
    // action string, which the system resolves to whichever activity declares that action, or by
    // explicit class, and unmatched ids fall back to super.
    if (item.getItemId() == R.id.updatedatabase) {
      Intent intent = new Intent("com.galnorio.ebobirthday.longjobs.ParseNotes.PARSE", null);
      startActivity(intent);
      return true;
    } else if (item.getItemId() == R.id.importcsv) {
      Intent intent = new Intent("com.galnorio.ebobirthday.CSV_IMPORT_FRONTEND", null);
      startActivity(intent);
      return true;
    } else if (item.getItemId() == R.id.what_no_facebook) {
      showWhatNoFacebook();
      return true;
    } else if (item.getItemId() == R.id.importcalendar) {
      Intent intent = new Intent(getActivity(), ImportCalSetupActivity.class);
      startActivity(intent);
      return true;
    } else if (item.getItemId() == R.id.exportcsv) {
      Intent intent = new Intent("com.galnorio.ebobirthday.CSV_EXPORT_FRONTEND", null);
      startActivity(intent);
      return true;
    } else if (item.getItemId() == R.id.exportevents) {
      Intent intent = new Intent(getActivity(), ExportEvents.class);
      startActivity(intent);
      return true;
    } else if (item.getItemId() == R.id.updatenotes) {
      Intent intent = new Intent("com.galnorio.ebobirthday.longjobs.UpdateNotes.UPDATE", null);
      startActivity(intent);
      return true;
    } else if (item.getItemId() == R.id.tutorial) {
      Tutorial.restartTutorial(requireActivity(), preferenceInterface);
      return true;
    }

    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onContextMenu(BirthdayEntry entry, ContextMenu menu) {
    // The header title comes from the view model.
    menu.setHeaderTitle(viewModel.getContextMenuTitle(entry));

    if (viewModel.showContextContactOptions(entry)) {
      try {
        // get() waits until the view model's future completes. On failure the error is logged and
        // the contact options are left out, while the remaining items are still added.
        Optional<Intent> optionalIntent = viewModel.getViewContactIntent(entry, true).get();
        if (optionalIntent.isPresent()) {
          // addIntentOptions adds one item per activity that can handle the intent, placed in the
          // alternative category, with EboBirthday named as the caller component.
          menu.addIntentOptions(Menu.CATEGORY_ALTERNATIVE, 0, 0,
                  new ComponentName(requireActivity(), EboBirthday.class), null,
                  optionalIntent.get(), 0, null);
        }
      } catch (ExecutionException | InterruptedException e) {
        Log.e(TAG, "Error getting contact intent", e);
      }
    }

    for (EboBirthdayMainListViewModel.MenuEntry menuEntry :
            viewModel.getContextMenuOptions(entry)) {
      MenuItem item = menu.add(menuEntry.getLabel());
      // An option with an intent launches that intent when picked. Otherwise the click runs its
      // action if one exists, and returns true so the click counts as handled even without an
      // action.
      if (menuEntry.getIntent() != null) {
        item.setIntent(menuEntry.getIntent());
      } else {
        item.setOnMenuItemClickListener(e -> {
          if (menuEntry.getAction() != null) {
            menuEntry.getAction().run();
          }
          return true;
        });
      }
    }

    // Apply image changer menu.
    ImageChangerActivity.addMenuOptions(requireActivity(), store, menu, entry);

    // Add shopping list item.
    final int eventTypeId = entry.eventTypeId();
    final String personName = entry.personName();
    // The shopping list item gets the person's name and the event type's display name, which the
    // store resolves from the entry's event type id.
    ShoppingListInterface.addShoppingListMenuItem(requireActivity(), analyticsInterface, menu,
            personName, store.getEventTypeName(requireActivity(), eventTypeId));
  }

  private void setThemeId(ListThemeManager.ListThemeId listThemeId) {
    // The choice is saved before recreate so the new activity reads it, and onResume then builds
    // the adapter and layout manager from it.
    listThemeManager.setCurrentTheme(listThemeId);
    requireActivity().recreate();
  }

  private boolean toggleFilterBar(MenuItem menuItem) {
    // A visible bar becomes gone and any other state becomes visible, so an invisible bar would
    // also be shown. Returning true marks the click as handled.
    boolean isVisible = binding.filterBar.getVisibility() == View.VISIBLE;
    binding.filterBar.setVisibility(isVisible ? View.GONE : View.VISIBLE);
    return true;
  }

  private void onSortOrderChanged(Integer sortOrder) {
    // Null values are ignored. The adapter exists because this observer is registered only in
    // onResume, after the adapter is created.
    if (sortOrder != null) {
      adapter.setSortOrder(sortOrder);
    }
  }

  /**
   * Shows the "what no facebook" dialog.
   */
  private void showWhatNoFacebook() {
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    // The OK button's listener is empty, and the dialog closes on the button press by itself.
    builder.setMessage(R.string.facebook_privacy_dialog).setPositiveButton(R.string.okay,
            (dialog, which) -> {
            });
    AlertDialog alert = builder.create();
    alert.show();
  }

  /**
   * When a context menu item of an entry in the list was called.
   */
  @Override
  public boolean onContextItemSelected(@NonNull MenuItem item) {
    // The image changer gets the first chance at the item, and anything it does not handle goes to
    // the default handling.
    if (ImageChangerActivity.onContextItemSelected(getActivity(), item)) {
      return true;
    }

    return super.onContextItemSelected(item);
  }
}
