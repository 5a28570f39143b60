package com.cyvodex.ad;

import android.view.View;

import androidx.annotation.NonNull;

import com.tallerio.application.modules.SettingsModuleBase;

/** A leaflet tile placed among the adverts of an advert-supporting list. */
public class LeafletContentViewHolder extends LeafletViewHolder {
    public LeafletContentViewHolder(@NonNull View itemView, LeafletClickListener clickListener, SettingsModuleBase.ListType listType) {
        super(itemView, clickListener, listType);
    }
}
