/*
 * Lets the Dagger object graph build and fill SingleTournamentActivity: attach resolves a binding
 * for ProfileLoader and the members binding of BaseActivity, and getDependencies reports both as
 * member-injection dependencies. injectMembers assigns profileLoader, then hands the object to the
 * BaseActivity binding. attach must run before get or injectMembers, since both read the fields it
 * sets.
 */
package cc.minevia.tournaments;

import cc.minevia.base.BaseActivity;
import cc.minevia.profile_mini.ProfileLoader;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class SingleTournamentActivity$$InjectAdapter extends Binding<SingleTournamentActivity>
    implements Provider<SingleTournamentActivity>, MembersInjector<SingleTournamentActivity> {
  private Binding<ProfileLoader> profileLoader;

  private Binding<BaseActivity> supertype;

  public SingleTournamentActivity$$InjectAdapter() {
    // Registers under the class name for get and under the members/ key for injectMembers; false
    // marks it as not a singleton, so each get call builds a new activity.
    super("cc.minevia.tournaments.SingleTournamentActivity", "members/cc.minevia.tournaments.SingleTournamentActivity", false, SingleTournamentActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    profileLoader = (Binding<ProfileLoader>) linker.requestBinding("cc.minevia.profile_mini.ProfileLoader", SingleTournamentActivity.class, getClass().getClassLoader());
    supertype = (Binding<BaseActivity>) linker.requestBinding("members/cc.minevia.base.BaseActivity", SingleTournamentActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(profileLoader);
    injectMembersBindings.add(supertype);
  }

  @Override
  public SingleTournamentActivity get() {
    SingleTournamentActivity result = new SingleTournamentActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SingleTournamentActivity object) {
    object.profileLoader = profileLoader.get();
    supertype.injectMembers(object);
  }

}
