package quavabex.movies.hanju.ui.base.fragment;

import androidx.databinding.ViewDataBinding;

import dagger.MembersInjector;

import javax.inject.Provider;

import quavabex.movies.hanju.ui.base.viewmodel.BaseViewModel;

/**
 * Fills the mViewModel field of a BaseMvvmFragment from a provider.
 */
public final class BaseMvvmFragment_MembersInjector<D extends ViewDataBinding, M extends BaseViewModel>  implements MembersInjector<BaseMvvmFragment<D, M>>  {
	public final Provider<M> mViewModelProvider;
	
	public BaseMvvmFragment_MembersInjector(Provider<M> mViewModelProvider) {
		this.mViewModelProvider = mViewModelProvider;
	}
	
	public static <D extends ViewDataBinding, M extends BaseViewModel> MembersInjector<BaseMvvmFragment<D, M>> create(Provider<M> mViewModelProvider) {
		return new BaseMvvmFragment_MembersInjector<>(mViewModelProvider);
	}
	
	public static <D extends ViewDataBinding, M extends BaseViewModel> void injectMViewModel(BaseMvvmFragment<D, M> instance, M mViewModel) {
		instance.mViewModel = mViewModel;
	}
	
	public void injectMembers(BaseMvvmFragment<D, M> instance) {
		// The provider is called once per injection, so each fragment gets whatever instance it
		// returns at that moment.
		injectMViewModel(instance, this.mViewModelProvider.get());
	}
}
