/*
 * Dagger 1 binding for BonusSelectionPresenter that creates the presenter with its no-argument
 * constructor and then injects it. bonusLoader is requested by its plain key, not a "members/"
 * key, so it goes through BonusLoader's own provider, which is a singleton. Every presenter
 * therefore shares one loader. The Presenter superclass then receives its own member injection.
 */
package cc.minevia.registration;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import nucleus.presenter.Presenter;

public final class BonusSelectionPresenter$$InjectAdapter extends Binding<BonusSelectionPresenter> implements Provider<BonusSelectionPresenter>, MembersInjector<BonusSelectionPresenter> {
  private Binding<BonusLoader> bonusLoader;
  private Binding<Presenter> supertype;

  public BonusSelectionPresenter$$InjectAdapter() {
    // The third argument false makes this binding unscoped, so each get() returns a new presenter.
    super("cc.minevia.registration.BonusSelectionPresenter", "members/cc.minevia.registration.BonusSelectionPresenter", false, BonusSelectionPresenter.class);
  }

  @Override public void attach(Linker linker) {
    bonusLoader = (Binding<BonusLoader>)linker.requestBinding("cc.minevia.registration.BonusLoader", BonusSelectionPresenter.class, getClass().getClassLoader());
    supertype = (Binding<Presenter>)linker.requestBinding("members/nucleus.presenter.Presenter", BonusSelectionPresenter.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(bonusLoader);
    injectMembersBindings.add(supertype);
  }

  @Override public BonusSelectionPresenter get() {
    BonusSelectionPresenter result = new BonusSelectionPresenter();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(BonusSelectionPresenter object) {
    // The subclass field is set before the superclass members are injected, and both happen after
    // construction.
    object.bonusLoader = bonusLoader.get();
    supertype.injectMembers(object);
  }

}
