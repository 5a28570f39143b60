/*
 * Binds the shopping list dashboard layout. Its FrameLayout root holds a toolbar, a refreshable
 * list, an empty-list overlay with tutorial text and image, a floating action button, and an item
 * entry form with close, text input and confirm controls. Both inflate overloads end in bind,
 * which resolves thirteen children one after another and only then calls the private constructor,
 * so no partly filled binding ever exists. Callers reach each view through its public final field;
 * the views' visibility, listeners and contents are left to them.
 */
package com.cyvodex.ad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.tallerio.application.R;

/**
 * View binding for layout R.layout.activity_shopping_list_dashboard. Every field is a required child view; bind() refuses
 * to build an instance unless all of them are present.
 */
public final class ActivityShoppingListDashboardBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, unlike the child views, which are public
     * fields.
     */
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    @NonNull
    public final RecyclerView shoppingList;
    @NonNull
    public final LinearLayout emptyListOverlay;
    @NonNull
    public final TextView tutorialText;
    @NonNull
    public final TextView clickTutorialText;
    @NonNull
    public final ImageView clickTutorialImage;
    @NonNull
    public final FloatingActionButton fabShoppingList;
    @NonNull
    public final LinearLayout formContainer;
    @NonNull
    public final ImageButton closeButton;
    @NonNull
    public final TextInputLayout inputLayout;
    @NonNull
    public final EditText itemName;
    @NonNull
    public final Button confirmButton;

    private ActivityShoppingListDashboardBinding(@NonNull FrameLayout rootView, @NonNull Toolbar toolbar, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull RecyclerView shoppingList, @NonNull LinearLayout emptyListOverlay, @NonNull TextView tutorialText, @NonNull TextView clickTutorialText, @NonNull ImageView clickTutorialImage, @NonNull FloatingActionButton fabShoppingList, @NonNull LinearLayout formContainer, @NonNull ImageButton closeButton, @NonNull TextInputLayout inputLayout, @NonNull EditText itemName, @NonNull Button confirmButton) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.swipeRefresh = swipeRefresh;
        this.shoppingList = shoppingList;
        this.emptyListOverlay = emptyListOverlay;
        this.tutorialText = tutorialText;
        this.clickTutorialText = clickTutorialText;
        this.clickTutorialImage = clickTutorialImage;
        this.fabShoppingList = fabShoppingList;
        this.formContainer = formContainer;
        this.closeButton = closeButton;
        this.inputLayout = inputLayout;
        this.itemName = itemName;
        this.confirmButton = confirmButton;
    }

    /**
     * Returns the same FrameLayout that was passed to bind; the override narrows ViewBinding's
     * View return type.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityShoppingListDashboardBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, for callers that place the root
        // themselves.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityShoppingListDashboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here even when attachToParent is true, because the inflater would
        // otherwise return parent and bind would receive parent instead of the layout's root. The
        // root is added to parent by hand instead, which needs parent to be non-null.
        View root = inflater.inflate(R.layout.activity_shopping_list_dashboard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityShoppingListDashboardBinding bind(@NonNull View rootView) {
        // Views are looked up in a fixed order; the first one missing stops the search and is named
        // in the error.
        int id = R.id.toolbar;
        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
        if (toolbar != null) {
            id = R.id.swipe_refresh;
            SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh != null) {
                id = R.id.shopping_list;
                RecyclerView shoppingList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                if (shoppingList != null) {
                    id = R.id.empty_list_overlay;
                    LinearLayout emptyListOverlay = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                    if (emptyListOverlay != null) {
                        id = R.id.tutorial_text;
                        TextView tutorialText = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (tutorialText != null) {
                            id = R.id.click_tutorial_text;
                            TextView clickTutorialText = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (clickTutorialText != null) {
                                id = R.id.click_tutorial_image;
                                ImageView clickTutorialImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                if (clickTutorialImage != null) {
                                    id = R.id.fab_shopping_list;
                                    // FloatingActionButton and TextInputLayout are Material
                                    // Components classes. The views with these ids must be of
                                    // those classes or their subclasses, or the casts throw
                                    // ClassCastException.
                                    FloatingActionButton fabShoppingList = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
                                    if (fabShoppingList != null) {
                                        id = R.id.form_container;
                                        LinearLayout formContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                        if (formContainer != null) {
                                            id = R.id.close_button;
                                            ImageButton closeButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
                                            if (closeButton != null) {
                                                id = R.id.input_layout;
                                                TextInputLayout inputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
                                                if (inputLayout != null) {
                                                    id = R.id.item_name;
                                                    // itemName is looked up from rootView like every
                                                    // other view, not from inside inputLayout, so it
                                                    // only has to lie somewhere below the root.
                                                    EditText itemName = (EditText) ViewBindings.findChildViewById(rootView, id);
                                                    if (itemName != null) {
                                                        id = R.id.confirm_button;
                                                        Button confirmButton = (Button) ViewBindings.findChildViewById(rootView, id);
                                                        if (confirmButton != null) {
                                                            // The root cast to FrameLayout comes last, after the
                                                            // thirteenth lookup. A root of another type throws
                                                            // ClassCastException even though every child was
                                                            // found.
                                                            return new ActivityShoppingListDashboardBinding((FrameLayout) rootView, toolbar, swipeRefresh, shoppingList, emptyListOverlay, tutorialText, clickTutorialText, clickTutorialImage, fabShoppingList, formContainer, closeButton, inputLayout, itemName, confirmButton);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id names the lookup that failed. If only input_layout is missing, the first ten lookups
        // succeed, id is R.id.input_layout when the eleventh returns null, and the
        // NullPointerException message ends with that resource's name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
