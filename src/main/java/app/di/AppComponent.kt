/*
 * Declares an injector for App, along with a Builder that produces it.
 */
package app.di

import quavabex.movies.hanju.App

interface AppComponent {
    fun inject(app: App)

    interface Builder {
        fun build(): AppComponent
    }
}
