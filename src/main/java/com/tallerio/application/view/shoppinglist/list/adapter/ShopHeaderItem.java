/*
 * Holds what one store header row shows: logo URL, display name, item count as text, expansion and
 * others flags, and whether any selection in the group expired. Equality covers all six fields, so
 * the diff callback treats a header whose count, expansion or expiry flag changed as changed
 * content, and that row is rebound.
 */
package com.tallerio.application.view.shoppinglist.list.adapter;

import com.cyvodex.ad.ShoppingItem;

class ShopHeaderItem extends ShoppingItem {

    final String imageUrl;
    final String shopName;
    /**
     * The group size as decimal text, shown as the subtitle; onHeaderToggled parses it back with
     * Integer.parseInt, so it must stay a plain integer string.
     */
    final String childCount;
    /**
     * False when the display name is in the adapter's collapsed set; the adapter then adds no
     * entry rows after this header.
     */
    final boolean isExpanded;
    /**
     * True for the group keyed OTHERS; the header then shows a bundled logo instead of loading
     * imageUrl.
     */
    final boolean isOthers;
    boolean hasExpiredItems;

    public ShopHeaderItem(
            String imageUrl,
            String shopName,
            String childCount,
            boolean isExpanded,
            boolean isOthers,
            boolean hasExpiredItems) {
        this.imageUrl = imageUrl;
        this.shopName = shopName;
        this.childCount = childCount;
        this.isExpanded = isExpanded;
        this.isOthers = isOthers;
        this.hasExpiredItems = hasExpiredItems;
    }

    /**
     * Two headers are equal only when every field matches; a null string equals only null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final ShopHeaderItem that = (ShopHeaderItem) o;

        if (isExpanded != that.isExpanded) return false;
        if (isOthers != that.isOthers) return false;
        if (imageUrl != null ? !imageUrl.equals(that.imageUrl) : that.imageUrl != null)
            return false;
        if (shopName != null ? !shopName.equals(that.shopName) : that.shopName != null)
            return false;
        if (hasExpiredItems != that.hasExpiredItems)
            return false;
        return childCount != null ? childCount.equals(that.childCount) : that.childCount == null;

    }

    /**
     * Mixes the same six fields as equals, using 31 as multiplier and 0 for null strings or false
     * flags, so equal headers get equal hashes.
     */
    @Override
    public int hashCode() {
        int result = imageUrl != null ? imageUrl.hashCode() : 0;
        result = 31 * result + (shopName != null ? shopName.hashCode() : 0);
        result = 31 * result + (childCount != null ? childCount.hashCode() : 0);
        result = 31 * result + (isExpanded ? 1 : 0);
        result = 31 * result + (isOthers ? 1 : 0);
        result = 31 * result + (hasExpiredItems ? 1 : 0);
        return result;
    }
}
