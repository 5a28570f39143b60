/*
 * Holds the container, name, count, state and menu views of one item_shopping_list_dashboard row.
 * inflate() creates the view tree without attaching it, adds it to the parent only on request, and
 * hands it to bind(), which checks the five children in fixed order; a full set yields the
 * binding, while the first absent one ends the search and throws NullPointerException carrying its
 * resource name.
 */
package com.cyvodex.ad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tallerio.application.R;

/**
 * View binding for layout R.layout.item_shopping_list_dashboard. Every field is a required child view; bind() refuses
 * to build an instance unless all of them are present.
 */
public final class ItemShoppingListDashboardBinding implements ViewBinding {
    /**
     * The root here is a FrameLayout; bind() casts to it, so changing the layout's root type means
     * changing this field, the constructor and getRoot() together.
     */
    @NonNull
    private final FrameLayout rootView;
    /**
     * A child LinearLayout inside the root, looked up by id like the text and menu views.
     */
    @NonNull
    public final LinearLayout itemContainer;
    @NonNull
    public final TextView itemName;
    @NonNull
    public final TextView itemCount;
    @NonNull
    public final TextView itemState;
    @NonNull
    public final ImageView itemMenu;

    private ItemShoppingListDashboardBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout itemContainer, @NonNull TextView itemName, @NonNull TextView itemCount, @NonNull TextView itemState, @NonNull ImageView itemMenu) {
        this.rootView = rootView;
        this.itemContainer = itemContainer;
        this.itemName = itemName;
        this.itemCount = itemCount;
        this.itemState = itemState;
        this.itemMenu = itemMenu;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ItemShoppingListDashboardBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the root's layout attributes are not turned into layout params, so use
        // the three-argument form when the row goes into a RecyclerView or other parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemShoppingListDashboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_shopping_list_dashboard, parent, false);
        // addView requires parent to be non-null whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemShoppingListDashboardBinding bind(@NonNull View rootView) {
        // Views are looked up in a fixed order; the first one missing stops the search and is named
        // in the error.
        int id = R.id.itemContainer;
        LinearLayout itemContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (itemContainer != null) {
            id = R.id.itemName;
            TextView itemName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (itemName != null) {
                id = R.id.itemCount;
                TextView itemCount = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (itemCount != null) {
                    id = R.id.itemState;
                    TextView itemState = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (itemState != null) {
                        // This is the last lookup; if only itemMenu is missing, id still holds
                        // R.id.itemMenu when control reaches the throw, so the message names
                        // itemMenu.
                        id = R.id.itemMenu;
                        ImageView itemMenu = (ImageView) ViewBindings.findChildViewById(rootView, id);
                        if (itemMenu != null) {
                            return new ItemShoppingListDashboardBinding((FrameLayout) rootView, itemContainer, itemName, itemCount, itemState, itemMenu);
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
