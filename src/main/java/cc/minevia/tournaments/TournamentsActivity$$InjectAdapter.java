/*
 * Builds and fills a TournamentsActivity for Dagger's runtime graph. attach looks up the Picasso
 * binding and the binding for BaseActivity's members, and getDependencies reports both. get and
 * injectMembers then copy their values into the activity. attach has to run before any injection,
 * because both binding fields stay null until it does.
 */
package cc.minevia.tournaments;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class TournamentsActivity$$InjectAdapter extends Binding<TournamentsActivity> implements Provider<TournamentsActivity>, MembersInjector<TournamentsActivity> {
  private Binding<com.squareup.picasso.Picasso> picasso;
  private Binding<cc.minevia.base.BaseActivity> supertype;

  public TournamentsActivity$$InjectAdapter() {
    super("cc.minevia.tournaments.TournamentsActivity", "members/cc.minevia.tournaments.TournamentsActivity", false, cc.minevia.tournaments.TournamentsActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    picasso = (Binding<com.squareup.picasso.Picasso>) linker.requestBinding("com.squareup.picasso.Picasso", cc.minevia.tournaments.TournamentsActivity.class, getClass().getClassLoader());
    // The "members/" key asks for the binding that fills BaseActivity's own fields, not one that
    // constructs a BaseActivity.
    supertype = (Binding<cc.minevia.base.BaseActivity>) linker.requestBinding("members/cc.minevia.base.BaseActivity", cc.minevia.tournaments.TournamentsActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(picasso);
    injectMembersBindings.add(supertype);
  }

  @Override
  public cc.minevia.tournaments.TournamentsActivity get() {
    cc.minevia.tournaments.TournamentsActivity result = new cc.minevia.tournaments.TournamentsActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(cc.minevia.tournaments.TournamentsActivity object) {
    object.picasso = picasso.get();
    // The subclass field is set first, then the supertype binding fills the fields declared in
    // BaseActivity.
    supertype.injectMembers(object);
  }

}
