/*
 * Holds one store's display flags on top of its base class. The favourite and hidden flags start
 * from lookups in two singleton modules when the object is built, and the setters can override
 * them later. showAnyway cancels hidden in every visibility check.
 */
package com.tallerio.application.models;

import com.cyvodex.ad.FavouritesModule;
import com.cyvodex.ad.HiddenStoresModule;
import androidx.annotation.Nullable;
import com.cyvodex.ad.StoreNameNormalizer;

import java.io.Serializable;
import java.util.Objects;

public class Store extends CategoryStoreCommon implements Serializable {

    /**
     * Null until setStoreId is called, so getStoreId may return null.
     */
    private String storeId;
    /**
     * Field initializers run after super(storeName) returns, so this lookup and the next one see
     * the name, but storeId is still null at that point.
     */
    private boolean favourite = (FavouritesModule.getInstance().isStoreFavourite(this));
    private boolean hidden = (HiddenStoresModule.getInstance().isStoreHidden(this));
    private boolean showAnyway = false;
    private boolean showStoreAtFirstPlace = false;
    private boolean forceShowInFavs;

    public Store(String storeName) {
        super(storeName);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        Store store = (Store) o;
        // Equality needs the base-class check to pass and all five flags to match; hashCode hashes
        // the same set, so equal stores share a hash.
        return hidden == store.hidden &&
                favourite == store.favourite &&
                showAnyway == store.showAnyway &&
                showStoreAtFirstPlace == store.showStoreAtFirstPlace &&
                forceShowInFavs == store.forceShowInFavs;
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), hidden, favourite, showAnyway, showStoreAtFirstPlace, forceShowInFavs);
    }

    @Override
    public String getTitle() {
        // The title is the normalized form of the raw name held by the base class.
        return StoreNameNormalizer.normalizeStoreName(this.name);
    }

    @Override
    public boolean hasVisibleTallerio() {
        // A store with hidden set but showAnyway true still counts here when it has at least one
        // visible leaflet; a visible count of 0 gives false whatever the flags are.
        return !isHidden() && getVisibleLeafletCount() > 0;
    }

    public boolean isShowAnyway() {
        return showAnyway;
    }

    @Nullable
    public String getStoreId() {
        return storeId;
    }

    public boolean isFavourite() {
        return favourite;
    }

    public boolean isForceShowInFavs() {
        return forceShowInFavs;
    }

    /**
     * showAnyway overrides hidden; hasVisibleTallerio depends on this.
     */
    public boolean isHidden() {
        if(showAnyway){
            return false;
        }
        return hidden;
    }

    public boolean isShowStoreAtFirstPlace() {
        return showStoreAtFirstPlace;
    }

    public void setFavourite(boolean favourite) {
        this.favourite = favourite;
    }

    public void setForceShowInFavs(boolean forceShowInFavs) {
        this.forceShowInFavs = forceShowInFavs;
    }

    public void setHidden(boolean hidden) {
        // Stores the raw flag; isHidden still reports false while showAnyway is true.
        this.hidden = hidden;
    }

    public void setShowAnyway(boolean showAnyway) {
        this.showAnyway = showAnyway;
    }

    public void setShowStoreAtFirstPlace(boolean showStoreAtFirstPlace) {
        this.showStoreAtFirstPlace = showStoreAtFirstPlace;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

}
