package quavabex.movies.hanju

import org.junit.Test
import org.robolectric.Robolectric
import quavabex.movies.hanju.ui.MainActivity
import quavabex.movies.hanju.ui.SplashActivity

/** The start (README): the app from its launcher activity against the stand-in server; prints the screen. */
class AppStart : AppTest() {
    @Test fun start() {
        println("stand-in server at " + TestServer.server.url())
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        println("SplashActivity: " + shownTexts(splash.window.decorView))
        val main = follow(splash, MainActivity::class.java)
        waitUntil { shownTexts(main.window.decorView).size > 8 }
        println("MainActivity: " + shownTexts(main.window.decorView).joinToString(" | "))
    }
}
