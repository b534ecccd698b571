/*
 * Supplies a MovieRepo from ProviderModule.createFavouriteRepo each time get() runs, with no
 * caching of its own. DaggerAppComponent wraps the factory in DoubleCheck, which makes the
 * repository one instance per component.
 */
package app.di;

import app.ui.history.MovieRepo;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ProvideFavouriteRepoFactory implements Factory<MovieRepo> {
  public final ProviderModule module;

  public ProvideFavouriteRepoFactory(ProviderModule module) {
    this.module = module;
  }

  @Override
  public MovieRepo get() {
    return provideFavouriteRepo(module);
  }

  // Called once from DaggerAppComponent.initialize with that component's module.
  public static ProvideFavouriteRepoFactory create(ProviderModule module) {
    return new ProvideFavouriteRepoFactory(module);
  }

  public static MovieRepo provideFavouriteRepo(ProviderModule module) {
    // The value comes from createFavouriteRepo; a null result throws NullPointerException, so get()
    // never returns null.
    return Preconditions.checkNotNull(
        module.createFavouriteRepo(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
