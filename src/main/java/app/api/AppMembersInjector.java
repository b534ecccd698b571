package app.api;

import quavabex.movies.hanju.App;

public final class AppMembersInjector implements f.a<App> {

    /**
     * Stores app in the injector field as given, without any check.
     */
    public static void injectDispatchingInjector(App instance, f.b.c_2<Object> app) {
        instance.injector = app;
    }

}
