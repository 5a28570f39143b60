/*
 * Hosts a single LeafletWithBadgeView as a RecommendationView. setRecommendation shows the first
 * leaflet of a Recommendation, or hides the slot when there is none. resume replays an entry
 * animation on that child, and the click setter passes a listener through to it. Every constructor
 * runs initView, which inflates the layout, adds padding and sets the recommendation tag.
 */
package com.tallerio.application.common.viewRelated;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.tallerio.application.R;
import com.tallerio.application.models.Leaflet;
import kotlin.collections.CollectionsKt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.cyvodex.ad.Recommendation;
import com.cyvodex.ad.RecommendationView;
import com.cyvodex.ad.DensityUtils;

public class SingleLeafletWithBadgeView extends FrameLayout implements RecommendationView {

    private LeafletWithBadgeView leafletView;

    public SingleLeafletWithBadgeView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public SingleLeafletWithBadgeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SingleLeafletWithBadgeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View.inflate(context, R.layout.q2, this);

        // 16 dp is converted to pixels, so the padding stays the same physical size on every
        // screen density.
        int paddingSize = DensityUtils.dpToPx(16);
        setPadding(paddingSize, paddingSize, paddingSize, paddingSize);

        leafletView = findViewById(R.id.E5);

        // TallerioWithBadgeAndStoresView sets the same tag, so both recommendation layouts share
        // one marker.
        setTag("RECOMMENDATION_VIEW");
    }

    @Override
    public void resume() {
        // A new Animation is loaded on each call, so every resume starts the effect from its
        // beginning.
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.a);
        leafletView.startAnimation(animation);
    }

    /**
     * This overload forwards the listener to the inner leaflet view; it does not set a click
     * handler on this frame.
     */
    public void setOnClickListener(LeafletWithBadgeView.LeafletClickListener listener) {
        leafletView.setOnClickListener(listener);
    }

    @Override
    public void setRecommendation(Recommendation recommendation) {
        // getOrNull returns null for an empty list instead of throwing, so a recommendation with
        // no tallerio hides the slot.
        Leaflet leaflet = CollectionsKt.getOrNull(recommendation.getTallerio(), 0);
        if (leaflet != null) {
            leafletView.showLeafletImage(leaflet, true);
            leafletView.setVisibility(VISIBLE);
        } else {
            leafletView.setVisibility(GONE);
        }
    }
}
