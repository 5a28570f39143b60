/*
 * Connects the btnLogin view in the given layout to AccountInvitationActivity.loginBtnClicked, and
 * detaches it on unbind.
 */
package com.tallerio.application.view.loyaltycard;

import android.view.View;

import butterknife.Unbinder;

import com.ricosti.gazetka.R;

import unnamed.ViewClickListener;
import unnamed.ViewFinder;

public class AccountInvitationActivity_ViewBinding implements Unbinder {

    private View btnLogin;

    public AccountInvitationActivity_ViewBinding(final AccountInvitationActivity target, View source) {

        View view;

        view = ViewFinder.findRequiredView(source, R.id.btnLogin, "method 'loginBtnClicked'");
        btnLogin = view;
        view.setOnClickListener(new ViewClickListener() {
            @Override
            public void doClick(View view) {
                target.loginBtnClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // Removing the listener drops the anonymous listener that holds the target activity, and
        // nulling the field releases the view.
        btnLogin.setOnClickListener(null);
        btnLogin = null;
    }
}
