// Stand-in for androidx.hilt:hilt-lifecycle-viewmodel (not served): the two modules the Hilt component names, empty.
package androidx.hilt.lifecycle;

import dagger.Module;

public final class ViewModelFactoryModules {
    @Module
    public abstract static class ActivityModule {
    }

    @Module
    public abstract static class FragmentModule {
    }
}
