package quavabex.movies.hanju.ui.base.fragment;

import androidx.databinding.ViewDataBinding;

import quavabex.movies.hanju.ui.base.viewmodel.BaseViewModel;

/**
 * Fills the mViewModel field of a BaseMvvmFragment (DaggerAppComponent passes the view model).
 */
public final class BaseMvvmFragment_MembersInjector {
	public static <D extends ViewDataBinding, M extends BaseViewModel> void injectMViewModel(BaseMvvmFragment<D, M> instance, M mViewModel) {
		instance.mViewModel = mViewModel;
	}
}
