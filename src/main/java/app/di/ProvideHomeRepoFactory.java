/*
 * Supplies a HomeRepository from ProviderModule.createHomeRepo on each get(), without caching.
 * DaggerAppComponent wraps it in DoubleCheck, so HomeViewModel instances in one component share
 * one repository.
 */
package app.di;

import app.home.adapter.HomeRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ProvideHomeRepoFactory implements Factory<HomeRepository> {
  public final ProviderModule module;

  public ProvideHomeRepoFactory(ProviderModule module) {
    this.module = module;
  }

  @Override
  public HomeRepository get() {
    return provideHomeRepo(module);
  }

  // Called once from DaggerAppComponent.initialize with that component's own module.
  public static ProvideHomeRepoFactory create(ProviderModule module) {
    return new ProvideHomeRepoFactory(module);
  }

  public static HomeRepository provideHomeRepo(ProviderModule module) {
    // The value comes from createHomeRepo; a null result throws NullPointerException, so get()
    // never returns null.
    return Preconditions.checkNotNull(
        module.createHomeRepo(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
