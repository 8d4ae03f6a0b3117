package com.galnorio.ebobirthday.view;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.galnorio.ebobirthday.BirthdayHelper;
import com.galnorio.ebobirthday.R;
import com.galnorio.ebobirthday.activity.PreferenceHoneycombActivity;
import com.galnorio.ebobirthday.model.ContactsInterface;
import com.galnorio.ebobirthday.storage.BirthdayDomain;
import com.galnorio.ebocore.preferences.PreferenceInterface;
import com.galnorio.navbarcomponent.NavBarComponent;
import com.galnorio.storage.view.AccountInfoView;
import com.google.common.base.Preconditions;

import javax.inject.Inject;
import javax.inject.Singleton;

/*
 * This class is the main entry point to create the navigation bar for this app. It extrapolates some
 * info from what was stored in the domain and adds it into the bar. In addition, it also handles to
 * some extent what happens when we click on a menu item.
 */
public class EboBirthdayNavComponent extends NavBarComponent {
    // The interface to access contact info
    private final ContactsInterface contactsInterface;

    // The interface to access preferences
    private final PreferenceInterface preferenceInterface;

    // The app's domain
    private final BirthdayDomain domain;

    // Use the Factory to create this object.
    EboBirthdayNavComponent(AppCompatActivity activity, ContactsInterface contactsInterface,
                            BirthdayDomain domain, PreferenceInterface preferenceInterface) {
        super(activity, R.id.drawer_layout, R.id.nav_view);

        // Null dependencies fail here at construction rather than later, when a menu item or the
        // drawer first uses them.
        this.contactsInterface = Preconditions.checkNotNull(contactsInterface);
        this.domain = Preconditions.checkNotNull(domain);
        this.preferenceInterface = Preconditions.checkNotNull(preferenceInterface);
    }

    @Override
    public void onPostCreate() {
        super.onPostCreate();

        // The navigation view must be a NavDrawerView, otherwise this cast throws.
        AccountInfoView accountInfoView = ((NavDrawerView) navigationView).getAccountInfoView();
        accountInfoView.setOfflineUserImageRes(R.drawable.icon);
        // The activity is passed with the connection info, so the drawer header follows the user
        // subdomain's connection state.
        accountInfoView.setConnectionInfoLiveData(activity,
                domain.getUserSubDomain().getConnectionInfoLiveData());

        // The account expansion toggle is never offered in this drawer.
        accountInfoView.getExpansionToggleView().setVisibility(View.GONE);

    }

    /**
     * Settings and help are consumed here and return true. Every other id is left to the base
     * class.
     */
    @Override
    public boolean handleMenuItem(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_settings) {
            Intent prefIntent = new Intent(activity, PreferenceHoneycombActivity.class);
            activity.startActivity(prefIntent);
            return true;
        } else if (id == R.id.help) {
            BirthdayHelper.showHelp(activity,  preferenceInterface, false);
            return true;
        }

        return super.handleMenuItem(item);
    }

    /**
     * Dagger injects the shared dependencies once. The activity is supplied per call, since each
     * activity needs its own component.
     */
    @Singleton
    public static class Factory {
        // The interface to access contact info
        private final ContactsInterface contactsInterface;

        // The domain managing all the info in the app
        private final BirthdayDomain domain;

        // The interface to access the app's preferences.
        private final PreferenceInterface preferenceInterface;

        @Inject
        public Factory(ContactsInterface contactsInterface, BirthdayDomain domain,
                PreferenceInterface preferenceInterface) {
            this.contactsInterface = Preconditions.checkNotNull(contactsInterface);
            this.domain = Preconditions.checkNotNull(domain);
            this.preferenceInterface = Preconditions.checkNotNull(preferenceInterface);
        }

        /**
         * Every call builds a new component, while all of them share the same contacts, domain and
         * preference objects.
         */
        public EboBirthdayNavComponent create(AppCompatActivity activity) {
            return new EboBirthdayNavComponent(activity, contactsInterface, domain,
                    preferenceInterface);
        }
    }
}
