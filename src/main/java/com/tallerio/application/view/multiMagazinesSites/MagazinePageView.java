/*
 * Shows one magazine page as a zoomable image with a progress bar, loading everything from the
 * page URL given to the constructor. The constructor inflates the page layout into this view,
 * binds the image view and progress bar, and then starts loading. Loading sends two requests for
 * the same URL. One draws the image into the view through a listener that also gets the progress
 * bar. The other fetches the image's size and passes it to the image view, or on failure hides the
 * progress bar and logs the URL.
 */
package com.tallerio.application.view.multiMagazinesSites;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallerio.application.common.Size;
import com.tallerio.application.common.glide.ImageLoadListener;
import com.tallerio.application.common.glide.ImageLoader;
import com.tallerio.application.common.glide.ImageSizeLoader;
import com.tallerio.application.view.shoppinglist.leaflet.SelectableTouchImageView;
import com.ricosti.gazetka.R;

import unnamed.ErrorLogger;

public class MagazinePageView extends LinearLayout {
    @BindView(R.id.leaflet_image_touchimageview)
    SelectableTouchImageView imageView;
    @BindView(R.id.leaflet_image_progressbar)
    ProgressBar progressBar;

    public MagazinePageView(Context context, String pageUrl) {
        super(context);
        initView(context, pageUrl);
    }

    private void initView(Context context, String pageUrl) {
        // Binding must happen before loadImage, because loadImage uses imageView and progressBar
        // right away.
        ButterKnife.b(
                this,
                inflate(context, R.layout.leaflet_image_item, this)
        );

        loadImage(context, pageUrl);
    }

    /**
     * Success callback for the size request; the image view receives the page's size.
     */
    private void applyImageSize(Size size) {
        imageView.setImageSize(size);
    }

    private void onImageError(String pageUrl, Drawable errorDrawable) {
        progressBar.setVisibility(View.GONE);
        ErrorLogger.log("MagazinePageView:fetch image error for url " + pageUrl);
    }

    private void loadImage(Context context, String pageUrl) {
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        final Uri pageUri = Uri.parse(pageUrl);
        // The bar is shown before either request starts. On the size-request path, only
        // onImageError hides it again.
        progressBar.setVisibility(View.VISIBLE);
        ImageLoader.with(context)
                .load(pageUrl)
                .listener(new ImageLoadListener(imageView, progressBar))
                .into(imageView);

        ImageSizeLoader.load(
                context,
                pageUri,
                this::applyImageSize,
                (drawable) -> onImageError(pageUrl, drawable)
        );
    }
}
