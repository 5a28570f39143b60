/*
 * Fills the three leaflet slots and two store slots from one Recommendation, each slot shown or
 * hidden through bindLeaflet or bindStore. One LeafletClickListener serves every slot:
 * setOnClickListener passes it to the three leaflet views and keeps it for store taps. A store tap
 * goes to onStoreClicked, which calls that listener with no null check, so setOnClickListener must
 * be called before a store can be tapped. resume starts the same entry animation on all five views
 * as a group.
 */
package com.tallerio.application.common.viewRelated;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tallerio.application.R;
import com.tallerio.application.common.AppAnalytics;
import com.tallerio.application.models.Leaflet;
import com.tallerio.application.models.Store;
import com.cyvodex.ad.ImagePlaceholders;
import kotlin.collections.CollectionsKt;
import com.cyvodex.ad.Recommendation;
import com.cyvodex.ad.RecommendationView;
import com.cyvodex.ad.DensityUtils;
import com.cyvodex.ad.AnimationStarter;
import com.cyvodex.ad.ViewAnimation;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows up to three tallerio and two stores from one Recommendation. Any slot without data is set
 * to GONE, so short lists collapse instead of leaving blanks.
 */
public class TallerioWithBadgeAndStoresView extends ConstraintLayout implements RecommendationView {

    private LeafletWithBadgeView firstLeafletView;
    private LeafletWithBadgeView secondLeafletView;
    private LeafletWithBadgeView thirdLeafletView;
    private ImageView firstStoreImage;
    private ImageView secondStoreImage;
    /**
     * Visibility and the click handler for a store are set on its container; the ImageView inside
     * only receives the logo.
     */
    private View firstStoreContainer;
    private View secondStoreContainer;
    /**
     * Used only for store taps; leaflet taps go straight to the leaflet views, which were given
     * the same listener.
     */
    private LeafletWithBadgeView.LeafletClickListener clickListener;

    public TallerioWithBadgeAndStoresView(Context context) {
        super(context);
        initView(context);
    }

    public TallerioWithBadgeAndStoresView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TallerioWithBadgeAndStoresView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View.inflate(context, R.layout.f2, this);

        int paddingSize = DensityUtils.dpToPx(16);
        setPadding(paddingSize, paddingSize, paddingSize, paddingSize);

        firstLeafletView = findViewById(R.id.F5);
        secondLeafletView = findViewById(R.id.G5);
        thirdLeafletView = findViewById(R.id.H5);
        firstStoreImage = findViewById(R.id.gb);
        secondStoreImage = findViewById(R.id.hb);
        firstStoreContainer = findViewById(R.id.cb);
        secondStoreContainer = findViewById(R.id.db);

        setTag("RECOMMENDATION_VIEW");
    }

    private void onStoreClicked(Store store, View view) {
        // The analytics event is logged before the listener runs, so a tap is recorded even if the
        // listener then throws.
        AppAnalytics.trackRecommendedStoreClicked(store);
        clickListener.onStoreClick(store);
    }

    @Override
    public void resume() {
        // Each view gets its own Animation instance, including slots that are currently GONE.
        List<ViewAnimation> animationPairList = new ArrayList<>();
        animationPairList.add(new ViewAnimation(firstLeafletView, AnimationUtils.loadAnimation(getContext(), R.anim.a)));
        animationPairList.add(new ViewAnimation(secondLeafletView, AnimationUtils.loadAnimation(getContext(), R.anim.a)));
        animationPairList.add(new ViewAnimation(thirdLeafletView, AnimationUtils.loadAnimation(getContext(), R.anim.a)));
        animationPairList.add(new ViewAnimation(firstStoreImage, AnimationUtils.loadAnimation(getContext(), R.anim.a)));
        animationPairList.add(new ViewAnimation(secondStoreImage, AnimationUtils.loadAnimation(getContext(), R.anim.a)));
        AnimationStarter.startAll(animationPairList);
    }

    /**
     * Calling this again replaces the listener for all five slots, because the store lambdas read
     * clickListener when they run.
     */
    public void setOnClickListener(LeafletWithBadgeView.LeafletClickListener listener) {
        this.clickListener = listener;
        firstLeafletView.setOnClickListener(listener);
        secondLeafletView.setOnClickListener(listener);
        thirdLeafletView.setOnClickListener(listener);
    }

    @Override
    public void setRecommendation(Recommendation recommendation) {
        // getOrNull returns null for a missing position, so a list shorter than three tallerio or
        // two stores hides the extra slots.
        List<Leaflet> leafletList = recommendation.getTallerio();
        Leaflet firstLeaflet = CollectionsKt.getOrNull(leafletList, 0);
        Leaflet secondLeaflet = CollectionsKt.getOrNull(leafletList, 1);
        Leaflet thirdLeaflet = CollectionsKt.getOrNull(leafletList, 2);

        bindLeaflet(firstLeaflet, firstLeafletView);
        bindLeaflet(secondLeaflet, secondLeafletView);
        bindLeaflet(thirdLeaflet, thirdLeafletView);

        // Worked example: a store list with one entry binds the first container and hides the
        // second. The second container's click handler is cleared.
        List<Store> storeList = recommendation.getStores();
        Store firstStore = CollectionsKt.getOrNull(storeList, 0);
        Store secondStore = CollectionsKt.getOrNull(storeList, 1);
        bindStore(firstStore, firstStoreImage, firstStoreContainer);
        bindStore(secondStore, secondStoreImage, secondStoreContainer);
    }

    /**
     * The view is set to GONE rather than INVISIBLE, so the constraint layout closes the gap left
     * by a missing leaflet.
     */
    private void bindLeaflet(Leaflet leaflet, LeafletWithBadgeView view) {
        if (leaflet != null) {
            view.showLeaflet(leaflet);
            view.setVisibility(VISIBLE);
        } else {
            view.setVisibility(GONE);
        }
    }

    private void bindStore(Store storeToShow, ImageView imageView, View containerView) {
        if (storeToShow != null) {
            // Glide loads the logo in the background, scales it to fit inside the image and shows
            // placeholders from ImagePlaceholders while loading. The request is tied to this
            // view's context.
            com.bumptech.glide.Glide.with(getContext()).load(storeToShow.getLogoUrl()).fitCenter().apply(ImagePlaceholders.get(getContext())).into(imageView);
            containerView.setVisibility(View.VISIBLE);
            // The lambda captures this store, so binding a new Recommendation replaces the handler
            // and the old store is not reported.
            containerView.setOnClickListener(v -> onStoreClicked(storeToShow, v));
        } else {
            containerView.setVisibility(View.GONE);
            // Clearing the handler means a hidden container keeps no reference to a store from an
            // earlier binding.
            containerView.setOnClickListener(null);
        }

    }
}
