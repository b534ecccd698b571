/*
 * Subcomponent type for injecting FavouriteActivity, plus the factory interface that
 * FavouriteBuilderImpl implements.
 */
package app.di;

import dagger.android.AndroidInjector;
import quavabex.movies.hanju.ui.favourite.FavouriteActivity;

public interface FavouriteComponent extends AndroidInjector<FavouriteActivity> {

    interface Builder extends AndroidInjector.Factory<FavouriteActivity> {
    }
}
