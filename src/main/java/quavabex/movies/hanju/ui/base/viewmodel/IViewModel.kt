/*
 * Lifecycle observer contract: the annotation makes the observed owner's ON_CREATE event call
 * onCreate with that owner.
 */
package quavabex.movies.hanju.ui.base.viewmodel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

interface IViewModel : LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate(owner: LifecycleOwner)
}
