/*
 * Hilt entry point installed in the fragment component, so injecting an AccountDetailsFragment can
 * use bindings of fragment scope and of the scopes above it.
 */
package com.cyvodex.ad;

import com.tallerio.application.view.account.AccountDetailsFragment;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Declares member injection for AccountDetailsFragment; the generated component implements it.
 */
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = AccountDetailsFragment.class)
public interface AccountFragmentComponent {
    void injectAccountDetailsFragment(AccountDetailsFragment accountDetailsFragment);
}
