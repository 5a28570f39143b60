/*
 * Binds CardListActivity's RecyclerView, empty-state views and logout container from the inflated
 * layout. Clicks on the logout container go to logoutPopupClicked and clicks on the add button go
 * to addCardClicked. The binding keeps its own references to the clicked views and to the target,
 * so unbind can detach the listeners and clear the activity's fields in one pass.
 */
package com.tallerio.application.view.loyaltycard;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.ricosti.gazetka.R;

import unnamed.ViewClickListener;
import unnamed.ViewFinder;

public class CardListActivity_ViewBinding implements Unbinder {

    private View logoutPopup;
    private View btnAddCard;
    private CardListActivity target;

    public CardListActivity_ViewBinding(final CardListActivity target, View source) {

        this.target = target;
        View view;

        target.recyclerView = ViewFinder.findRequiredViewAsType(source, R.id.cardList, "field 'recyclerView'", RecyclerView.class);
        target.emptyImage = ViewFinder.findRequiredViewAsType(source, R.id.emptyImage, "field 'emptyImage'", ImageView.class);
        target.emptyText1 = ViewFinder.findRequiredViewAsType(source, R.id.emptyText1, "field 'emptyText1'", TextView.class);
        target.emptyText2 = ViewFinder.findRequiredViewAsType(source, R.id.emptyText2, "field 'emptyText2'", TextView.class);
        // The logoutPopup view has two roles. It is cast to LinearLayout into target.logoutBtn,
        // which the activity later uses as the popup's anchor, and it receives the click listener.
        view = ViewFinder.findRequiredView(source, R.id.logoutPopup, "field 'logoutBtn' and method 'logoutPopupClicked'");
        target.logoutBtn = ViewFinder.castView(view, R.id.logoutPopup, "field 'logoutBtn'", LinearLayout.class);
        logoutPopup = view;
        view.setOnClickListener(new ViewClickListener() {
            @Override
            public void doClick(View view) {
                target.logoutPopupClicked();
            }
        });

        view = ViewFinder.findRequiredView(source, R.id.btnAddCard, "method 'addCardClicked'");
        btnAddCard = view;
        view.setOnClickListener(new ViewClickListener() {
            @Override
            public void doClick(View view) {
                target.addCardClicked();
            }
        });
    }

    @Override
    public void unbind() {
        CardListActivity target = this.target;
        // Unbinding twice throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity's view fields are null, so code that reads them, such as the
        // empty-state toggling, must run only while bound.
        target.recyclerView = null;
        target.emptyImage = null;
        target.emptyText1 = null;
        target.emptyText2 = null;
        target.logoutBtn = null;

        logoutPopup.setOnClickListener(null);
        logoutPopup = null;
        btnAddCard.setOnClickListener(null);
        btnAddCard = null;
    }
}
