package com.cyvodex.ad;

import com.tallerio.application.view.account.AccountDetailsActivity;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;

/**
 * Declares member injection for AccountDetailsActivity; the generated component implements it.
 */
@DaggerModuleMarker
@InstallIn(ActivityComponent.class)
@OriginatingElement(topLevelClass = AccountDetailsActivity.class)
public interface AccountActivityComponent {
    void injectAccountDetailsActivity(AccountDetailsActivity accountDetailsActivity);
}
