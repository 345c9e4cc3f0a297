/*
 * Shows actions from the server as a horizontal barrel of icons, with an image, title, tagline and
 * formatted text for the selected action. The presenter from getPresenterCreator passes responses
 * to publish, which fills the barrel and picks the action to show. Tapping an item shows that
 * action. The chosen id survives recreation through Icepick.
 */
package cc.minevia.actions;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cc.minevia.R;
import cc.minevia.base.BaseActivity;
import cc.minevia.loader.SimpleLoaderTarget;
import cc.minevia.network.ServerAPI;
import cc.minevia.utils.HtmlFormatter;
import cc.minevia.view.BarrelAdapter;
import cc.minevia.view.BarrelItemView;
import cc.minevia.view.BarrelView;
import cc.minevia.view.HorizontalScroller;

import com.squareup.picasso.Picasso;

import icepick.Icepick;
import icepick.Icicle;

import javax.inject.Inject;

import nucleus.presenter.PresenterCreator;

public class ActionsActivity extends BaseActivity<ActionsPresenter> implements SimpleLoaderTarget<ServerAPI.ActionsResponse> {

    /**
     * -1 means no action has been chosen yet; publishCurrentAction sets this to the id of the
     * shown action.
     */
    @Icicle int currentActionId = -1;

    @InjectView(R.id.actionBarrel) BarrelView barrel;
    @InjectView(R.id.buttonScrollLeft) View buttonScrollLeft;
    @InjectView(R.id.buttonScrollRight) View buttonScrollRight;
    @InjectView(R.id.actionImage) ImageView actionImage;
    @InjectView(R.id.actionTitle) TextView actionTitle;
    @InjectView(R.id.actionTagline)  TextView actionTagline;
    @InjectView(R.id.actionText) TextView actionText;

    @Inject Picasso picasso;

    HorizontalScroller horizontalScroller;

    @Override
    protected PresenterCreator<ActionsPresenter> getPresenterCreator() {
        return new PresenterCreator<ActionsPresenter>() {
            @Override
            public ActionsPresenter createPresenter() {
                return new ActionsPresenter();
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_actions);
        // Views must be injected before the HorizontalScroller is built, or it would receive null
        // views.
        ButterKnife.inject(this);
        horizontalScroller = new HorizontalScroller(barrel, buttonScrollLeft, buttonScrollRight);
        // Restoring currentActionId here lets the next publish reselect the same action.
        Icepick.restoreInstanceState(this, savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Icepick.saveInstanceState(this, outState);
    }

    /**
     * getView stores each item's Action as its view tag, and this handler casts the tag back to
     * show that action.
     */
    View.OnClickListener onActionClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            publishCurrentAction((ServerAPI.ActionsResponse.Action) v.getTag());
        }
    };

    void publishCurrentAction(ServerAPI.ActionsResponse.Action action) {
        currentActionId = action.id;
        // Clearing the image first stops the old icon from showing while Picasso loads the new
        // one.
        actionImage.setImageResource(0);
        picasso.load("https://backend.example"+action.icon).into(actionImage);
        // Html.fromHtml followed by toString leaves plain text without markup, while the
        // description goes through HtmlFormatter instead.
        actionTitle.setText(Html.fromHtml(action.title).toString());
        actionTagline.setText(Html.fromHtml(action.tagline).toString());
        actionText.setText(HtmlFormatter.format(getResources(), action.description));
    }

    @Override
    public void publish(ServerAPI.ActionsResponse content) {
        // A null or empty response leaves the current screen unchanged.
        if(content!=null && content.offers.length!=0) {
            final ServerAPI.ActionsResponse.Action[] actions = content.offers;
            boolean published = false;
            // Example: with currentActionId 7 and offers 3, 7, 9, action 7 is shown again. If 7 is
            // absent or no id was stored, offers[0] is shown.
            if(currentActionId!=-1) {
                for(ServerAPI.ActionsResponse.Action action : actions) {
                    if(action.id == currentActionId) {
                        publishCurrentAction(action);
                        published = true;
                        break;
                    }
                }
            }

            if(!published) {
                publishCurrentAction(actions[0]);
            }

            // Each publish gives the barrel a new adapter over that response's final actions
            // array.
            barrel.publish(0, 0, new BarrelAdapter() {
                @Override
                public int getCount() {
                    return actions.length;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    // The click listener is attached only when a view is inflated, but the tag is
                    // reset on every call, so a recycled view points to its new action.
                    if(convertView==null) {
                        convertView = LayoutInflater.from(ActionsActivity.this).inflate(R.layout.item_action, parent, false);
                        convertView.setOnClickListener(onActionClick);
                    }
                    convertView.setTag(actions[position]);

                    final BarrelItemView itemView = (BarrelItemView) convertView;
                    final ImageView image = (ImageView) itemView.getChildAt(0);
                    final ServerAPI.ActionsResponse.Action action = actions[position];
                    image.setImageResource(0);
                    picasso.load("https://backend.example"+action.icon).into(image);

                    return convertView;
                }
            });
        }
    }
}
