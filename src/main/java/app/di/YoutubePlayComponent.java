/*
 * Subcomponent type for injecting YoutubePlayActivity, with the factory interface
 * YoutubePlayBuilderImpl implements.
 */
package app.di;

import dagger.android.AndroidInjector;
import quavabex.movies.hanju.ui.cloak.detail.YoutubePlayActivity;

public interface YoutubePlayComponent extends AndroidInjector<YoutubePlayActivity> {
    interface Builder extends AndroidInjector.Factory<YoutubePlayActivity> {
    }
}
