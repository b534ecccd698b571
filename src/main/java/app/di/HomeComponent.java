/*
 * Subcomponent type for injecting HomeFragment, with the factory interface HomeBuilderImpl
 * implements.
 */
package app.di;

import dagger.android.AndroidInjector;
import quavabex.movies.hanju.ui.home.HomeFragment;

public interface HomeComponent extends AndroidInjector<HomeFragment> {

    interface Builder extends AndroidInjector.Factory<HomeFragment> {
    }
}
