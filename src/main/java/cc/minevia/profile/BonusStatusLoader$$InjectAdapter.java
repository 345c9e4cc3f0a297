/*
 * Dagger binding for the singleton BonusStatusLoader. It builds the loader with a members
 * injector, then fills the fields declared in RetrofitLoader. attach must run before get, because
 * attach resolves both bindings through the linker.
 */
package cc.minevia.profile;

import cc.minevia.loader.RetrofitLoader;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final  class BonusStatusLoader$$InjectAdapter extends Binding<BonusStatusLoader> implements Provider<BonusStatusLoader>, MembersInjector<BonusStatusLoader> {
  private Binding<RetrofitLoader> supertype;
  private Binding<MembersInjector<BonusStatusLoader>> injector;

  public BonusStatusLoader$$InjectAdapter() {
    super("cc.minevia.profile.BonusStatusLoader", "members/cc.minevia.profile.BonusStatusLoader", true, BonusStatusLoader.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    injector = (Binding<MembersInjector<BonusStatusLoader>>) linker.requestBinding("dagger.MembersInjector<cc.minevia.profile.BonusStatusLoader>", BonusStatusLoader.class, getClass().getClassLoader());
    // Members-only binding for the superclass. The false flag lets linking succeed even if
    // RetrofitLoader has no injectable fields.
    supertype = (Binding<RetrofitLoader>) linker.requestBinding("members/cc.minevia.loader.RetrofitLoader", BonusStatusLoader.class, getClass().getClassLoader(), false, true);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(injector);
    injectMembersBindings.add(supertype);
  }

  @Override
  public BonusStatusLoader get() {
    // The constructor receives the MembersInjector binding's value; the superclass fields are then
    // injected on the new object.
    BonusStatusLoader result = new BonusStatusLoader(injector.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(BonusStatusLoader object) {
    supertype.injectMembers(object);
  }

}
