package cc.minevia.main;

import android.content.SharedPreferences;

import cc.minevia.base.BaseActivity;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding injecting the members of {@link AdmiralSplashScreenActivity} and its injectable superclass members.
 */
public final class AdmiralSplashScreenActivity$$InjectAdapter extends Binding<AdmiralSplashScreenActivity> implements Provider<AdmiralSplashScreenActivity>, MembersInjector<AdmiralSplashScreenActivity> {
  private Binding<Gson> gson;
  private Binding<SharedPreferences> pref;
  private Binding<BaseActivity> supertype;

  public AdmiralSplashScreenActivity$$InjectAdapter() {
    // The false flag means not a singleton, so each get() builds a new instance.
    super("cc.minevia.main.AdmiralSplashScreenActivity", "members/cc.minevia.main.AdmiralSplashScreenActivity", false, AdmiralSplashScreenActivity.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    gson = (Binding<Gson>)linker.requestBinding("com.google.gson.Gson", AdmiralSplashScreenActivity.class, getClass().getClassLoader());
    pref = (Binding<SharedPreferences>)linker.requestBinding("android.content.SharedPreferences", AdmiralSplashScreenActivity.class, getClass().getClassLoader());
    // Uses the BaseActivity members binding so superclass @Inject fields are filled as well.
    supertype = (Binding<BaseActivity>)linker.requestBinding("members/cc.minevia.base.BaseActivity", AdmiralSplashScreenActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to retrieve the dependencies of the class.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All dependencies are member injections. There are no constructor arguments.
    injectMembersBindings.add(gson);
    injectMembersBindings.add(pref);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns the fully provisioned instance satisfying this binding.
   */
  @Override
  public AdmiralSplashScreenActivity get() {
    // Builds a bare instance. Activities Android creates itself need injectMembers instead.
    AdmiralSplashScreenActivity result = new AdmiralSplashScreenActivity();
    injectMembers(result);
    return result;
  }


  /**
   * Injects any {@code Inject} annotated fields in the given instance,
   * satisfying the dependencies of all injected fields in the instance
   * and all of its supertypes.
   */
  @Override
  public void injectMembers(AdmiralSplashScreenActivity object) {
    object.gson = gson.get();
    object.pref = pref.get();
    // The superclass members are injected after this class's own fields.
    supertype.injectMembers(object);
  }

}
