package kotlinx.android.synthetic.main.activity_splash

import android.app.Activity
import android.widget.TextView
import quavabex.movies.hanju.R

/** Views of layout activity_splash, looked up on the activity. */
val Activity.tv_countdown: TextView get() = findViewById(R.id.tv_countdown)
