/*
 * Firestore-mapped shopping list: the no-argument constructor and the bean getters and setters let
 * Firestore's reflective mapping read and write the fields, while the full constructor builds an
 * instance directly. The id and item list fields are marked Exclude. equals and hashCode both
 * cover the same nine fields, id and items among them, so two objects are equal only when all of
 * these match.
 */
package com.tallerio.application.firestore.shoppinglist;

import androidx.annotation.Keep;

import com.google.firebase.Timestamp;
import com.google.firebase.firestore.Exclude;
import com.google.firebase.firestore.IgnoreExtraProperties;
import androidx.annotation.Nullable;
import com.google.firebase.firestore.PropertyName;

import java.util.List;

/**
 * Keep stops code shrinking from removing or renaming the members that the reflective mapper
 * needs; IgnoreExtraProperties makes unknown document fields be skipped when reading.
 */
@Keep
@IgnoreExtraProperties
public class ShoppingList {
    @Exclude
    private String id;

    @Exclude
    public List<ShoppingListItem> items;

    private String name;
    private Timestamp publishDate;
    private String ownerId;
    private boolean isFromRecipe;
    @Nullable
    private String sourceId;
    private boolean copyOfRecipeList;
    private String cyvodexShoppingListId;

    /**
     * Required by Firestore, which instantiates the class before calling the setters.
     */
    public ShoppingList() {
    }

    /**
     * Null-safe field-by-field comparison; two lists that are identical except for id, for
     * example, are not equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ShoppingList that = (ShoppingList) o;

        if (id != null ? !id.equals(that.id) : that.id != null) return false;
        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        if (publishDate != null ? !publishDate.equals(that.publishDate) : that.publishDate != null)
            return false;
        if (ownerId != null ? !ownerId.equals(that.ownerId) : that.ownerId != null) return false;
        if (sourceId != null ? !sourceId.equals(that.sourceId) : that.sourceId != null)
            return false;
        if (isFromRecipe != that.isFromRecipe)
            return false;
        if (copyOfRecipeList != that.copyOfRecipeList)
            return false;
        if (cyvodexShoppingListId != null ? !cyvodexShoppingListId.equals(that.cyvodexShoppingListId) : that.cyvodexShoppingListId != null)
            return false;
        return items != null ? items.equals(that.items) : that.items == null;
    }

    @PropertyName("copyOfRecipeList")
    public boolean getCopyOfRecipeList() {
        return copyOfRecipeList;
    }

    public String getId() {
        return id;
    }

    public List<ShoppingListItem> getItems() {
        return items;
    }

    public String getCyvodexShoppingListId() {
        return cyvodexShoppingListId;
    }

    public String getName() {
        return name;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public Timestamp getPublishDate() {
        return publishDate;
    }

    public String getSourceId() {
        return sourceId;
    }

    /**
     * Combines the same fields as equals with the usual 31 multiplier, counting nulls as 0 and
     * booleans as 1 or 0. Because items is included, changing that list while the object sits in a
     * hashed collection moves its hash.
     */
    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (publishDate != null ? publishDate.hashCode() : 0);
        result = 31 * result + (ownerId != null ? ownerId.hashCode() : 0);
        result = 31 * result + (sourceId != null ? sourceId.hashCode() : 0);
        result = 31 * result + (items != null ? items.hashCode() : 0);
        result = 31 * result + (isFromRecipe ? 1 : 0);
        result = 31 * result + (copyOfRecipeList ? 1 : 0);
        result = 31 * result + (cyvodexShoppingListId != null ? cyvodexShoppingListId.hashCode() : 0);
        return result;
    }

    /**
     * Without PropertyName, the getter isFromRecipe would map to a property called fromRecipe;
     * pinning the name here and on the setter keeps the document field isFromRecipe.
     */
    @PropertyName("isFromRecipe")
    public boolean isFromRecipe() {
        return isFromRecipe;
    }

    @PropertyName("copyOfRecipeList")
    public void setCopyOfRecipeList(boolean copyOfRecipeList) {
        this.copyOfRecipeList = copyOfRecipeList;
    }

    @PropertyName("isFromRecipe")
    public void setFromRecipe(boolean fromRecipe) {
        isFromRecipe = fromRecipe;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setItems(List<ShoppingListItem> items) {
        this.items = items;
    }

    public void setCyvodexShoppingListId(String cyvodexShoppingListId) {
        this.cyvodexShoppingListId = cyvodexShoppingListId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setPublishDate(Timestamp publishDate) {
        this.publishDate = publishDate;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }


    /**
     * Stores the given items list reference as it is, so later changes to the caller's list show
     * up here and in equals and hashCode.
     */
    public ShoppingList(String id, String name, Timestamp publishDate, String ownerId, List<ShoppingListItem> items, boolean isFromRecipe, @Nullable String sourceId, boolean copyOfRecipeList, String cyvodexShoppingListId) {
        this.id = id;
        this.name = name;
        this.publishDate = publishDate;
        this.ownerId = ownerId;
        this.items = items;
        this.isFromRecipe = isFromRecipe;
        this.sourceId = sourceId;
        this.copyOfRecipeList = copyOfRecipeList;
        this.cyvodexShoppingListId = cyvodexShoppingListId;
    }
}
