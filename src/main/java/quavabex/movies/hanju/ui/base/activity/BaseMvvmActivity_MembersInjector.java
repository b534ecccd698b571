/*
 * Dagger members injector that fills in a BaseMvvmActivity's mViewModel from a Provider. create
 * wraps a provider in a new injector. injectMembers asks that provider for a view model and passes
 * it to the static injectMViewModel, which does the plain field assignment.
 */
package quavabex.movies.hanju.ui.base.activity;

import androidx.databinding.ViewDataBinding;

import dagger.MembersInjector;

import javax.inject.Provider;

import quavabex.movies.hanju.ui.base.viewmodel.BaseViewModel;

public final class BaseMvvmActivity_MembersInjector<D extends ViewDataBinding, M extends BaseViewModel>  implements MembersInjector<BaseMvvmActivity<D, M>>  {
	public final Provider<M> mViewModelProvider;
	
	public BaseMvvmActivity_MembersInjector(Provider<M> mViewModelProvider) {
		this.mViewModelProvider = mViewModelProvider;
	}
	
	public static <D extends ViewDataBinding, M extends BaseViewModel> MembersInjector<BaseMvvmActivity<D, M>> create(Provider<M> mViewModelProvider) {
		return new BaseMvvmActivity_MembersInjector<>(mViewModelProvider);
	}
	
	public static <D extends ViewDataBinding, M extends BaseViewModel> void injectMViewModel(BaseMvvmActivity<D, M> instance, M mViewModel) {
		instance.mViewModel = mViewModel;
	}
	
	public void injectMembers(BaseMvvmActivity<D, M> instance) {
		// Provider.get runs on every injection, so each activity receives whatever the provider
		// yields at that moment.
		injectMViewModel(instance, this.mViewModelProvider.get());
	}
}
