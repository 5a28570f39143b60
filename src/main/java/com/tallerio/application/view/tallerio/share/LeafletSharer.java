package com.tallerio.application.view.tallerio.share;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.tallerio.application.R;
import com.tallerio.application.models.Leaflet;

/**
 * Builds the link to a leaflet page that the app's deep links open again:
 * https://deep link host/store segment/store id/leaflet id/page (DeepLinksInteractor finds the store by its id).
 * With dynamic links on, the link is shortened, and the long link is used when shortening fails.
 */
public class LeafletSharer {
    private final Resources resources;
    private final boolean useDynamicLinks;

    public LeafletSharer(Resources resources, boolean useDynamicLinks) {
        this.resources = resources;
        this.useDynamicLinks = useDynamicLinks;
    }

    public void createShareLink(Context context, Leaflet leaflet, int page, UriCallback callback) {
        Uri link = new Uri.Builder()
                .scheme("https")
                .authority(resources.getString(R.string.H_deep_link_host))
                .appendPath(resources.getString(R.string.n2))
                .appendPath(leaflet.getStoreId())
                .appendPath(leaflet.getId())
                .appendPath(String.valueOf(page))
                .build();
        if (!useDynamicLinks) {
            callback.onUriReady(link);
            return;
        }
        FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLink(link)
                .setDomainUriPrefix(resources.getString(R.string.leaflet_share_dynamic_link_prefix))
                .buildShortDynamicLink()
                .addOnSuccessListener(shortLink -> callback.onUriReady(shortLink.getShortLink()))
                .addOnFailureListener(e -> callback.onUriReady(link));
    }

    public interface UriCallback {
        void onUriReady(@Nullable Uri uri);
    }
}
