/*
 * Main screen activity that hosts a two-page ViewPager2 with matching tabs, a navigation drawer
 * and a troubleshooter overlay. onCreate applies the theme, builds the nav bar and view model, and
 * runs the view model's initial flow on the launch intent. It then inflates the layout, wires the
 * pager, tabs and drawer, and starts the observers and the data change monitor. Alert state from
 * the view model shows either a what's-new dialog or a nag screen, and the user domain's state
 * toggles the sync menu items. Options, back, configuration and post-create events are passed on
 * to the nav bar.
 */
package com.galnorio.ebobirthday;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.galnorio.analytics.AnalyticsInterface;
import com.galnorio.ebobirthday.activity.DonationActivity;
import com.galnorio.ebobirthday.activity.StartSyncingActivity;
import com.galnorio.ebobirthday.activity.StopSyncingActivity;
import com.galnorio.ebobirthday.billing.DonationHandler;
import com.galnorio.ebobirthday.config.BirthdayRemoteConfig;
import com.galnorio.ebobirthday.debug.FileLogger;
import com.galnorio.ebobirthday.model.AlertState;
import com.galnorio.ebobirthday.model.DataProvider;
import com.galnorio.ebobirthday.services.DataChangeMonitor;
import com.galnorio.ebobirthday.storage.BirthdayDomain;
import com.galnorio.ebobirthday.storage.StorageModule;
import com.galnorio.ebobirthday.theme.ThemeUtils;
import com.galnorio.ebobirthday.tutorial.EboBirthdayTutorial;
import com.galnorio.ebobirthday.tutorial.Tutorial;
import com.galnorio.ebobirthday.view.EboBirthdayNavComponent;
import com.galnorio.ebobirthday.view.NagScreen;
import com.galnorio.ebobirthday.view.TroubleshooterOverlay;
import com.galnorio.ebobirthday.view.WhatsNewDialog;
import com.galnorio.ebobirthday.viewmodel.EboBirthdayViewModel;
import com.galnorio.ebocore.metrics.UserTenure;
import com.galnorio.ebocore.permissions.PermissionHandler;
import com.galnorio.ebocore.preferences.PreferenceInterface;
import com.galnorio.ebocore.time.Clock;
import com.galnorio.navbarcomponent.NavBarComponent;
import com.galnorio.storage.domain.Domain;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import javax.inject.Inject;

public class EboBirthday extends Hilt_EboBirthday implements NavBarComponent.NavMenuExtension {
	/**
	 * Dagger2-injected parameters.
	 */
	@StorageModule.MainDatabase @Inject DataProvider store;
	@Inject PreferenceInterface preferenceInterface;
	@Inject AnalyticsInterface analyticsInterface;
	@Inject BirthdayRemoteConfig remoteConfig;
	@Inject DonationHandler donationHandler;
	@Inject PermissionHandler permissionHandler;
	@Inject Clock clock;
	@Inject DataChangeMonitor dataChangeMonitor;
	@Inject FileLogger fileLogger;
	@Inject BirthdayDomain domain;
	@Inject UserTenure userTenure;
	@Inject EboBirthdayNavComponent.Factory eboBirthdayNavComponentFactory;

	private TroubleshooterOverlay troubleshooterOverlay;
	private EboBirthdayNavComponent navBar;

	/**
	 * Both items stay null unless modifyNavMenu adds them, which it does only with Firebase
	 * enabled. updateNavMenu therefore checks each one for null.
	 */
	private MenuItem startSyncingItem;
	private MenuItem stopOnlineSyncItem;

	public static final String START_AND_CLEAR =
			"com.galnorio.ebobirthday.EboBirthday.START_AND_CLEAR";
	public static final String PREFERENCES_ALTERNATE_BACKGROUND = 
			"AlternateBackground";

	/**
	 * Holds the value returned by the last restartOnThemeChange call, starting from 0.
	 */
	private int curTheme = 0;
	/**
	 * Set only when the pager creates page 0, so it is null before then.
	 */
	public EboBirthdayMainList mMainList;

	private EboBirthdayViewModel viewModel;
	private TabLayout tabLayout;

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Results go to the permission handler after the framework's own handling, together with
		// this activity.
		permissionHandler.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The theme is set before setContentView so the inflated views pick up the chosen style.
		ThemeUtils.setLocalStyle(this, preferenceInterface);

		// navBar must exist before onPostCreate, options, back and configuration events, since all
		// of them use it.
		navBar = eboBirthdayNavComponentFactory.create(this);

		fileLogger.log("Main activity created");
		userTenure.onLaunch();

		// ViewModelProvider returns the same view model across configuration changes.
		// performInitialFlow still runs on every onCreate, including a recreation.
		viewModel = new ViewModelProvider(this).get(EboBirthdayViewModel.class);

		Intent intent = getIntent();
		viewModel.performInitialFlow(this, intent);

		setContentView(R.layout.mastertab);
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		// The FragmentManager argument is not used; the adapter binds to this activity through
		// super(EboBirthday.this).
		EboViewPagerAdapter viewPagerAdapter = new EboViewPagerAdapter(getSupportFragmentManager());
		ViewPager2 viewPager = findViewById(R.id.pager);
		viewPager.setAdapter(viewPagerAdapter);
		// Swiping to the contacts page or back moves the tutorial on where a page asks for it.
		viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
			@Override
			public void onPageSelected(int position) {
				// Position 1 fires the contacts trigger; any other position, here only 0, fires
				// the main-list trigger.
				Tutorial.executeTrigger(position == 1 ? EboBirthdayTutorial.TRIGGER_SWIPE_TO_CONTACTS
						: EboBirthdayTutorial.TRIGGER_SWIPE_TO_MAIN_LIST);
			}
		});

		tabLayout = findViewById(R.id.tabs);

		// Titles are looked up by position, so TAB_TITLES needs one entry per page, two as
		// getItemCount returns.
		TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(tabLayout, viewPager,
				(tab, position) -> tab.setText(getString(TAB_TITLES[position])));
		tabLayoutMediator.attach();

		navBar.setupNavDrawer(toolbar);

		// The observer is tied to this activity's lifecycle, so alerts reach onAlertChanged only
		// while it is active.
		viewModel.getAlertState().observe(this, this::onAlertChanged);

		Tutorial.setupTutorial(this, preferenceInterface, findViewById(android.R.id.content), EboBirthdayTutorial.tutorialPages);

		troubleshooterOverlay = new TroubleshooterOverlay(this, analyticsInterface, clock, store, preferenceInterface);
		troubleshooterOverlay.onCreate();

		dataChangeMonitor.start();

		// Every change in user login state re-runs updateNavMenu, so the sync items follow the
		// data connection.
		domain.getSubDomain(Domain.IdDomain.USER).getState().observe(this, loginState -> {
			updateNavMenu();
		});
	}

	/**
	 * Titles of the two tabs, in page order.
	 */
	private static final int[] TAB_TITLES = new int[]{
			R.string.dates,
			R.string.contacts
	};

	public class EboViewPagerAdapter extends FragmentStateAdapter {
		EboViewPagerAdapter(FragmentManager fm) {
			super(EboBirthday.this);
		}

		@NonNull
		@Override
		public Fragment createFragment(int position) {
			switch (position) {
				default:
					// Any position other than 0 or 1 throws.
					throw new IndexOutOfBoundsException();

				case 0:
					mMainList = EboBirthdayMainList.newInstance();
					return mMainList;

				case 1:
					return EditContactsDatesFragment.newInstance();
			}
		}

		@Override
		public int getItemCount() {
			// Must match the length of TAB_TITLES and the cases in createFragment.
			return 2;
		}
	}

	@Override
	protected void onPostCreate(@Nullable Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		navBar.onPostCreate();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The troubleshooter is handled here before the nav bar sees the item, and again in
		// handleNavMenuItem for the drawer.
		if (item.getItemId() == R.id.troubleshooter) {
			troubleshooterOverlay.restartTroubleshooter();
			return true;
		}

		if (navBar.onOptionsItemSelected(item)) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		// The null check lets back presses through to the default behaviour when no nav bar exists
		// yet.
		if (navBar != null && navBar.onBackPressed()) {
			return;
		}

		super.onBackPressed();
	}

	@Override
	public void modifyNavMenu(Menu menu) {
		// Without Firebase the sync items are never added, so their fields stay null and
		// updateNavMenu skips them.
		if (remoteConfig.isFirebaseEnabled()) {
			startSyncingItem = menu.add(0, R.id.start_syncing, 0, R.string.start_syncing_data)
					.setIcon(ThemeUtils.resolveAttribute(this, R.attr.navbar_sync));

			stopOnlineSyncItem = menu.add(0, R.id.stop_online_sync, 0, R.string.never_sync_again)
					.setIcon(ThemeUtils.resolveAttribute(this, R.attr.navbar_sync_off));

			// Sets the initial visibility as soon as the items exist, without waiting for a login
			// state change.
			updateNavMenu();
		}

		menu.add(0, R.id.tutorial, 0, R.string.tutorial)
				.setIcon(ThemeUtils.resolveAttribute(this, R.attr.navbar_tutorial));
		menu.add(0, R.id.troubleshooter, 0, R.string.troubleshooter)
				.setIcon(ThemeUtils.resolveAttribute(this, R.attr.navbar_troubleshooter));
		menu.add(0, R.id.donation, 0, R.string.make_a_donation)
				.setIcon(ThemeUtils.resolveAttribute(this, R.attr.navbar_donation));
	}

	private void updateNavMenu() {
		// A null connection counts as not remote, so Start syncing shows and Stop is hidden; a
		// remote connection shows the reverse.
		boolean isDataConnectionRemote = domain.getUserDataConnection() != null &&
				domain.getUserDataConnection().isRemote();

		if (startSyncingItem != null) {
			startSyncingItem.setVisible(!isDataConnectionRemote);
		}

		if (stopOnlineSyncItem != null) {
			stopOnlineSyncItem.setVisible(isDataConnectionRemote);
		}
	}

	@Override
	public boolean handleNavMenuItem(MenuItem item) {
		// Only tutorial and troubleshooter return true. The donation and sync branches start their
		// activities and then reach return false.
		if (item.getItemId() == R.id.tutorial) {
			Tutorial.restartTutorial(this, preferenceInterface);
			return true;
		}

		if (item.getItemId() == R.id.troubleshooter) {
			troubleshooterOverlay.restartTroubleshooter();
			return true;
		}

		if (item.getItemId() == R.id.donation) {
			startActivity(new Intent(this, DonationActivity.class));
		}

		if (item.getItemId() == R.id.start_syncing) {
			startActivity(new Intent(this, StartSyncingActivity.class));
		}

		if (item.getItemId() == R.id.stop_online_sync) {
			startActivity(new Intent(this, StopSyncingActivity.class));
		}

		return false;
	}

	@Override
	public void onConfigurationChanged(@NonNull Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		navBar.onConfigurationChanged(newConfig);
	}

	private void onAlertChanged(AlertState alertState) {
		// A what's-new message takes priority; the nag screen shows only when there is no message
		// and the state asks for it.
		if (alertState.getWhatsNewMessage() != null) {
			WhatsNewDialog.showDialog(this, alertState.getWhatsNewMessage(), preferenceInterface);
		} else if (alertState.isShowNagScreen()) {
			NagScreen.showNagScreen(this, analyticsInterface, preferenceInterface, viewModel);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Stores the returned theme marker so the next resume compares against it.
		curTheme = ThemeUtils.restartOnThemeChange(this, curTheme);
	}
}
