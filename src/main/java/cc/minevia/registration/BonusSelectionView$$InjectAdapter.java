/*
 * Dagger 1 binding for BonusSelectionView that only injects members and never constructs the view.
 * It sets the picasso field from the Picasso binding and then injects the NucleusLayout superclass
 * members. getDependencies lists both bindings as member-injection dependencies.
 */
package cc.minevia.registration;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import nucleus.view.NucleusLayout;

public final class BonusSelectionView$$InjectAdapter extends Binding<BonusSelectionView> implements MembersInjector<BonusSelectionView> {
  private Binding<Picasso> picasso;
  private Binding<NucleusLayout> supertype;

  public BonusSelectionView$$InjectAdapter() {
    // A null provide key leaves this binding with only a members key, so the view must be
    // constructed elsewhere and passed to injectMembers.
    super(null, "members/cc.minevia.registration.BonusSelectionView", false, BonusSelectionView.class);
  }

  @Override public void attach(Linker linker) {
    picasso = (Binding<Picasso>)linker.requestBinding("com.squareup.picasso.Picasso", BonusSelectionView.class, getClass().getClassLoader());
    supertype = (Binding<NucleusLayout>)linker.requestBinding("members/nucleus.view.NucleusLayout", BonusSelectionView.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(picasso);
    injectMembersBindings.add(supertype);
  }

  @Override public void injectMembers(BonusSelectionView object) {
    object.picasso = picasso.get();
    supertype.injectMembers(object);
  }

}
