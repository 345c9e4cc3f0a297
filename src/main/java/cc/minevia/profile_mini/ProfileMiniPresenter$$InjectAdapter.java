package cc.minevia.profile_mini;

import cc.minevia.network.AuthenticationManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import nucleus.presenter.Presenter;

/**
 * Dependency injection adapter for {@link ProfileMiniPresenter}.
 *
 * @generated
 */
public final class ProfileMiniPresenter$$InjectAdapter extends Binding<ProfileMiniPresenter>
implements Provider<ProfileMiniPresenter>, MembersInjector<ProfileMiniPresenter> {
  private Binding<AuthenticationManager> auth;
  private Binding<ProfileLoader> profileLoader;
  private Binding<Presenter> supertype;

  public ProfileMiniPresenter$$InjectAdapter() {
    super("cc.minevia.profile_mini.ProfileMiniPresenter", "members/cc.minevia.profile_mini.ProfileMiniPresenter", false, ProfileMiniPresenter.class);
  }

  @Override
  public void attach(Linker linker) {
    auth = (Binding<AuthenticationManager>) linker.requestBinding("cc.minevia.network.AuthenticationManager", ProfileMiniPresenter.class, getClass().getClassLoader());
    profileLoader = (Binding<ProfileLoader>) linker.requestBinding("cc.minevia.profile_mini.ProfileLoader", ProfileMiniPresenter.class, getClass().getClassLoader());
    supertype = (Binding<Presenter>) linker.requestBinding("members/nucleus.presenter.Presenter", ProfileMiniPresenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(auth);
    injectMembersBindings.add(profileLoader);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ProfileMiniPresenter get() {
    ProfileMiniPresenter result = new ProfileMiniPresenter();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ProfileMiniPresenter object) {
    object.auth = auth.get();
    object.profileLoader = profileLoader.get();
    supertype.injectMembers(object);
  }

}
