package quavabex.movies.hanju

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import quavabex.movies.hanju.ui.MainActivity
import quavabex.movies.hanju.ui.SplashActivity
import server.StandInServer
import java.time.Duration

/** The stand-in server, one per test JVM; the app finds it through the hanju.server setting. */
object TestServer {
    val server: StandInServer by lazy {
        StandInServer().also { System.setProperty("hanju.server", it.start(0)) }
    }
}

/** Base of the app's tests: Robolectric, with the stand-in server up before the App is created. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    companion object {
        @JvmStatic @BeforeClass fun startServer() { TestServer.server }
    }
}

/** Runs the main looper (and time on it) until [done] holds, while the app's network threads work. */
fun waitUntil(timeoutMs: Long = 15000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(20)
    }
}

/** The next activity [from] started, created and resumed as the system would. */
fun <T : Activity> follow(from: Activity, type: Class<T>): T {
    var next: Intent? = null
    waitUntil { shadowOf(from).nextStartedActivity?.also { next = it } != null }
    check(next!!.component!!.className == type.name) { "started ${next!!.component}" }
    return Robolectric.buildActivity(type, next).setup().get()
}

/** The texts shown on screen, top to bottom. */
fun shownTexts(v: View): List<String> = when {
    !v.isShown -> emptyList()
    v is TextView -> listOfNotNull(v.text?.toString()?.takeIf { it.isNotBlank() })
    v is ViewGroup -> (0 until v.childCount).flatMap { shownTexts(v.getChildAt(it)) }
    else -> emptyList()
}

/** The app from its launcher: SplashActivity through login, config and the countdown into MainActivity. */
fun startApp(): MainActivity {
    val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
    return follow(splash, MainActivity::class.java)
}
