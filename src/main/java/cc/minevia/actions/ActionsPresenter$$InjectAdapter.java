/*
 * Builds ActionsPresenter for Dagger: a new presenter gets its loader field from the ActionsLoader
 * binding, and then the RetrofitPresenter members binding fills inherited fields. Both are members
 * dependencies because the constructor takes no arguments. ActionsLoader's binding is a singleton,
 * so presenters built from one graph share the same loader.
 */
package cc.minevia.actions;

import cc.minevia.loader.RetrofitPresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ActionsPresenter$$InjectAdapter extends Binding<ActionsPresenter> implements Provider<ActionsPresenter>, MembersInjector<ActionsPresenter> {
  private Binding<ActionsLoader> loader;
  private Binding<RetrofitPresenter> supertype;

  public ActionsPresenter$$InjectAdapter() {
    // The false flag leaves presenters unscoped, so each call to get returns a new instance.
    super("cc.minevia.actions.ActionsPresenter", "members/cc.minevia.actions.ActionsPresenter", false, ActionsPresenter.class);
  }

  @Override
  public void attach(Linker linker) {
    loader = (Binding<ActionsLoader>) linker.requestBinding("cc.minevia.actions.ActionsLoader", ActionsPresenter.class, getClass().getClassLoader());
    supertype = (Binding<RetrofitPresenter>) linker.requestBinding("members/cc.minevia.loader.RetrofitPresenter", ActionsPresenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(loader);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ActionsPresenter get() {
    ActionsPresenter result = new ActionsPresenter();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ActionsPresenter object) {
    object.loader = loader.get();
    supertype.injectMembers(object);
  }
}
