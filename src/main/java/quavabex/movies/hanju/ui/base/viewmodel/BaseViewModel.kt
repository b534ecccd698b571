/*
 * Base view model that stores its lifecycle owner on ON_CREATE and holds a LiveData flag for
 * showing empty state.
 */
package quavabex.movies.hanju.ui.base.viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

abstract class BaseViewModel : IViewModel, ViewModel() {

    lateinit var lifecycleOwner: LifecycleOwner

    var emptyShow = MutableLiveData<Boolean>()

    override fun onCreate(owner: LifecycleOwner) {
        lifecycleOwner = owner
    }
}
