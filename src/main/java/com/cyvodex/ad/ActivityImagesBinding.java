/*
 * Builds a typed handle to the images layout: inflate creates the view tree without attaching it,
 * optionally adds it to a parent, then passes its root to bind. bind finds twenty-one children by
 * id in the same order as the fields, wraps the two included sections in their own bindings, and
 * casts the others to the declared widget types. The first absent id ends the search with a
 * NullPointerException built by missingView; only a complete set reaches the private constructor,
 * which stores every reference for reading through the public fields and getRoot.
 */
package com.cyvodex.ad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.tallerio.application.R;

/**
 * View binding for layout R.layout.activity_images. Every field refers to a required child view, and bind()
 * refuses to build an instance unless all of them are present, so none is null afterwards.
 */
public final class ActivityImagesBinding implements ViewBinding {
    /**
     * Root of the layout; bind casts the view it receives to FrameLayout, so a different root type
     * fails with ClassCastException.
     */
    @NonNull
    private final FrameLayout rootView;
    /**
     * Nested binding built by ImagesAdBarBinding.bind from the view found under
     * R.id.images_ad_bar.
     */
    @NonNull
    public final ImagesAdBarBinding b;
    /**
     * Kept as plain View, like f, g and o; their lookups do no cast, so any view class under those
     * ids is accepted.
     */
    @NonNull
    public final View c;
    @NonNull
    public final TextView d;
    @NonNull
    public final View f;
    @NonNull
    public final View g;
    @NonNull
    public final LinearLayout h;
    /**
     * Nested binding built by ShoppingListInputBinding.bind from the view under
     * R.id.images_shopping_list_input.
     */
    @NonNull
    public final ShoppingListInputBinding i;
    @NonNull
    public final FloatingActionButton j;
    @NonNull
    public final FloatingActionButton k;
    @NonNull
    public final TextView l;
    @NonNull
    public final ViewPager2 m;
    @NonNull
    public final TextView n;
    @NonNull
    public final View o;
    @NonNull
    public final TextView p;
    @NonNull
    public final FrameLayout q;
    @NonNull
    public final MaterialButton r;
    @NonNull
    public final ProgressBar s;
    @NonNull
    public final TextView t;
    @NonNull
    public final FrameLayout u;
    @NonNull
    public final LinearLayout v;
    @NonNull
    public final LinearLayout w;

    /**
     * Takes parameters in field order; only bind calls it, after every lookup succeeded.
     */
    private ActivityImagesBinding(@NonNull FrameLayout rootView, @NonNull ImagesAdBarBinding b, @NonNull View c, @NonNull TextView d, @NonNull View f, @NonNull View g, @NonNull LinearLayout h, @NonNull ShoppingListInputBinding i, @NonNull FloatingActionButton j, @NonNull FloatingActionButton k, @NonNull TextView l, @NonNull ViewPager2 m, @NonNull TextView n, @NonNull View o, @NonNull TextView p, @NonNull FrameLayout q, @NonNull MaterialButton r, @NonNull ProgressBar s, @NonNull TextView t, @NonNull FrameLayout u, @NonNull LinearLayout v, @NonNull LinearLayout w) {
        this.rootView = rootView;
        this.b = b;
        this.c = c;
        this.d = d;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
        this.j = j;
        this.k = k;
        this.l = l;
        this.m = m;
        this.n = n;
        this.o = o;
        this.p = p;
        this.q = q;
        this.r = r;
        this.s = s;
        this.t = t;
        this.u = u;
        this.v = v;
        this.w = w;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityImagesBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and attach false, so the root gets no LayoutParams from its XML
        // layout_ attributes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityImagesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so the inflater returns the layout root and not parent; passing parent
        // still lets the root get LayoutParams suited to it.
        View root = inflater.inflate(R.layout.activity_images, parent, false);
        if (attachToParent) {
            // parent must be non-null here, else NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityImagesBinding bind(@NonNull View rootView) {
        // Views are looked up in a fixed order; the first one missing stops the lookup and is named
        // in the error.
        int id;
        id = R.id.images_ad_bar;
        // Looked up as plain View and handed to the included layout's binding rather than stored
        // directly.
        View bView = ViewBindings.findChildViewById(rootView, id);
        if (bView == null) {
            throw missingView(rootView, id);
        }
        ImagesAdBarBinding b = ImagesAdBarBinding.bind(bView);
        id = R.id.images_hidden_overlay;
        View c = ViewBindings.findChildViewById(rootView, id);
        if (c == null) {
            throw missingView(rootView, id);
        }
        id = R.id.images_store_name;
        // Each cast turns a view of the wrong class into a ClassCastException instead of the
        // missing-view error; a null result passes the cast and is caught by the test below.
        TextView d = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (d == null) {
            throw missingView(rootView, id);
        }
        id = R.id.images_articles_button;
        View f = ViewBindings.findChildViewById(rootView, id);
        if (f == null) {
            throw missingView(rootView, id);
        }
        id = R.id.images_back_button;
        View g = ViewBindings.findChildViewById(rootView, id);
        if (g == null) {
            throw missingView(rootView, id);
        }
        id = R.id.images_top_bar;
        LinearLayout h = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (h == null) {
            throw missingView(rootView, id);
        }
        id = R.id.images_shopping_list_input;
        View iView = ViewBindings.findChildViewById(rootView, id);
        if (iView == null) {
            throw missingView(rootView, id);
        }
        ShoppingListInputBinding i = ShoppingListInputBinding.bind(iView);
        id = R.id.images_shopping_list_fab;
        FloatingActionButton j = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
        if (j == null) {
            throw missingView(rootView, id);
        }
        id = R.id.images_show_articles_fab;
        FloatingActionButton k = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
        if (k == null) {
            throw missingView(rootView, id);
        }
        id = R.id.images_page_title;
        TextView l = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (l == null) {
            throw missingView(rootView, id);
        }
        id = R.id.images_pager;
        // Worked example: if only images_pager is absent, the ten lookups before it succeed, id
        // now holds R.id.images_pager, and the message ends with a name such as
        // package:id/images_pager; later ids are not checked.
        ViewPager2 m = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
        if (m == null) {
            throw missingView(rootView, id);
        }
        id = R.id.images_dates;
        TextView n = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (n == null) {
            throw missingView(rootView, id);
        }
        id = R.id.images_nearby_stores_button;
        View o = ViewBindings.findChildViewById(rootView, id);
        if (o == null) {
            throw missingView(rootView, id);
        }
        id = R.id.images_insert_description;
        TextView p = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (p == null) {
            throw missingView(rootView, id);
        }
        id = R.id.images_nearby_stores_container;
        FrameLayout q = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
        if (q == null) {
            throw missingView(rootView, id);
        }
        id = R.id.images_options_button;
        MaterialButton r = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
        if (r == null) {
            throw missingView(rootView, id);
        }
        id = R.id.images_download_progress;
        ProgressBar s = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
        if (s == null) {
            throw missingView(rootView, id);
        }
        id = R.id.images_recommendations_header;
        TextView t = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (t == null) {
            throw missingView(rootView, id);
        }
        id = R.id.images_shopping_list_row;
        FrameLayout u = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
        if (u == null) {
            throw missingView(rootView, id);
        }
        id = R.id.images_page_info;
        LinearLayout v = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (v == null) {
            throw missingView(rootView, id);
        }
        id = R.id.images_page_actions;
        LinearLayout w = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (w == null) {
            throw missingView(rootView, id);
        }
        // Reached only when all twenty-one lookups returned non-null views.
        return new ActivityImagesBinding((FrameLayout) rootView, b, c, d, f, g, h, i, j, k, l, m, n, o, p, q, r, s, t, u, v, w);
    }

    /**
     * Builds but does not throw the exception, so each caller writes throw and the compiler sees
     * that branch end; getResourceName gives the package:type/entry form of the id.
     */
    private static NullPointerException missingView(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
