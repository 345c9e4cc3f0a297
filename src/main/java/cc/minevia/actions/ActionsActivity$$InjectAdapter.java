/*
 * Lets the Dagger graph build and fill an ActionsActivity. attach looks up the Picasso binding and
 * the BaseActivity members binding, getDependencies reports both, and injectMembers sets picasso
 * before the supertype binding fills inherited fields. attach must run before get or
 * injectMembers, because both binding fields start null.
 */
package cc.minevia.actions;

import cc.minevia.base.BaseActivity;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ActionsActivity$$InjectAdapter extends Binding<ActionsActivity> implements Provider<ActionsActivity>, MembersInjector<ActionsActivity> {
  private Binding<Picasso> picasso;
  private Binding<BaseActivity> supertype;

  public ActionsActivity$$InjectAdapter() {
    // The false flag leaves the binding unscoped, so each call to get builds a new activity.
    super("cc.minevia.actions.ActionsActivity", "members/cc.minevia.actions.ActionsActivity", false, ActionsActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    picasso = (Binding<Picasso>) linker.requestBinding("com.squareup.picasso.Picasso", ActionsActivity.class, getClass().getClassLoader());
    supertype = (Binding<BaseActivity>) linker.requestBinding("members/cc.minevia.base.BaseActivity", ActionsActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(picasso);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ActionsActivity get() {
    ActionsActivity result = new ActionsActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ActionsActivity object) {
    object.picasso = picasso.get();
    supertype.injectMembers(object);
  }
}
