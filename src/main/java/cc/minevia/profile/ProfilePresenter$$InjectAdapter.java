/*
 * Dagger binding that creates ProfilePresenter objects and fills their injected fields: the server
 * API, the authentication manager, the error handler, three loaders and shared preferences, then
 * any fields the nucleus Presenter superclass declares. It is not a singleton, so each get call
 * builds a new presenter. attach resolves every binding through the linker and must run before get
 * or injectMembers, which read those bindings' values.
 */
package cc.minevia.profile;

import android.content.SharedPreferences;

import cc.minevia.network.AuthenticationManager;
import cc.minevia.network.NetworkErrorHandler;
import cc.minevia.network.ServerAPI;
import cc.minevia.profile_mini.ProfileLoader;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import nucleus.presenter.Presenter;

public final  class ProfilePresenter$$InjectAdapter extends Binding<ProfilePresenter> implements Provider<ProfilePresenter>, MembersInjector<ProfilePresenter> {
  private Binding<ServerAPI> api;
  private Binding<AuthenticationManager> auth;
  private Binding<NetworkErrorHandler> errorHandler;
  private Binding<ProfileLoader> loader;
  private Binding<BonusStatusLoader> bonusStatusLoader;
  private Binding<SharedPreferences> pref;
  private Binding<ExchangeRateLoader> exchangeRateLoader;
  private Binding<Presenter> supertype;

  public ProfilePresenter$$InjectAdapter() {
    // The false flag marks this binding as not a singleton.
    super("cc.minevia.profile.ProfilePresenter", "members/cc.minevia.profile.ProfilePresenter", false, ProfilePresenter.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    api = (Binding<ServerAPI>) linker.requestBinding("cc.minevia.network.ServerAPI", ProfilePresenter.class, getClass().getClassLoader());
    auth = (Binding<AuthenticationManager>) linker.requestBinding("cc.minevia.network.AuthenticationManager", ProfilePresenter.class, getClass().getClassLoader());
    errorHandler = (Binding<NetworkErrorHandler>) linker.requestBinding("cc.minevia.network.NetworkErrorHandler", ProfilePresenter.class, getClass().getClassLoader());
    loader = (Binding<ProfileLoader>) linker.requestBinding("cc.minevia.profile_mini.ProfileLoader", ProfilePresenter.class, getClass().getClassLoader());
    bonusStatusLoader = (Binding<BonusStatusLoader>) linker.requestBinding("cc.minevia.profile.BonusStatusLoader", ProfilePresenter.class, getClass().getClassLoader());
    pref = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", ProfilePresenter.class, getClass().getClassLoader());
    exchangeRateLoader = (Binding<ExchangeRateLoader>) linker.requestBinding("cc.minevia.profile.ExchangeRateLoader", ProfilePresenter.class, getClass().getClassLoader());
    // Superclass members are requested with the false flag, so linking succeeds even if Presenter
    // declares no injectable fields.
    supertype = (Binding<Presenter>) linker.requestBinding("members/nucleus.presenter.Presenter", ProfilePresenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every dependency is a field rather than a constructor argument, so all of them go into the
    // members set and getBindings stays empty.
    injectMembersBindings.add(api);
    injectMembersBindings.add(auth);
    injectMembersBindings.add(errorHandler);
    injectMembersBindings.add(loader);
    injectMembersBindings.add(bonusStatusLoader);
    injectMembersBindings.add(pref);
    injectMembersBindings.add(exchangeRateLoader);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ProfilePresenter get() {
    // The no-argument constructor leaves the fields null until injectMembers assigns them.
    ProfilePresenter result = new ProfilePresenter();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ProfilePresenter object) {
    // BonusStatusLoader and ExchangeRateLoader are singletons, so every presenter gets the same
    // instances of those two loaders.
    object.api = api.get();
    object.auth = auth.get();
    object.errorHandler = errorHandler.get();
    object.loader = loader.get();
    object.bonusStatusLoader = bonusStatusLoader.get();
    object.pref = pref.get();
    object.exchangeRateLoader = exchangeRateLoader.get();
    // Superclass fields are injected after this class's own fields.
    supertype.injectMembers(object);
  }

}
