/*
 * Dagger binding for the singleton ExchangeRateLoader. It builds the loader with a members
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

public final class ExchangeRateLoader$$InjectAdapter extends Binding<ExchangeRateLoader> implements Provider<ExchangeRateLoader>, MembersInjector<ExchangeRateLoader> {
  private Binding<RetrofitLoader> supertype;
  private Binding<MembersInjector<ExchangeRateLoader>> injector;

  public ExchangeRateLoader$$InjectAdapter() {
    super("cc.minevia.profile.ExchangeRateLoader", "members/cc.minevia.profile.ExchangeRateLoader", true, ExchangeRateLoader.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    injector = (Binding<MembersInjector<ExchangeRateLoader>>) linker.requestBinding("dagger.MembersInjector<cc.minevia.profile.ExchangeRateLoader>", ExchangeRateLoader.class, getClass().getClassLoader());
    // Members-only binding for the superclass. The false flag lets linking succeed even if
    // RetrofitLoader has no injectable fields.
    supertype = (Binding<RetrofitLoader>) linker.requestBinding("members/cc.minevia.loader.RetrofitLoader", ExchangeRateLoader.class, getClass().getClassLoader(), false, true);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(injector);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ExchangeRateLoader get() {
    // The constructor receives the MembersInjector binding's value; the superclass fields are then
    // injected on the new object.
    ExchangeRateLoader result = new ExchangeRateLoader(injector.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ExchangeRateLoader object) {
    supertype.injectMembers(object);
  }

}
