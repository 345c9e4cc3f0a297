/*
 * Builds ActionsLoader for Dagger. get obtains a MembersInjector from its binding, passes it to
 * the constructor, then runs injectMembers, which only lets the RetrofitLoader members binding
 * fill inherited fields. The injector is a get dependency because construction needs it, and the
 * supertype is a members dependency.
 */
package cc.minevia.actions;

import cc.minevia.loader.RetrofitLoader;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ActionsLoader$$InjectAdapter extends Binding<ActionsLoader> implements Provider<ActionsLoader>, MembersInjector<ActionsLoader> {
  private Binding<MembersInjector<ActionsLoader>> injector;
  private Binding<RetrofitLoader> supertype;

  public ActionsLoader$$InjectAdapter() {
    // The true flag makes this a singleton binding, matching the @Singleton on ActionsLoader.
    super("cc.minevia.actions.ActionsLoader", "members/cc.minevia.actions.ActionsLoader", true, ActionsLoader.class);
  }

  @Override
  public void attach(Linker linker) {
    injector = (Binding<MembersInjector<ActionsLoader>>) linker.requestBinding("dagger.MembersInjector<cc.minevia.actions.ActionsLoader>", ActionsLoader.class, getClass().getClassLoader());
    supertype = (Binding<RetrofitLoader>) linker.requestBinding("members/cc.minevia.loader.RetrofitLoader", ActionsLoader.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(injector);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ActionsLoader get() {
    ActionsLoader result = new ActionsLoader(injector.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ActionsLoader object) {
    supertype.injectMembers(object);
  }
}
