/*
 * Generated Hilt entry point in the fragment component that declares how dependencies are injected
 * into a SingleCardFragment instance.
 */
package com.cyvodex.ad;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;
import com.tallerio.application.view.loyaltycard.singleCard.SingleCardFragment;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = SingleCardFragment.class)
public interface SingleCardFragmentInjector {
    void injectSingleCardFragment(SingleCardFragment singleCardFragment);
}
