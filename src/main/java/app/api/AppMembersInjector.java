/*
 * Fills the `injector` field of an `App` instance with a `DispatchingAndroidInjector` obtained
 * from a provider. `injectMembers` fetches the value and hands it to the static helper, which does
 * the assignment.
 */
package app.api;

import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import quavabex.movies.hanju.App;

public final class AppMembersInjector implements dagger.MembersInjector<App> {
    public final Provider<DispatchingAndroidInjector<Object>> injectorProvider;

    public AppMembersInjector(Provider<DispatchingAndroidInjector<Object>> injectorProvider) {
        this.injectorProvider = injectorProvider;
    }

    /**
     * Stores injector in the App's injector field as given, without any check.
     */
    public static void injectDispatchingInjector(App instance, DispatchingAndroidInjector<Object> injector) {
        instance.injector = injector;
    }

    public void injectMembers(App instance) {
        // The provider is asked on each call, so injecting twice stores whatever the provider
        // returns the second time.
        injectDispatchingInjector(instance, this.injectorProvider.get());
    }

}
