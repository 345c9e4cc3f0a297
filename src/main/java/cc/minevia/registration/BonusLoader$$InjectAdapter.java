/*
 * Dagger 1 binding that builds and fills in BonusLoader objects. attach asks the linker for two
 * bindings: a MembersInjector of BonusLoader, which get() passes to the constructor, and the
 * members-only binding of RetrofitLoader, which injectMembers uses to fill the inherited fields.
 * getDependencies lists the first as needed for get() and the second as needed for member
 * injection.
 */
package cc.minevia.registration;

import cc.minevia.loader.RetrofitLoader;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class BonusLoader$$InjectAdapter extends Binding<BonusLoader> implements Provider<BonusLoader>, MembersInjector<BonusLoader> {
  private Binding<MembersInjector<BonusLoader>> injector;
  private Binding<RetrofitLoader> supertype;

  public BonusLoader$$InjectAdapter() {
    // The third argument true marks this binding as a singleton, which matches the @Singleton on
    // BonusLoader.
    super("cc.minevia.registration.BonusLoader", "members/cc.minevia.registration.BonusLoader", true, BonusLoader.class);
  }

  @Override public void attach(Linker linker) {
    injector = (Binding<MembersInjector<BonusLoader>>)linker.requestBinding("dagger.MembersInjector<cc.minevia.registration.BonusLoader>", BonusLoader.class, getClass().getClassLoader());
    // The "members/" key asks only for field injection of the superclass, not for a way to
    // construct it.
    supertype = (Binding<RetrofitLoader>)linker.requestBinding("members/cc.minevia.loader.RetrofitLoader", BonusLoader.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(injector);
    injectMembersBindings.add(supertype);
  }

  @Override public BonusLoader get() {
    BonusLoader result = new BonusLoader(injector.get());
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(BonusLoader object) {
    supertype.injectMembers(object);
  }

}
