/*
 * Hilt entry point installed in the activity component, so member injection of an
 * AccountDetailsActivity can use any binding visible at activity scope.
 */
package com.cyvodex.ad;

import com.tallerio.application.view.account.AccountDetailsActivity;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Declares member injection for AccountDetailsActivity; the generated component implements it.
 */
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(topLevelClass = AccountDetailsActivity.class)
public interface AccountActivityComponent {
    void injectAccountDetailsActivity(AccountDetailsActivity accountDetailsActivity);
}
