/*
 * Registers the main list view model with Hilt under its fully qualified class name: BindsModule
 * puts it into a map of ViewModel keyed by that string, and KeyModule adds the same string to a
 * set of keys. The two strings must stay identical for the lookup to match.
 */
package com.galnorio.ebobirthday.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

/**
 * Hilt modules that register the view model and its key.
 */
public final class EboBirthdayMainListViewModel_HiltModules {
    private EboBirthdayMainListViewModel_HiltModules() {
    }

    @Module
    public abstract static class BindsModule {
        private BindsModule() {
        }

        @Binds
        @IntoMap
        @StringKey("com.galnorio.ebobirthday.viewmodel.EboBirthdayMainListViewModel")
        public abstract ViewModel binds(EboBirthdayMainListViewModel vm);
    }

    @Module
    public static final class KeyModule {
        private KeyModule() {
        }

        @Provides
        @IntoSet
        public static String provide() {
            return "com.galnorio.ebobirthday.viewmodel.EboBirthdayMainListViewModel";
        }
    }
}
