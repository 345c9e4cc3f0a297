/*
 * Custom layout that wraps a BarrelView and gets its games from GamesPresenter. publish builds a
 * new BarrelAdapter over the given list. Each item shows an icon and a title, opens GameActivity
 * on tap, and carries a favourite checkbox whose clicks go back to the presenter. The item's Game
 * travels in view tags, so the two shared listeners find the right game even on recycled views.
 */
package cc.minevia.games;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cc.minevia.R;
import cc.minevia.base.App;
import cc.minevia.game.GameActivity;
import cc.minevia.network.ServerAPI;
import cc.minevia.view.BarrelAdapter;
import cc.minevia.view.BarrelView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import javax.inject.Inject;

import nucleus.presenter.PresenterCreator;
import nucleus.view.NucleusLayout;

/**
 * The games barrel: the games its presenter picks; tapping one opens it, and a signed-in user may
 * mark the games that can be favourites.
 */
public class GamesView extends NucleusLayout<GamesPresenter> {

    @Inject Picasso picasso;

    private final BarrelView barrel;
    private boolean showFavorites;

    public GamesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Built in code rather than from XML, and filling the whole layout.
        barrel = new BarrelView(context, null);
        addView(barrel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected PresenterCreator<GamesPresenter> getPresenterCreator() {
        return new PresenterCreator<GamesPresenter>() {
            @Override
            public GamesPresenter createPresenter() {
                return new GamesPresenter();
            }
        };
    }

    @Override
    protected void onAttachedToWindow() {
        // Injected before the presenter is made, which publishes to this view.
        if (!isInEditMode())
            App.inject(this);
        super.onAttachedToWindow();
    }

    /**
     * Read only when items are bound, so it affects the items bound after this call.
     */
    public void setShowFavorites(boolean showFavorites) {
        this.showFavorites = showFavorites;
    }

    View.OnClickListener onGameClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Passes the game under the key game, which GameActivity reads.
            getContext().startActivity(new Intent(getContext(), GameActivity.class).putExtra("game", (ServerAPI.Game) v.getTag()));
        }
    };

    View.OnClickListener onFavoriteClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getPresenter().toggleFavorite((ServerAPI.Game) v.getTag());
        }
    };

    public void publish(final ArrayList<ServerAPI.Game> games, final boolean authenticated) {
        barrel.publish(0, 0, new BarrelAdapter() {
            @Override
            public int getCount() {
                return games.size();
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_game, parent, false);
                    // Listeners are set once per inflated view; on reuse only the tags change.
                    convertView.setOnClickListener(onGameClick);
                    ButterKnife.findById(convertView, R.id.buttonFavorite).setOnClickListener(onFavoriteClick);
                }
                ServerAPI.Game game = games.get(position);
                convertView.setTag(game);

                // Assumes item_game puts the icon first and the title second among the root's
                // children.
                ImageView image = (ImageView) ((ViewGroup) convertView).getChildAt(0);
                // Clears the recycled image so the previous game's icon is not shown while Picasso
                // loads.
                image.setImageResource(0);
                picasso.load("https://backend.example" + game.icon).into(image);
                ((TextView) ((ViewGroup) convertView).getChildAt(1)).setText(game.title);

                CheckBox favorite = ButterKnife.findById(convertView, R.id.buttonFavorite);
                favorite.setTag(game);
                // Shown only when setShowFavorites enabled it, the user is signed in and the game
                // allows it.
                favorite.setVisibility(showFavorites && authenticated && game.canAddToFavorites() ? VISIBLE : GONE);
                // The checked state always comes from the presenter's favourites, so a recycled
                // checkbox does not keep the previous game's state.
                favorite.setChecked(getPresenter().isFavorite(game));
                return convertView;
            }
        });
    }
}
