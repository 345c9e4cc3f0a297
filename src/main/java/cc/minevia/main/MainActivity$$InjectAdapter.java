/*
 * Dagger binding that both creates and member-injects MainActivity. attach must run first: it asks
 * the Linker for the bindings of the five injected types and for BaseActivity's members binding.
 * getDependencies reports all six as members-injection dependencies. get and injectMembers then
 * copy each binding's current value into the activity's fields.
 */
package cc.minevia.main;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class MainActivity$$InjectAdapter extends Binding<MainActivity>
    implements Provider<MainActivity>, MembersInjector<MainActivity> {
  private Binding<cc.minevia.network.AuthenticationManager> auth;
  private Binding<com.squareup.picasso.Picasso> picasso;
  private Binding<android.content.SharedPreferences> pref;
  private Binding<com.google.gson.Gson> gson;
  private Binding<cc.minevia.gcm.GCMManager> gcm;
  private Binding<cc.minevia.base.BaseActivity> supertype;

  public MainActivity$$InjectAdapter() {
    // Registers under both the provider key and the "members/" key; the false flag means a new
    // activity is built on every get.
    super("cc.minevia.main.MainActivity", "members/cc.minevia.main.MainActivity", false, MainActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    auth = (Binding<cc.minevia.network.AuthenticationManager>) linker.requestBinding("cc.minevia.network.AuthenticationManager", MainActivity.class, getClass().getClassLoader());
    picasso = (Binding<com.squareup.picasso.Picasso>) linker.requestBinding("com.squareup.picasso.Picasso", MainActivity.class, getClass().getClassLoader());
    pref = (Binding<android.content.SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", MainActivity.class, getClass().getClassLoader());
    gson = (Binding<com.google.gson.Gson>) linker.requestBinding("com.google.gson.Gson", MainActivity.class, getClass().getClassLoader());
    gcm = (Binding<cc.minevia.gcm.GCMManager>) linker.requestBinding("cc.minevia.gcm.GCMManager", MainActivity.class, getClass().getClassLoader());
    // The trailing false and true request BaseActivity's members binding as a library binding that
    // is not required to have injections of its own.
    supertype = (Binding<cc.minevia.base.BaseActivity>) linker.requestBinding("members/cc.minevia.base.BaseActivity", MainActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(auth);
    injectMembersBindings.add(picasso);
    injectMembersBindings.add(pref);
    injectMembersBindings.add(gson);
    injectMembersBindings.add(gcm);
    injectMembersBindings.add(supertype);
  }

  @Override
  public MainActivity get() {
    MainActivity result = new MainActivity();
    injectMembers(result);
    return result;
  }

  /**
   * Reads from the bindings set in attach, so it depends on attach having run; the BaseActivity
   * fields are injected last, after this class's own.
   */
  @Override
  public void injectMembers(MainActivity object) {
    object.auth = auth.get();
    object.picasso = picasso.get();
    object.pref = pref.get();
    object.gson = gson.get();
    object.gcm = gcm.get();
    supertype.injectMembers(object);
  }

}
