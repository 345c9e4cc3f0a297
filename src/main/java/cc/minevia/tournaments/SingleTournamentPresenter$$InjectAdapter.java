/*
 * Lets the Dagger object graph build and fill SingleTournamentPresenter: attach resolves bindings
 * for TournamentLoader and for the members of nucleus Presenter. injectMembers sets loader, then
 * passes the object on to the Presenter binding. get builds a new presenter with the no-argument
 * constructor and injects it; both get and injectMembers need attach to have run first.
 */
package cc.minevia.tournaments;

import cc.minevia.tournament.TournamentLoader;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import nucleus.presenter.Presenter;

public final class SingleTournamentPresenter$$InjectAdapter extends Binding<SingleTournamentPresenter>
    implements Provider<SingleTournamentPresenter>, MembersInjector<SingleTournamentPresenter> {
  private Binding<TournamentLoader> loader;

  private Binding<Presenter> supertype;

  public SingleTournamentPresenter$$InjectAdapter() {
    super("cc.minevia.tournaments.SingleTournamentPresenter", "members/cc.minevia.tournaments.SingleTournamentPresenter", false, SingleTournamentPresenter.class);
  }

  @Override
  public void attach(Linker linker) {
    loader = (Binding<TournamentLoader>) linker.requestBinding("cc.minevia.tournament.TournamentLoader", SingleTournamentPresenter.class, getClass().getClassLoader());
    // Passing false for mustHaveInjections lets Presenter have no injected members of its own
    // without failing the link.
    supertype = (Binding<Presenter>) linker.requestBinding("members/nucleus.presenter.Presenter", SingleTournamentPresenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(loader);
    injectMembersBindings.add(supertype);
  }

  @Override
  public SingleTournamentPresenter get() {
    SingleTournamentPresenter result = new SingleTournamentPresenter();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SingleTournamentPresenter object) {
    object.loader = loader.get();
    supertype.injectMembers(object);
  }

}
