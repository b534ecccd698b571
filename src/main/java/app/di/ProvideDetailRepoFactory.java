/*
 * Supplies a DetailRepo from ProviderModule.createDetailRepo on every get(); DaggerAppComponent
 * wraps it in DoubleCheck, so the module is called once per component.
 */
package app.di;

import app.ui.player.DetailRepo;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ProvideDetailRepoFactory implements Factory<DetailRepo> {
  public final ProviderModule module;

  public ProvideDetailRepoFactory(ProviderModule module) {
    this.module = module;
  }

  @Override
  public DetailRepo get() {
    return provideDetailRepo(module);
  }

  public static ProvideDetailRepoFactory create(ProviderModule module) {
    return new ProvideDetailRepoFactory(module);
  }

  // Throws NullPointerException if createDetailRepo returns null, so get() never yields null.
  public static DetailRepo provideDetailRepo(ProviderModule module) {
    return Preconditions.checkNotNull(
        module.createDetailRepo(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
