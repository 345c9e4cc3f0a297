package cc.minevia.profile_mini;

import cc.minevia.loader.RetrofitLoader;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dependency injection adapter for {@link ProfileLoader}.
 *
 * @generated
 */
public final class ProfileLoader$$InjectAdapter extends Binding<ProfileLoader>
implements Provider<ProfileLoader>, MembersInjector<ProfileLoader> {
  private Binding<MembersInjector<ProfileLoader>> injector;
  private Binding<RetrofitLoader> supertype;

  public ProfileLoader$$InjectAdapter() {
    super("cc.minevia.profile_mini.ProfileLoader", "members/cc.minevia.profile_mini.ProfileLoader", true, ProfileLoader.class);
  }

  @Override
  public void attach(Linker linker) {
    injector = (Binding<MembersInjector<ProfileLoader>>) linker.requestBinding("dagger.MembersInjector<cc.minevia.profile_mini.ProfileLoader>", ProfileLoader.class, getClass().getClassLoader());
    supertype = (Binding<RetrofitLoader>) linker.requestBinding("members/cc.minevia.loader.RetrofitLoader", ProfileLoader.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(injector);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ProfileLoader get() {
    ProfileLoader result = new ProfileLoader(injector.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ProfileLoader object) {
    supertype.injectMembers(object);
  }

}
