/*
 * Hilt entry point installed in the fragment component; injecting an AccountInvitationFragment can
 * use bindings of fragment scope and of the scopes above it.
 */
package com.cyvodex.ad;

import com.tallerio.application.view.loyaltycard.AccountInvitationFragment;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Declares member injection for AccountInvitationFragment; the generated component implements it.
 */
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = AccountInvitationFragment.class)
public interface AccountInvitationFragmentComponent {
    void injectAccountInvitationFragment(AccountInvitationFragment accountInvitationFragment);
}
