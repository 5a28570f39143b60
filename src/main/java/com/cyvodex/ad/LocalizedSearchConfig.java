package com.cyvodex.ad;

import android.content.Context;
import android.content.res.Resources;

import com.tallerio.application.R;
import com.tallerio.application.view.search.SearchConfig.SearchMode;

import javax.inject.Inject;

/**
 * Search settings that depend on the country the app is built for, read from the app's resources.
 */
public class LocalizedSearchConfig {
    private final Context context;

    @Inject
    public LocalizedSearchConfig(Context context) {
        this.context = context;
    }

    /** Product words are searched only where the back end serves search terms. */
    public SearchMode getSearchMode() {
        return resources().getBoolean(R.bool.search_products_enabled)
                ? SearchMode.SEARCH_FROM_STORES_AND_PRODUCTS
                : SearchMode.SEARCH_FROM_STORES_ONLY;
    }

    /** How many leaflets of the matched stores a search result shows. */
    public int getTallerioLimit() {
        return resources().getInteger(R.integer.search_tallerio_limit);
    }

    public boolean isPopularWordsEnabled() {
        return resources().getBoolean(R.bool.search_popular_words_enabled);
    }

    private Resources resources() {
        return context.getResources();
    }
}
