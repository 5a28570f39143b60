/*
 * A category whose displayed title is its raw name run through StoreNameNormalizer's category-name
 * normalization.
 */
package com.tallerio.application.models;

import com.cyvodex.ad.StoreNameNormalizer;

public class Category extends CategoryStoreCommon {
    public Category(String name)
    {
        super(name);
    }

    @Override
    public String getTitle() {
        return StoreNameNormalizer.normalizeCategoryName(name);

    }
}
