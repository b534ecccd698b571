/*
 * Extension properties that find views of the search screen on any Activity by id. Nothing is
 * cached: each read calls findViewById again.
 */
package kotlinx.android.synthetic.main.activity_search

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import quavabex.movies.hanju.R

/** Views of layout activity_search, looked up on the activity. */
val Activity.et: EditText get() = findViewById(R.id.et)
val Activity.tv_search: TextView get() = findViewById(R.id.tv_search)
val Activity.iv_back: View get() = findViewById(R.id.iv_back)
/**
 * The view with this id must be a SmartRefreshLayout, or the cast to the declared type fails.
 */
val Activity.srl: SmartRefreshLayout get() = findViewById(R.id.srl)
val Activity.rv: RecyclerView get() = findViewById(R.id.rv)
val Activity.rv_recommend: RecyclerView get() = findViewById(R.id.rv_recommend)
val Activity.rv_search: RecyclerView get() = findViewById(R.id.rv_search)
/**
 * Typed as plain View, so only View members are available.
 */
val Activity.tv_clear: View get() = findViewById(R.id.tv_clear)
val Activity.ll_search: View get() = findViewById(R.id.ll_search)
