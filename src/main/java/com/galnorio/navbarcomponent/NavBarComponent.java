package com.galnorio.navbarcomponent;

import android.content.res.Configuration;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

/**
 * A component that renders all the logic for the navbar.
 */
public class NavBarComponent implements DrawerLayout.DrawerListener,
        NavigationView.OnNavigationItemSelectedListener {
    /**
     * Set only by setupNavDrawer, so it is null until that call.
     */
    protected NavigationView navigationView;

    private DrawerLayout drawer;
    private ActionBarDrawerToggle drawerToggle;
    private final int drawerLayoutViewId;
    private final int navViewId;
    protected final AppCompatActivity activity;

    /**
     * Interface the Activity has to implement if it has a navigation menu you wish to modify.
     */
    public interface NavMenuExtension {
        void modifyNavMenu(@NonNull Menu menu);

        boolean handleNavMenuItem(MenuItem item);
    }

    /**
     * Only stores the view IDs. Views are looked up later, so this can be built before the layout
     * is set.
     */
    public NavBarComponent(AppCompatActivity activity,
                           @IdRes int drawerLayoutViewId,
                           @IdRes int navViewId) {
        this.activity = activity;
        this.drawerLayoutViewId = drawerLayoutViewId;
        this.navViewId = navViewId;
    }

    /**
     * Notify a back button was pressed.
     *
     * @return True if the drawer was open and got closed. In this case, the caller should do
     * nothing further.
     */
    public boolean onBackPressed() {
        final DrawerLayout drawerLayout = activity.findViewById(drawerLayoutViewId);
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
            return true;
        }
        /* Falls through to the default action in the activity */
        return false;
    }

    /**
     * Setup the whole navigation drawer logic.
     *
     * @param toolbarOrNull An optional Toolbar to link to the navDrawer. Can be null.
     */
    public void setupNavDrawer(@Nullable Toolbar toolbarOrNull) {
        // Must run after the layout is set, since both views are found by ID. With a toolbar, the
        // toggle also drives the toolbar's navigation button.
        drawer = (DrawerLayout) activity.findViewById(drawerLayoutViewId);

        if (toolbarOrNull != null) {
            this.drawerToggle = new ActionBarDrawerToggle(
                    activity, drawer, toolbarOrNull,
                    R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        } else {
            this.drawerToggle = new ActionBarDrawerToggle(activity,
                    drawer,
                    R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        }
        // The toggle listens to the drawer. syncState matches the drawer icon to the current open
        // or closed state.
        drawer.addDrawerListener(drawerToggle);
        drawer.addDrawerListener(this);

        this.drawerToggle.syncState();

        /* Set up NavigationView */
        navigationView = activity.findViewById(navViewId);
        navigationView.setNavigationItemSelectedListener(this);
    }

    /**
     * Call from the activity's onPostCreate after setupNavDrawer, because the menu hook reads
     * navigationView, which is null before setup. syncState is repeated because restored drawer
     * state is known only at this point.
     */
    public void onPostCreate() {
        if (drawerToggle != null) {
            drawerToggle.syncState();
        }

        /* Let the activity modify the menu */
        if (activity instanceof NavMenuExtension) {
            ((NavMenuExtension) activity).modifyNavMenu(navigationView.getMenu());
        }
    }

    /**
     * Forward from the activity so the toggle can update its icon after a configuration change.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        if (drawerToggle != null) {
            drawerToggle.onConfigurationChanged(newConfig);
        }
    }

    /**
     * True means the toggle consumed the item, and the activity should stop handling it.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        if (drawerToggle != null) {
            return drawerToggle.onOptionsItemSelected(item);
        }
        return false;
    }

    /**
     * Return true if event to be gobbled.
     */
    protected boolean handleMenuItem(MenuItem menuItem) {
        return false;
    }

    /**
     * Empty drawer hooks for subclasses to override.
     */
    @Override
    public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

    }

    @Override
    public void onDrawerOpened(@NonNull View drawerView) {

    }

    @Override
    public void onDrawerClosed(@NonNull View drawerView) {

    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }

    /**
     * Order: the activity handler first, then handleMenuItem, then the default. Every path closes
     * the drawer and returns true, so the tapped item is always shown as selected.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        /*
         * The activity can optionally define a handler. If so, it gets the first chance.
         */
        if (activity instanceof NavMenuExtension) {
            if (((NavMenuExtension) activity).handleNavMenuItem(menuItem)) {
                /*
                 * The activity above handled the navbar menu item, so let's exit here.
                 */
                closeDrawer();
                return true;
            }
        }

        if (handleMenuItem(menuItem)) {
            /*
             * Event gobbled. Nothing more to do.
             */
            closeDrawer();
            return true;
        }

        menuItem.getItemId();

        closeDrawer();

        /*
         * This menu item gobbled the event. Nothing remains to be done.
         */
        return true;
    }

    private void closeDrawer() {
        drawer.closeDrawer(GravityCompat.START);
    }
}
