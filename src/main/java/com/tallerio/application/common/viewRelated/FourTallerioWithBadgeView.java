/*
 * Fills four LeafletWithBadgeView slots from a recommendation's list and hides any slot that has
 * no entry. setRecommendation binds the slots, resume plays the same animation on all four, and
 * setOnClickListener hands one listener to every slot. The slot views are looked up once during
 * construction. Every other method relies on initView having run first, which each constructor
 * guarantees.
 */
package com.tallerio.application.common.viewRelated;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tallerio.application.R;
import com.tallerio.application.models.Leaflet;
import com.cyvodex.ad.AnimationStarter;
import com.cyvodex.ad.DensityUtils;
import kotlin.collections.CollectionsKt;
import com.cyvodex.ad.Recommendation;
import com.cyvodex.ad.RecommendationView;
import com.cyvodex.ad.ViewAnimation;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows up to four tallerio from a recommendation, one per slot, in list order.
 */
public class FourTallerioWithBadgeView extends ConstraintLayout implements RecommendationView {

    private LeafletWithBadgeView firstLeafletView;
    private LeafletWithBadgeView secondLeafletView;
    private LeafletWithBadgeView thirdLeafletView;
    private LeafletWithBadgeView fourthLeafletView;

    public FourTallerioWithBadgeView(Context context) {
        super(context);
        initView(context);
    }

    public FourTallerioWithBadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FourTallerioWithBadgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.Z1, this);
        // 16 dp is converted to pixels for the current density and applied to all four sides.
        int padding = DensityUtils.dpToPx(16);
        setPadding(padding, padding, padding, padding);

        firstLeafletView  = findViewById(R.id.F5);
        secondLeafletView = findViewById(R.id.G5);
        thirdLeafletView  = findViewById(R.id.H5);
        fourthLeafletView = findViewById(R.id.I5);

        // This tag string marks recommendation views; TallerioStoresAndRateView sets the same one.
        setTag("RECOMMENDATION_VIEW");
    }

    /**
     * GONE rather than INVISIBLE, so an empty slot takes no space in the layout. A slot that is
     * later reused for another recommendation is made visible again.
     */
    private void bindLeaflet(Leaflet leaflet, LeafletWithBadgeView leafletView) {
        if (leaflet != null) {
            leafletView.showLeaflet(leaflet);
            leafletView.setVisibility(View.VISIBLE);
        } else {
            leafletView.setVisibility(View.GONE);
        }
    }

    @Override
    public void resume() {
        // Each slot gets its own Animation instance loaded from the same resource, and hidden
        // slots are included too.
        List<ViewAnimation> list = new ArrayList<>();

        list.add(new ViewAnimation(firstLeafletView,
                AnimationUtils.loadAnimation(getContext(), R.anim.a)));

        list.add(new ViewAnimation(secondLeafletView,
                AnimationUtils.loadAnimation(getContext(), R.anim.a)));

        list.add(new ViewAnimation(thirdLeafletView,
                AnimationUtils.loadAnimation(getContext(), R.anim.a)));

        list.add(new ViewAnimation(fourthLeafletView,
                AnimationUtils.loadAnimation(getContext(), R.anim.a)));

        AnimationStarter.startAll(list);
    }

    /**
     * Overloads View.setOnClickListener with a LeafletClickListener. Each slot stores it and calls
     * onLeafletClick when its image is tapped, while this container itself gets no click handler.
     */
    public void setOnClickListener(LeafletWithBadgeView.LeafletClickListener listener) {
        firstLeafletView.setOnClickListener(listener);
        secondLeafletView.setOnClickListener(listener);
        thirdLeafletView.setOnClickListener(listener);
        fourthLeafletView.setOnClickListener(listener);
    }

    @Override
    public void setRecommendation(Recommendation recommendation) {
        // The list comes straight from the recommendation and is only read here, never changed.
        List<Leaflet> tallerio = recommendation.getTallerio();

        // Indices past the end give null, e.g. a list of two tallerio hides the third and fourth
        // slots. Tallerio after the fourth are not shown.
        Leaflet first = CollectionsKt.getOrNull(tallerio, 0);
        Leaflet second = CollectionsKt.getOrNull(tallerio, 1);
        Leaflet third = CollectionsKt.getOrNull(tallerio, 2);
        Leaflet fourth = CollectionsKt.getOrNull(tallerio, 3);

        // Slots are bound independently, so a null entry in the middle of the list hides only that
        // slot.
        bindLeaflet(first, firstLeafletView);

        bindLeaflet(second, secondLeafletView);

        bindLeaflet(third, thirdLeafletView);

        bindLeaflet(fourth, fourthLeafletView);
    }
}
