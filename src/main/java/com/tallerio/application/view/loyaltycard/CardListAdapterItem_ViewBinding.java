package com.tallerio.application.view.loyaltycard;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ricosti.gazetka.R;

import unnamed.ViewClickListener;
import unnamed.ViewFinder;

public class CardListAdapterItem_ViewBinding implements Unbinder {

    private CardListAdapterItem target;

    private View cardWrapper;

    /**
     * Fills CardListAdapterItem's name, image and background views from a row view and forwards
     * taps on cardWrapper to itemClicked. unbind clears those fields and the listener.
     */
    public CardListAdapterItem_ViewBinding(final CardListAdapterItem target, View source) {

        this.target = target;

        View view;

        target.cardName = ViewFinder.findRequiredViewAsType(source, R.id.cardName, "field 'cardName'", TextView.class);
        target.cardImage = ViewFinder.findRequiredViewAsType(source, R.id.cardImage, "field 'cardImage'", ImageView.class);
        target.cardImageBg = ViewFinder.findRequiredViewAsType(source, R.id.cardImageBg, "field 'cardImageBg'", LinearLayout.class);
        view = ViewFinder.findRequiredView(source, R.id.cardWrapper, "method 'itemClicked'");
        cardWrapper = view;
        view.setOnClickListener(new ViewClickListener() {
            @Override
            public void doClick(View view) {
                target.itemClicked();
            }
        });
    }

    @Override
    public void unbind() {
        CardListAdapterItem target = this.target;
        // Unlike the activity bindings, a second unbind returns quietly, because target was set to
        // null on the first call.
        if (target == null) return;
        this.target = null;

        target.cardName = null;
        target.cardImage = null;
        target.cardImageBg = null;

        // Detaching the click listener drops the captured holder, so the row view no longer
        // reaches it through its listener.
        cardWrapper.setOnClickListener(null);
        cardWrapper = null;
    }
}
