/*
 * List item holder that behaves like LeafletHolderBase and also carries a display ad container.
 * ButterKnife fills that container from the leafletListItemAdContainer view of the item layout.
 */
package com.tallerio.application.view.tallerio;

import android.view.View;

import butterknife.BindView;

import com.tallerio.application.R;
import com.tallerio.application.modules.SettingsModuleBase;
import com.cyvodex.ad.companion.display.DisplayAdContainer;

public class LeafletWithAdvertHolder extends LeafletHolderBase  {

    @BindView(R.id.leafletListItemAdContainer)
    DisplayAdContainer adContainer;

    public LeafletWithAdvertHolder(View itemView, LeafletClickListener clickListener, SettingsModuleBase.ListType listType) {
        super(itemView, clickListener, listType);
    }
}
