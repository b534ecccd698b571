/*
 * Wires the app's dependency graph by hand. One component instance holds cached repository
 * providers and, for each of four screen classes, a provider of that screen's builder. The
 * constructor runs initialize, which must fill every provider field before any screen is injected,
 * because the nested builders and subcomponents read those fields through the enclosing instance.
 * Injecting App hands it a dispatching injector whose map routes each screen class to its builder
 * provider. For the detail, favourite and home screens, the subcomponent's inject then gives the
 * screen a fresh ViewModel backed by the component's shared repository.
 */
package app.di;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

import javax.inject.Provider;

import app.api.AppMembersInjector;
import app.ui.history.MovieRepo;
import app.home.adapter.HomeRepository;
import app.ui.player.DetailRepo;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import quavabex.movies.hanju.App;
import quavabex.movies.hanju.ui.base.activity.BaseMvvmActivity_MembersInjector;
import quavabex.movies.hanju.ui.base.fragment.BaseMvvmFragment_MembersInjector;
import quavabex.movies.hanju.ui.cloak.detail.YoutubePlayActivity;
import quavabex.movies.hanju.ui.detail.DetailActivity;
import quavabex.movies.hanju.ui.detail.DetailViewModel;
import quavabex.movies.hanju.ui.favourite.FavouriteActivity;
import quavabex.movies.hanju.ui.favourite.FavouriteViewModel;
import quavabex.movies.hanju.ui.home.HomeFragment;
import quavabex.movies.hanju.ui.home.HomeViewModel;

public final class DaggerAppComponent implements AppComponent {

  /**
   * Builder providers do no caching: every get() returns a new builder, so each injection gets its
   * own subcomponent.
   */
  public Provider<DetailComponent.Builder> detailBuilderProvider;

  public Provider<YoutubePlayComponent.Builder> youtubeBuilderProvider;

  public Provider<FavouriteComponent.Builder> favouriteBuilderProvider;

  public Provider<HomeComponent.Builder> homeBuilderProvider;

  /**
   * initialize wraps these in DoubleCheck, so each returns one instance for the life of this
   * component, and every ViewModel of that kind shares it.
   */
  public Provider<DetailRepo> detailRepoProvider;

  public Provider<MovieRepo> favouriteRepoProvider;

  public Provider<HomeRepository> homeRepoProvider;

  /**
   * Calling initialize here means no provider field is still null by the time the constructor
   * returns.
   */
  public DaggerAppComponent(ProviderModule providerModule) {

    initialize(providerModule);
  }

  /**
   * Each build() on the returned builder makes an independent component with its own cached
   * repositories.
   */
  public static Builder builder() {
    return new AppComponentBuilder();
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  public final void initialize(final ProviderModule providerModule) {
    // The relative order of these assignments does not matter, because builders read the
    // repository fields only when a screen is injected, after initialize has returned.
    this.detailBuilderProvider =
        new Provider<DetailComponent.Builder>() {
          @Override
          public DetailComponent.Builder get() {
            return new DetailBuilderImpl();
          }
        };
    this.youtubeBuilderProvider =
        new Provider<YoutubePlayComponent.Builder>() {
          @Override
          public YoutubePlayComponent.Builder get() {
            return new YoutubePlayBuilderImpl();
          }
        };
    this.favouriteBuilderProvider =
        new Provider<FavouriteComponent.Builder>() {
          @Override
          public FavouriteComponent.Builder get() {
            return new FavouriteBuilderImpl();
          }
        };
    this.homeBuilderProvider =
        new Provider<HomeComponent.Builder>() {
          @Override
          public HomeComponent.Builder get() {
            return new HomeBuilderImpl();
          }
        };
    // DoubleCheck caches the first value the factory returns, so createDetailRepo runs at most
    // once per component, on the first ViewModel request rather than here.
    this.detailRepoProvider =
        DoubleCheck.provider(ProvideDetailRepoFactory.create(providerModule));
    this.favouriteRepoProvider =
        DoubleCheck.provider(ProvideFavouriteRepoFactory.create(providerModule));
    this.homeRepoProvider =
        DoubleCheck.provider(ProvideHomeRepoFactory.create(providerModule));
  }

  @Override
  public void inject(App app) {
    injectApp(app);
  }

  /**
   * Builds a new map and dispatcher on every call; the string-keyed map passed is empty, so all
   * routing comes from createInjectorMap.
   */
  public final DispatchingAndroidInjector<Object> injector() {
    return DispatchingAndroidInjector_Factory.newInstance(
        createInjectorMap(), ImmutableMap.<String, Provider<AndroidInjector.Factory<?>>>of());
  }

  /**
   * The raw Provider casts are needed because a Provider of a concrete builder type is not a
   * Provider<AndroidInjector.Factory<?>> under Java generics. ImmutableMap.of throws
   * IllegalArgumentException on a repeated key, so each screen class may appear only once.
   */
  public final Map<Class<?>, Provider<AndroidInjector.Factory<?>>> createInjectorMap() {
    return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>of(
      DetailActivity.class, (Provider) detailBuilderProvider,
      YoutubePlayActivity.class, (Provider) youtubeBuilderProvider,
      FavouriteActivity.class, (Provider) favouriteBuilderProvider,
      HomeFragment.class, (Provider) homeBuilderProvider);
  }

  /**
   * Reached through inject(App); each call passes a newly built dispatching injector to
   * AppMembersInjector along with the app.
   */
  public final App injectApp(App instance) {
    AppMembersInjector.injectDispatchingInjector(instance, injector());
    return instance;
  }

  public static final class AppComponentBuilder implements AppComponent.Builder {

    /**
     * Each build uses a new ProviderModule, so separately built components never share a module.
     */
    @Override
    public AppComponent build() {
      return new DaggerAppComponent(new ProviderModule());
    }
  }

  public final class DetailBuilderImpl
      implements DetailComponent.Builder {

    @Override
    public DetailComponent create(DetailActivity seedInstance) {
      // A null activity throws NullPointerException here, before any subcomponent exists; the
      // other three builders apply the same check.
      Preconditions.checkNotNull(seedInstance);
      return new DetailComponentImpl(seedInstance);
    }
  }

  public final class YoutubePlayBuilderImpl
      implements YoutubePlayComponent.Builder {

    @Override
    public YoutubePlayComponent create(YoutubePlayActivity seedInstance) {
      Preconditions.checkNotNull(seedInstance);
      return new YoutubePlayComponentImpl(seedInstance);
    }
  }

  public final class FavouriteBuilderImpl
      implements FavouriteComponent.Builder {

    @Override
    public FavouriteComponent create(FavouriteActivity seedInstance) {
      Preconditions.checkNotNull(seedInstance);
      return new FavouriteComponentImpl(seedInstance);
    }
  }

  public final class HomeBuilderImpl
      implements HomeComponent.Builder {

    @Override
    public HomeComponent create(HomeFragment seedInstance) {
      Preconditions.checkNotNull(seedInstance);
      return new HomeComponentImpl(seedInstance);
    }
  }

  public final class DetailComponentImpl
      implements DetailComponent {

    public DetailComponentImpl(DetailActivity detailActivity) {
    }


    @Override
    public void inject(DetailActivity detailActivity) {
      injectActivity(detailActivity);
    }

    /**
     * Each call constructs a new DetailViewModel, while the repository passed in is the
     * component-wide cached instance.
     */
    public final DetailViewModel createViewModel() {
      return new DetailViewModel(detailRepoProvider.get());
    }

    /**
     * Sets the activity's ViewModel through the base-activity members injector and returns the
     * same activity.
     */
    public final DetailActivity injectActivity(DetailActivity instance) {
      BaseMvvmActivity_MembersInjector.injectMViewModel(instance, createViewModel());
      return instance;
    }
  }

  public final class YoutubePlayComponentImpl
      implements YoutubePlayComponent {

    public YoutubePlayComponentImpl(YoutubePlayActivity youtubePlayActivity) {
    }


    @Override
    public void inject(YoutubePlayActivity youtubePlayActivity) {
    }
  }

  public final class FavouriteComponentImpl
      implements FavouriteComponent {

    public FavouriteComponentImpl(FavouriteActivity favouriteActivity) {
    }


    @Override
    public void inject(FavouriteActivity favouriteActivity) {
      injectActivity(favouriteActivity);
    }

    public final FavouriteViewModel createViewModel() {
      return new FavouriteViewModel(favouriteRepoProvider.get());
    }

    public final FavouriteActivity injectActivity(FavouriteActivity instance) {
      BaseMvvmActivity_MembersInjector.injectMViewModel(instance, createViewModel());
      return instance;
    }
  }

  public final class HomeComponentImpl
      implements HomeComponent {

    public HomeComponentImpl(HomeFragment homeFragment) {
    }


    @Override
    public void inject(HomeFragment homeFragment) {
      injectFragment(homeFragment);
    }

    public final HomeViewModel createViewModel() {
      return new HomeViewModel(homeRepoProvider.get());
    }

    /**
     * Follows the same pattern as the activity subcomponents, but uses the fragment members
     * injector because the target is a fragment.
     */
    public final HomeFragment injectFragment(HomeFragment instance) {
      BaseMvvmFragment_MembersInjector.injectMViewModel(instance, createViewModel());
      return instance;
    }
  }
}
