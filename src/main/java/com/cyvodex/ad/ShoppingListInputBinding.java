/*
 * Wraps a view tree that is already inflated and gives typed access to six child views, found by
 * id. The class has no inflate method, so the caller inflates the layout and passes its root to
 * bind(). The constructor is private, so bind() is the only way to get an instance, and it either
 * returns a binding with every field set or throws.
 */
package com.cyvodex.ad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tallerio.application.R;

/**
 * View binding for the view tree under the viewer's add-to-shopping-list row. Every field refers to a required child view, and bind()
 * refuses to build an instance unless all of them are present, so none is null afterwards.
 */
public final class ShoppingListInputBinding implements ViewBinding {
    /**
     * The root passed to bind(); bind() requires it to be a LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final View b;
    @NonNull
    public final View c;
    @NonNull
    public final FrameLayout e;
    @NonNull
    public final EditText g;
    @NonNull
    public final FrameLayout h;
    @NonNull
    public final AutoCompleteTextView i;

    private ShoppingListInputBinding(@NonNull LinearLayout rootView, @NonNull View b, @NonNull View c, @NonNull FrameLayout e, @NonNull EditText g, @NonNull FrameLayout h, @NonNull AutoCompleteTextView i) {
        this.rootView = rootView;
        this.b = b;
        this.c = c;
        this.e = e;
        this.g = g;
        this.h = h;
        this.i = i;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ShoppingListInputBinding bind(@NonNull View rootView) {
        // Views are looked up in a fixed order; the first one missing stops the lookup and is named
        // in the error.
        int id;
        // The lookups run in the order b, c, e, g, h, i, and only the first missing view is
        // reported. If both shopping_list_input_cancel and shopping_list_input_list_box are
        // absent, the error names only the cancel id.
        id = R.id.shopping_list_input_add;
        // b and c are kept as plain View, so any view type under their ids is accepted. The later
        // fields are cast, and a view of the wrong type there throws ClassCastException rather
        // than the missing-view error.
        View b = ViewBindings.findChildViewById(rootView, id);
        if (b == null) {
            throw missingView(rootView, id);
        }
        id = R.id.shopping_list_input_cancel;
        View c = ViewBindings.findChildViewById(rootView, id);
        if (c == null) {
            throw missingView(rootView, id);
        }
        id = R.id.shopping_list_input_name_box;
        FrameLayout e = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
        if (e == null) {
            throw missingView(rootView, id);
        }
        id = R.id.shopping_list_input_name;
        EditText g = (EditText) ViewBindings.findChildViewById(rootView, id);
        if (g == null) {
            throw missingView(rootView, id);
        }
        id = R.id.shopping_list_input_list_box;
        FrameLayout h = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
        if (h == null) {
            throw missingView(rootView, id);
        }
        id = R.id.shopping_list_input_list;
        AutoCompleteTextView i = (AutoCompleteTextView) ViewBindings.findChildViewById(rootView, id);
        if (i == null) {
            throw missingView(rootView, id);
        }
        // The root cast throws ClassCastException if rootView is not a LinearLayout, even when all
        // six children were found.
        return new ShoppingListInputBinding((LinearLayout) rootView, b, c, e, g, h, i);
    }

    /**
     * The message is the fixed prefix plus the full resource name in package:id/entry form, for
     * example ending in id/shopping_list_input_name.
     */
    private static NullPointerException missingView(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
