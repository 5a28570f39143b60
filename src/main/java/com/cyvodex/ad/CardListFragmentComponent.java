/*
 * Hilt entry point, installed in the fragment component, that lets CardListFragment receive its
 * injected members.
 */
package com.cyvodex.ad;

import com.tallerio.application.view.loyaltycard.cardList.CardListFragment;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Declares member injection for CardListFragment; the generated component implements it.
 */
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = CardListFragment.class)
public interface CardListFragmentComponent {
    /**
     * Fills the given fragment's injected fields from the fragment component, so it has to run
     * before those fields are read.
     */
    void injectCardListFragment(CardListFragment cardListFragment);
}
