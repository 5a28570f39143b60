/*
 * Shows one leaflet as a cover image loaded by Glide, with a badge over it describing its
 * validity: not yet started, recently added, days left, or ended. showLeafletImage stores the
 * leaflet, starts the image load, then picks the badge text and colours from the leaflet's start,
 * expiry and day counts. Taps on the image reach a LeafletClickListener only when both a listener
 * and a leaflet are set. onMeasure switches the image between filling the width and filling the
 * height, depending on the space offered.
 */
package com.tallerio.application.common.viewRelated;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tallerio.application.R;
import com.tallerio.application.models.Leaflet;
import com.tallerio.application.models.Store;
import com.cyvodex.ad.DensityUtils;
import androidx.core.content.ContextCompat;
import com.cyvodex.ad.ImageSizeLoader;

public class LeafletWithBadgeView extends RelativeLayout {

    private ImageView imageView;
    private TextView validityText;
    /**
     * Fixed decode size of 150 x 200 dp in pixels, passed to Glide's override so every image is
     * decoded at this size whatever the view's measured size.
     */
    private int imageWidth;
    private int imageHeight;

    private Leaflet leaflet;

    @SuppressWarnings("FieldCanBeLocal")
    private LeafletClickListener clickListener;

    public LeafletWithBadgeView(Context context) {
        super(context);
        initView(context);
    }

    public LeafletWithBadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LeafletWithBadgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.d2, this);

        imageView = findViewById(R.id.M5);
        validityText = findViewById(R.id.w2);

        imageWidth = DensityUtils.dpToPx(150);
        imageHeight = DensityUtils.dpToPx(200);

        // Only the image reacts to taps; the badge and the rest of the layout do not forward
        // clicks.
        imageView.setOnClickListener(v -> onImageClick(v));

    }

    private void onImageClick(View view) {
        // Taps made before a listener is set, or before any leaflet is shown, are ignored instead
        // of failing.
        if (clickListener == null) {
            return;
        }
        if (leaflet != null) {
            clickListener.onLeafletClick(leaflet);
        }
    }

    private void showEndedValidity() {
        String ended = getContext().getString(R.string.r6);
        validityText.setText(ended);
        validityText.setVisibility(VISIBLE);
        // SRC_IN replaces the background's colour while keeping its shape, so the badge shape from
        // the layout is tinted with the ended colour.
        validityText.getBackground().setColorFilter(ContextCompat.getColor(getContext(), R.color.F0),
                                                    PorterDuff.Mode.SRC_IN);
        validityText.setTextColor(ContextCompat.getColor(getContext(), R.color.w1));

    }

    /**
     * A daysUntilStart of 1 uses its own string. Any other
     * count goes through the plural resource, with the count as both quantity and format argument,
     * e.g. 3 selects the plural form and fills in 3.
     */
    private void setNotStartedValidityDay(Leaflet leaflet) {
        int daysUntilStart = leaflet.getDaysUntilStart();
        String startingFromText;
        if (daysUntilStart == 1) {
            startingFromText = getContext().getString(R.string.Dc);
        } else {
            startingFromText =
                    getContext().getResources().getQuantityString(R.plurals.a,
                                                                  daysUntilStart,
                                                                  daysUntilStart);
        }

        validityText.setText(startingFromText);
        validityText.getBackground().setColorFilter(ContextCompat.getColor(getContext(), R.color.l),
                                                    PorterDuff.Mode.SRC_IN);
        validityText.setTextColor(ContextCompat.getColor(getContext(), R.color.w));
        validityText.setVisibility(VISIBLE);
    }

    private void setOngoingValidityDay(Leaflet leaflet) {
        int daysSinceStart = leaflet.getDaysSinceStart();
        // Checked before the end-date logic, so a daysSinceStart of 0 or 1 shows the
        // recently-added badge even if the leaflet ends soon.
        if (daysSinceStart < 2) {
            String recentlyAddedText = getContext().getString(R.string.e9);
            validityText.setText(recentlyAddedText);
            validityText.setVisibility(VISIBLE);
            validityText.getBackground()
                        .setColorFilter(ContextCompat.getColor(getContext(), R.color.F0),
                                        PorterDuff.Mode.SRC_IN);
            validityText.setTextColor(ContextCompat.getColor(getContext(), R.color.w1));
            return;
        }
        // These tallerio show no badge at all.
        if (leaflet.isToEndOfStaff()) {
            validityText.setVisibility(View.GONE);
            return;
        }
        int daysUntilEnd = leaflet.getDaysUntilEnd();
        String untilText;
        // Zero days left uses its own string. Any other count, e.g. 5, goes to the plural resource
        // as both the quantity and the format argument.
        if (daysUntilEnd == 0) {
            untilText = getContext().getString(R.string.C3);
        } else {
            untilText =
                    getContext().getResources().getQuantityString(R.plurals.b,
                                                                  daysUntilEnd,
                                                                  daysUntilEnd);
        }
        validityText.setText(untilText);
        validityText.getBackground().setColorFilter(ContextCompat.getColor(getContext(), R.color.t),
                                                    PorterDuff.Mode.SRC_IN);
        validityText.setTextColor(ContextCompat.getColor(getContext(), R.color.w));

        validityText.setVisibility(VISIBLE);
    }

    private void setValidityDay(Leaflet leaflet) {
        // The branches are tried in order: not started, then started and not expired, then
        // expired.
        if (!leaflet.isStarted()) {
            setNotStartedValidityDay(leaflet);
        } else if (leaflet.isStarted() && !leaflet.isExpired()) {
            setOngoingValidityDay(leaflet);
        } else if (leaflet.isExpired()) {
            showEndedValidity();
        } else {
            validityText.setVisibility(GONE);
        }
    }

    public void showLeaflet(Leaflet leaflet) {
        showLeafletImage(leaflet, false);
    }

    public void showLeafletImage(Leaflet leaflet, boolean useFullImage) {
        this.leaflet = leaflet;

        // showLeaflet passes false, so the first page replaces the cover only for callers that ask
        // for the full image directly.
        String urlToLoad = useFullImage ? leaflet.getPageImage(0) : leaflet.getCoverImageUrl();

        // Glide.with(this) ties the request to this view's lifecycle. fitCenter scales the image
        // to fit inside the override size without cropping.
        Glide.with(this)
                          .load(urlToLoad)
                          .fitCenter()
                          .apply(ImageSizeLoader.getRequestOptions(getContext()))
                          .override(imageWidth, imageHeight)
                          .into(imageView);

        // The image load is asynchronous, so the badge is usually set before the picture appears.
        setValidityDay(leaflet);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        ViewGroup.LayoutParams imageViewLayoutParams = imageView.getLayoutParams();

        // When the space is wider than tall, e.g. 300 x 200 px, the image fills the height and
        // wraps its width. Equal or taller space, e.g. 200 x 200, makes it fill the width instead.
        if (width > height) {
            imageViewLayoutParams.width = LayoutParams.WRAP_CONTENT;
            imageViewLayoutParams.height = LayoutParams.MATCH_PARENT;
        } else {
            imageViewLayoutParams.width = LayoutParams.MATCH_PARENT;
            imageViewLayoutParams.height = LayoutParams.WRAP_CONTENT;
        }

        // The params are changed before super.onMeasure so the children are measured with the new
        // sizes in this same pass.
        imageView.setLayoutParams(imageViewLayoutParams);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Replaces any earlier listener; passing null makes image taps do nothing.
     */
    public void setOnClickListener(LeafletClickListener listener) {
        clickListener = listener;
    }

    /**
     * This view only calls onLeafletClick; onStoreClick is called by TallerioStoresAndRateView.
     */
    public interface LeafletClickListener {
        void onLeafletClick(Leaflet leaflet);
        void onStoreClick(Store store);
    }
}
