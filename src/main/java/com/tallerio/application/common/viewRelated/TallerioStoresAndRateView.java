/*
 * Shows a recommendation card with two leaflet slots, two store logos inside tappable containers,
 * and a rate button. setRecommendation binds leaflets and stores separately, hiding any slot or
 * container that has no data. setOnClickListener keeps one listener for store taps and passes it
 * on to the leaflet slots. Store taps and rate taps are each reported to AppAnalytics before
 * acting, and the rate button works without any listener.
 */
package com.tallerio.application.common.viewRelated;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.tallerio.application.R;
import com.tallerio.application.common.AppAnalytics;
import com.tallerio.application.models.Leaflet;
import com.tallerio.application.models.Store;
import com.cyvodex.ad.AnimationStarter;
import com.cyvodex.ad.AppRater;
import com.cyvodex.ad.DensityUtils;
import com.cyvodex.ad.ImageSizeLoader;
import kotlin.collections.CollectionsKt;
import com.cyvodex.ad.Recommendation;
import com.cyvodex.ad.RecommendationView;
import com.cyvodex.ad.ViewAnimation;

import java.util.ArrayList;
import java.util.List;

/**
 * Recommendation card with up to two tallerio, up to two store logos and a rate button.
 */
public class TallerioStoresAndRateView extends ConstraintLayout implements RecommendationView
{
    private LeafletWithBadgeView firstLeafletView;
    private LeafletWithBadgeView secondLeafletView;

    private ImageView              firstStoreLogo;
    private ImageView              secondStoreLogo;

    private View firstStoreContainer;
    private View secondStoreContainer;

    private Button              rateButton;

    /**
     * onStoreClick reads this without a null check, so setOnClickListener must be called before
     * any store container can be tapped.
     */
    @SuppressWarnings("FieldCanBeLocal")
    private LeafletWithBadgeView.LeafletClickListener clickListener;

    public TallerioStoresAndRateView(Context context)
    {
        super(context);
        initView(context);
    }

    public TallerioStoresAndRateView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView(context);
    }

    public TallerioStoresAndRateView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context)
    {
        inflate(context, R.layout.e2, this);
        int padding = DensityUtils.dpToPx(16);
        setPadding(padding, padding, padding, padding);

        firstLeafletView = findViewById(R.id.F5);
        secondLeafletView = findViewById(R.id.G5);

        firstStoreLogo = findViewById(R.id.gb);
        secondStoreLogo = findViewById(R.id.hb);

        firstStoreContainer = findViewById(R.id.cb);
        secondStoreContainer = findViewById(R.id.db);

        rateButton = findViewById(R.id.t8);

        // The lambda keeps the construction context, which is later passed to AppRater.
        rateButton.setOnClickListener(view -> onRateClick(context, view));

        setTag("RECOMMENDATION_VIEW");
    }

    private static void onRateClick(Context context, View view)
    {
        // The analytics event is recorded before the rating flow starts.
        AppAnalytics.trackRecommendedAppRateClicked();
        AppRater.instance.rate(context);
    }

    private void onStoreClick(Store store, View view)
    {
        // Tracks the tap, then reports the store that bindStore captured when it attached this
        // handler.
        AppAnalytics.trackRecommendedStoreClicked(store);
        clickListener.onStoreClick(store);
    }

    /**
     * Same rule as in FourTallerioWithBadgeView: a null leaflet hides the slot with GONE, and a
     * present one is shown and made visible.
     */
    private void bindLeaflet(Leaflet leaflet, LeafletWithBadgeView leafletView)
    {
        if (leaflet != null)
        {
            leafletView.showLeaflet(leaflet);
            leafletView.setVisibility(View.VISIBLE);
        }
        else
        {
            leafletView.setVisibility(View.GONE);
        }
    }

    /**
     * A present store loads its logo, shows the container and attaches a click handler that
     * captures that store. An absent one hides the container and clears the handler, so a store
     * from an earlier recommendation cannot be tapped.
     */
    private void bindStore(Store store, ImageView storeLogo, View container)
    {
        if (store != null)
        {
            // Unlike the leaflet images, no override size is given, so Glide sizes the logo from
            // the target view.
            Glide.with(getContext())
                                 .load(store.getLogoUrl())
                                 .fitCenter()
                                 .apply(ImageSizeLoader.getRequestOptions(getContext()))
                                 .into(storeLogo);
            container.setVisibility(View.VISIBLE);

            container.setOnClickListener(view -> onStoreClick(store, view));
        }
        else
        {
            container.setVisibility(View.GONE);

            container.setOnClickListener(null);
        }
    }

    /**
     * Only the tallerio and logos animate; the rate button and store containers do not.
     */
    @Override
    public void resume()
    {
        List<ViewAnimation> list = new ArrayList<>();

        list.add(new ViewAnimation(firstLeafletView,
                                   AnimationUtils.loadAnimation(getContext(), R.anim.a)));

        list.add(new ViewAnimation(secondLeafletView,
                                   AnimationUtils.loadAnimation(getContext(), R.anim.a)));

        list.add(new ViewAnimation(firstStoreLogo,
                                   AnimationUtils.loadAnimation(getContext(), R.anim.a)));

        list.add(new ViewAnimation(secondStoreLogo,
                                   AnimationUtils.loadAnimation(getContext(), R.anim.a)));

        AnimationStarter.startAll(list);
    }

    /**
     * Overloads View.setOnClickListener; the same listener serves leaflet taps in both slots and
     * store taps in the containers.
     */
    public void setOnClickListener(LeafletWithBadgeView.LeafletClickListener listener)
    {
        clickListener = listener;
        firstLeafletView.setOnClickListener(listener);
        secondLeafletView.setOnClickListener(listener);
    }

    @Override
    public void setRecommendation(Recommendation recommendation)
    {
        List<Leaflet> tallerio = recommendation.getTallerio();

        // Only the first two leaflets are shown. A missing one comes back as null and hides its
        // slot, e.g. a one-item list hides the second slot.
        Leaflet first = CollectionsKt.getOrNull(tallerio, 0);
        Leaflet second = CollectionsKt.getOrNull(tallerio, 1);

        bindLeaflet(first, firstLeafletView);

        bindLeaflet(second, secondLeafletView);

        // Stores are bound separately from tallerio, e.g. a single store shows the first logo and
        // hides the second container.
        List<Store> stores = recommendation.getStores();

        Store firstStore = CollectionsKt.getOrNull(stores, 0);
        Store secondStore = CollectionsKt.getOrNull(stores, 1);

        // Rebinding both containers on every call keeps their visibility and click handlers in
        // step with the current store list.
        bindStore(firstStore, firstStoreLogo, firstStoreContainer);
        bindStore(secondStore, secondStoreLogo, secondStoreContainer);
    }
}
