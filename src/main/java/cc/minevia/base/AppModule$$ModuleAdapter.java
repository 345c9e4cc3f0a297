/*
 * Dagger 1 reads this adapter instead of scanning AppModule. The INJECTS keys say which classes
 * the graph may member-inject, and getBindings registers one ProvidesBinding per @Provides method,
 * keyed by the full name of the provided type. Each binding calls back into the AppModule instance
 * it was given. Only the ServerAPI binding has a dependency, which it links to the Gson binding so
 * both share the one Gson. Types with @Inject constructors, such as GamesLoader, need no entry
 * here.
 */
package cc.minevia.base;

import android.content.Context;
import android.content.SharedPreferences;

import cc.minevia.network.ServerAPI;

import com.google.gson.Gson;
import com.squareup.otto.Bus;
import com.squareup.picasso.Picasso;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger 1 module adapter for {@link AppModule}: the classes that may be handed to
 * {@link App#inject(Object)}, and a binding for each of the module's provide methods.
 */
public final class AppModule$$ModuleAdapter extends ModuleAdapter<AppModule> {
  /**
   * Keys take the form members/ plus the class name. Dagger rejects an instance of a class missing
   * from this list when it is passed to App.inject, so a new injected screen, presenter or view
   * must be added here.
   */
  private static final String[] INJECTS = {
      "members/cc.minevia.base.App",
      "members/cc.minevia.main.AdmiralSplashScreenActivity",
      "members/cc.minevia.main.AdmiralMainActivity",
      "members/cc.minevia.main.MainActivity",
      "members/cc.minevia.main.MainPresenter",
      "members/cc.minevia.games.GamesPresenter",
      "members/cc.minevia.games.GamesView",
      "members/cc.minevia.game.GameActivity",
      "members/cc.minevia.actions.ActionsActivity",
      "members/cc.minevia.actions.ActionsPresenter",
      "members/cc.minevia.tournaments.TournamentsActivity",
      "members/cc.minevia.tournaments.TournamentsPresenter",
      "members/cc.minevia.tournaments.SingleTournamentActivity",
      "members/cc.minevia.tournaments.SingleTournamentPresenter",
      "members/cc.minevia.auth.LoginActivity",
      "members/cc.minevia.registration.RegistrationActivity",
      "members/cc.minevia.registration.BonusSelectionView",
      "members/cc.minevia.registration.BonusSelectionPresenter",
      "members/cc.minevia.profile_mini.ProfileMiniPresenter",
      "members/cc.minevia.profile.ProfileActivity",
      "members/cc.minevia.profile.ProfilePresenter",
      "members/cc.minevia.cashier.CashierActivity",
      "members/cc.minevia.gifts.GiftsActivity",
      "members/cc.minevia.gifts.GiftsPresenter",
      "members/cc.minevia.gcm.GCMReceiver",
      "members/cc.minevia.gcm.GCMTestDialog",
  };
  /**
   * No static fields are injected and no other modules are included.
   */
  private static final Class<?>[] STATIC_INJECTIONS = {};
  private static final Class<?>[] INCLUDES = {};

  public AppModule$$ModuleAdapter() {
    // Not overriding, complete, and a library module (not every binding is injected somewhere).
    super(AppModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override
  public void getBindings(BindingsGroup bindings, AppModule module) {
    // Each key must exactly match the type requested at an injection point; a second binding for
    // the same key is rejected unless a module overrides it.
    bindings.contributeProvidesBinding("android.content.Context", new ProvideContextProvidesAdapter(module));
    bindings.contributeProvidesBinding("android.content.SharedPreferences", new ProvidePreferencesProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.google.gson.Gson", new ProvideGsonProvidesAdapter(module));
    bindings.contributeProvidesBinding("cc.minevia.network.ServerAPI", new ProvideServerAPIProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.squareup.picasso.Picasso", new ProvidePicassoProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.squareup.otto.Bus", new ProvideBusProvidesAdapter(module));
  }

  public static final class ProvideContextProvidesAdapter extends ProvidesBinding<Context> implements Provider<Context> {
    private final AppModule module;

    public ProvideContextProvidesAdapter(AppModule module) {
      // The false second argument leaves Context unscoped, so get runs on every request; it still
      // returns the same Application each time.
      super("android.content.Context", false, "cc.minevia.base.AppModule", "provideContext");
      this.module = module;
      // A library binding is not reported as unused when nothing in INJECTS asks for it.
      setLibrary(true);
    }

    @Override
    public Context get() {
      return module.provideContext();
    }
  }

  public static final class ProvidePreferencesProvidesAdapter extends ProvidesBinding<SharedPreferences> implements Provider<SharedPreferences> {
    private final AppModule module;

    public ProvidePreferencesProvidesAdapter(AppModule module) {
      // True here and in the adapters below matches @Singleton on the provide method: Dagger calls
      // get once and reuses the result.
      super("android.content.SharedPreferences", true, "cc.minevia.base.AppModule", "providePreferences");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public SharedPreferences get() {
      return module.providePreferences();
    }
  }

  public static final class ProvideGsonProvidesAdapter extends ProvidesBinding<Gson> implements Provider<Gson> {
    private final AppModule module;

    public ProvideGsonProvidesAdapter(AppModule module) {
      super("com.google.gson.Gson", true, "cc.minevia.base.AppModule", "provideGson");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Gson get() {
      // Each get delegates straight to the module; the singleton caching is done by Dagger, not
      // here.
      return module.provideGson();
    }
  }

  public static final class ProvideServerAPIProvidesAdapter extends ProvidesBinding<ServerAPI> implements Provider<ServerAPI> {
    private final AppModule module;
    private Binding<Gson> gson;

    public ProvideServerAPIProvidesAdapter(AppModule module) {
      super("cc.minevia.network.ServerAPI", true, "cc.minevia.base.AppModule", "provideServerAPI");
      this.module = module;
      setLibrary(true);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      // attach runs when the graph links, before any get; it resolves the Gson key to the binding
      // contributed in getBindings.
      gson = (Binding<Gson>) linker.requestBinding("com.google.gson.Gson", AppModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Declaring gson as a dependency lets graph validation see that ServerAPI needs Gson.
      getBindings.add(gson);
    }

    @Override
    public ServerAPI get() {
      // gson.get() returns the singleton Gson, so the REST client parses with the same date
      // deserializer as every other holder of Gson.
      return module.provideServerAPI(gson.get());
    }
  }

  public static final class ProvidePicassoProvidesAdapter extends ProvidesBinding<Picasso> implements Provider<Picasso> {
    private final AppModule module;

    public ProvidePicassoProvidesAdapter(AppModule module) {
      super("com.squareup.picasso.Picasso", true, "cc.minevia.base.AppModule", "providePicasso");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Picasso get() {
      return module.providePicasso();
    }
  }

  public static final class ProvideBusProvidesAdapter extends ProvidesBinding<Bus> implements Provider<Bus> {
    private final AppModule module;

    public ProvideBusProvidesAdapter(AppModule module) {
      super("com.squareup.otto.Bus", true, "cc.minevia.base.AppModule", "provideBus");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Bus get() {
      return module.provideBus();
    }
  }
}
