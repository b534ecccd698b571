package kotlinx.android.synthetic.main.fragment_flash

import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import quavabex.movies.hanju.R

/** Views of layout fragment_flash, looked up in the fragment's view; null without a view. */
val Fragment.tablayout: TabLayout? get() = view?.findViewById(R.id.tablayout)
