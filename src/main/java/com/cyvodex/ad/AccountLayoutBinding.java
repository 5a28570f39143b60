/*
 * Holds direct references to the views of the account screen layout so callers can reach them
 * without repeated lookups. inflate creates the layout from R.layout.g2 and hands the root to
 * bind. bind looks up nineteen child views by id, and only when every one is found does it build
 * the binding through the private constructor. A missing view stops binding with a
 * NullPointerException that names the resource id, so a layout edit that drops one of these ids
 * fails as soon as the binding is made. Callers reach the layout root through getRoot.
 */
package com.cyvodex.ad;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textview.MaterialTextView;
import com.tallerio.application.R;

public final class AccountLayoutBinding implements ViewBinding {
    @NonNull
    public final MaterialTextView accountDetailsHint;
    @NonNull
    public final MaterialTextView accountIcon;
    @NonNull
    public final ImageView accountPlaceholder;
    @NonNull
    public final ConstraintLayout additionalInfoContainer;
    @NonNull
    public final TextView additionalInfoLine1;
    @NonNull
    public final TextView additionalInfoLine2;
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final MaterialTextView btnLogin;
    @NonNull
    public final Button closeButton;
    @NonNull
    public final MaterialTextView currentUserTitle;
    @NonNull
    public final MaterialTextView logInHint;
    @NonNull
    public final ConstraintLayout loginLayout;
    @NonNull
    public final ImageView logoImageView;
    @NonNull
    public final ConstraintLayout logoutLayout;
    @NonNull
    public final RecyclerView recyclerView;
    /**
     * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
     * LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final View separatorBottomLogIn;
    @NonNull
    public final View separatorBottomLogOut;
    @NonNull
    public final View separatorTopLogIn;
    @NonNull
    public final View separatorTopLogOut;

    /**
     * Only bind calls this, after it has checked every view, so the constructor itself does no
     * validation and simply stores each argument in its matching field.
     */
    private AccountLayoutBinding(@NonNull LinearLayout rootView, @NonNull MaterialTextView accountDetailsHint, @NonNull MaterialTextView accountIcon, @NonNull ImageView accountPlaceholder, @NonNull ConstraintLayout additionalInfoContainer, @NonNull TextView additionalInfoLine1, @NonNull TextView additionalInfoLine2, @NonNull AppBarLayout appBar, @NonNull MaterialTextView btnLogin, @NonNull Button closeButton, @NonNull MaterialTextView currentUserTitle, @NonNull MaterialTextView logInHint, @NonNull ConstraintLayout loginLayout, @NonNull ImageView logoImageView, @NonNull ConstraintLayout logoutLayout, @NonNull RecyclerView recyclerView, @NonNull View separatorBottomLogIn, @NonNull View separatorBottomLogOut, @NonNull View separatorTopLogIn, @NonNull View separatorTopLogOut) {
        this.rootView = rootView;
        this.accountDetailsHint = accountDetailsHint;
        this.accountIcon = accountIcon;
        this.accountPlaceholder = accountPlaceholder;
        this.additionalInfoContainer = additionalInfoContainer;
        this.additionalInfoLine1 = additionalInfoLine1;
        this.additionalInfoLine2 = additionalInfoLine2;
        this.appBar = appBar;
        this.btnLogin = btnLogin;
        this.closeButton = closeButton;
        this.currentUserTitle = currentUserTitle;
        this.logInHint = logInHint;
        this.loginLayout = loginLayout;
        this.logoImageView = logoImageView;
        this.logoutLayout = logoutLayout;
        this.recyclerView = recyclerView;
        this.separatorBottomLogIn = separatorBottomLogIn;
        this.separatorBottomLogOut = separatorBottomLogOut;
        this.separatorTopLogIn = separatorTopLogIn;
        this.separatorTopLogOut = separatorTopLogOut;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent and no attachment, which leaves the returned root detached for the
     * caller to add to a hierarchy later.
     */
    @NonNull
    public static AccountLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AccountLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false even when a parent is given, so the parent still
        // supplies layout parameters for the root. Attaching is done by hand below, so inflate
        // always yields the layout's own root view rather than the parent.
        View root = inflater.inflate(R.layout.g2, parent, false);
        // The parent is touched only here, so a null parent is accepted whenever attachToParent is
        // false; with attachToParent true the caller must pass a real parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AccountLayoutBinding bind(@NonNull View rootView) {
        // id always holds the id of the lookup most recently tried, so when the chain stops at a
        // null view the code after the nested block knows which one was missing. For example, if
        // R.id.j0 has no matching view, id still equals R.id.j0 when control falls out of the ifs,
        // and the error message names that resource.
        int id = R.id.a;
        MaterialTextView accountDetailsHint = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
        // Each lookup is nested inside the success branch of the one before, so the lookups run in
        // a fixed order and the first missing view ends the chain; later ids are never tried.
        if (accountDetailsHint != null) {
            id = R.id.b;
            MaterialTextView accountIcon = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
            if (accountIcon != null) {
                id = R.id.c;
                ImageView accountPlaceholder = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (accountPlaceholder != null) {
                    id = R.id.L;
                    ConstraintLayout additionalInfoContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                    if (additionalInfoContainer != null) {
                        id = R.id.M;
                        TextView additionalInfoLine1 = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (additionalInfoLine1 != null) {
                            id = R.id.N;
                            TextView additionalInfoLine2 = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (additionalInfoLine2 != null) {
                                id = R.id.j0;
                                AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
                                if (appBar != null) {
                                    id = R.id.R0;
                                    MaterialTextView btnLogin = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
                                    if (btnLogin != null) {
                                        id = R.id.W1;
                                        Button closeButton = (Button) ViewBindings.findChildViewById(rootView, id);
                                        if (closeButton != null) {
                                            id = R.id.t2;
                                            MaterialTextView currentUserTitle = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
                                            if (currentUserTitle != null) {
                                                id = R.id.j6;
                                                MaterialTextView logInHint = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
                                                if (logInHint != null) {
                                                    id = R.id.m6;
                                                    ConstraintLayout loginLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                                    if (loginLayout != null) {
                                                        id = R.id.o6;
                                                        ImageView logoImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                        if (logoImageView != null) {
                                                            id = R.id.p6;
                                                            ConstraintLayout logoutLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                                            if (logoutLayout != null) {
                                                                id = R.id.J8;
                                                                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                                                                if (recyclerView != null) {
                                                                    id = R.id.pa;
                                                                    // The four separator views are taken as plain View,
                                                                    // so any view class in the layout satisfies these
                                                                    // ids. The earlier lookups instead cast their
                                                                    // results, which requires the named widget type or a
                                                                    // subclass.
                                                                    View separatorBottomLogIn = ViewBindings.findChildViewById(rootView, id);
                                                                    if (separatorBottomLogIn != null) {
                                                                        id = R.id.qa;
                                                                        View separatorBottomLogOut = ViewBindings.findChildViewById(rootView, id);
                                                                        if (separatorBottomLogOut != null) {
                                                                            id = R.id.ra;
                                                                            View separatorTopLogIn = ViewBindings.findChildViewById(rootView, id);
                                                                            if (separatorTopLogIn != null) {
                                                                                id = R.id.sa;
                                                                                View separatorTopLogOut = ViewBindings.findChildViewById(rootView, id);
                                                                                if (separatorTopLogOut != null) {
                                                                                    // Reaching this line means all nineteen lookups
                                                                                    // returned non-null. The root is cast to
                                                                                    // LinearLayout here, so bind expects a root of that
                                                                                    // class.
                                                                                    return new AccountLayoutBinding((LinearLayout) rootView, accountDetailsHint, accountIcon, accountPlaceholder, additionalInfoContainer, additionalInfoLine1, additionalInfoLine2, appBar, btnLogin, closeButton, currentUserTitle, logInHint, loginLayout, logoImageView, logoutLayout, recyclerView, separatorBottomLogIn, separatorBottomLogOut, separatorTopLogIn, separatorTopLogOut);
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
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the numeric id into
        // its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
