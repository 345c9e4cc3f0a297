/*
 * Presenter that connects the shared BonusLoader to a BonusSelectionView. In onCreate it injects
 * itself, registers a LoaderBroker that hands the loader's data to the view, and then asks the
 * loader to load.
 */
package cc.minevia.registration;

import android.os.Bundle;

import cc.minevia.base.App;

import javax.inject.Inject;

import nucleus.presenter.Presenter;
import nucleus.presenter.broker.LoaderBroker;

public class BonusSelectionPresenter extends Presenter<BonusSelectionView> {

    @Inject BonusLoader bonusLoader;

    @Override
    protected void onCreate(Bundle savedState) {

        // Must run before the broker is built, because bonusLoader stays null until injection.
        App.inject(this);

        addViewBroker(new LoaderBroker<BonusSelectionView>(bonusLoader) {

            @Override
            protected void onPresent(BonusSelectionView bonusSelectionView) {
                // Passes null until loading completes, and publishBonuses treats null as having no
                // bonuses to show.
                bonusSelectionView.publishBonuses(isLoadingComplete() ? getData(bonusLoader) : null);
            }

        });

        bonusLoader.requestLoad();
    }
}
