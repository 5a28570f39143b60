package com.cyvodex.ad;

import com.tallerio.application.models.Store;

import java.util.List;

import javax.inject.Inject;

/**
 * Store lists as the search screen offers them: the favourite ones it searches first, and every
 * store of the catalog for its filters.
 */
public class ListsProvider {
    @Inject
    public ListsProvider() {
    }

    /** Favourite, not hidden stores, forced ones first. */
    public List<Store> getStores() {
        return StoreCategorySorter.getInstance().getVisibleStores();
    }

    /** Every store of the catalog by title. */
    public List<Store> getAllStores() {
        return StoreCategorySorter.getInstance().getSortedStores();
    }
}
