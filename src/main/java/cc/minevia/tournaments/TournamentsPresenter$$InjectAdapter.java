/*
 * Creates and fills TournamentsPresenter instances for Dagger's runtime graph. attach resolves the
 * TournamentLoader binding and the binding for Presenter's members, and getDependencies lists
 * both. get builds a presenter and runs injectMembers on it. attach must run first, because both
 * binding fields stay null until it does.
 */
package cc.minevia.tournaments;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class TournamentsPresenter$$InjectAdapter extends Binding<TournamentsPresenter> implements Provider<TournamentsPresenter>, MembersInjector<TournamentsPresenter> {
  private Binding<cc.minevia.tournament.TournamentLoader> mLoader;
  private Binding<nucleus.presenter.Presenter> supertype;

  public TournamentsPresenter$$InjectAdapter() {
    super("cc.minevia.tournaments.TournamentsPresenter", "members/cc.minevia.tournaments.TournamentsPresenter", false, cc.minevia.tournaments.TournamentsPresenter.class);
  }

  @Override
  public void attach(Linker linker) {
    // The loader is requested by its type name as the key, with the presenter class given as the
    // requester.
    mLoader = (Binding<cc.minevia.tournament.TournamentLoader>) linker.requestBinding("cc.minevia.tournament.TournamentLoader", cc.minevia.tournaments.TournamentsPresenter.class, getClass().getClassLoader());
    supertype = (Binding<nucleus.presenter.Presenter>) linker.requestBinding("members/nucleus.presenter.Presenter", cc.minevia.tournaments.TournamentsPresenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mLoader);
    injectMembersBindings.add(supertype);
  }

  @Override
  public cc.minevia.tournaments.TournamentsPresenter get() {
    cc.minevia.tournaments.TournamentsPresenter result = new cc.minevia.tournaments.TournamentsPresenter();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(cc.minevia.tournaments.TournamentsPresenter object) {
    // Sets mLoader, then lets the supertype binding fill any injectable fields declared in
    // Presenter.
    object.mLoader = mLoader.get();
    supertype.injectMembers(object);
  }

}
