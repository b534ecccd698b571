/*
 * Subcomponent type for injecting DetailActivity, with the factory type its builder implements.
 */
package app.di;

import dagger.android.AndroidInjector;
import quavabex.movies.hanju.ui.detail.DetailActivity;

public interface DetailComponent extends AndroidInjector<DetailActivity> {

    interface Builder extends AndroidInjector.Factory<DetailActivity> {
    }
}
