/*
 * Supplies the views an ad feed adapter shows in an ad slot while the ad loads and when loading
 * fails. The loading view is always a placeholder whose layout follows the list type in
 * SettingsModule. On failure, when the constructor enabled the replacement and selectSavedLeaflet
 * has picked a leaflet, the slot shows that leaflet instead; otherwise it shows the same
 * placeholder. The leaflet is chosen at most once and then reused for every failed slot.
 */
package com.tallerio.application.view.tallerio;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tallerio.application.R;
import com.tallerio.application.models.Leaflet;
import com.tallerio.application.modules.SettingsModule;
import com.tallerio.application.modules.SettingsModuleBase;
import androidx.annotation.Nullable;
import com.cyvodex.ad.LeafletClickListener;
import androidx.annotation.NonNull;
import com.cyvodex.ad.LeafletViewHolder;
import com.cyvodex.ad.companion.display.feed.AdapterAdLoadingCallback;

import java.util.Collections;
import java.util.List;

public class LeafletLoadingViewFactory implements AdapterAdLoadingCallback {
  /**
   * When false, failed slots always show the placeholder, whatever leaflet is stored.
   */
  private final boolean replacesErrorWithLeaflet;
  @Nullable
  private Leaflet leaflet;
  @Nullable
  private final LeafletClickListener leafletClickListener;

  public LeafletLoadingViewFactory(boolean isLeafletReplacesErrorEnabled, @Nullable LeafletClickListener leafletClickListener){
    this.replacesErrorWithLeaflet = isLeafletReplacesErrorEnabled;
    this.leafletClickListener = leafletClickListener;
  }

  /**
   * Does nothing once a leaflet is chosen or when no group id is saved. Otherwise it keeps the
   * first item whose group id equals the saved one: for groups a, b, b with b saved, the item at
   * index 1 is kept. With no match the field stays null, and a later call can try again.
   */
  void selectSavedLeaflet(List<Leaflet> tallerio){
    if(leaflet == null){
      Leaflet preSelectedGroup = null;
      String selectedGroupId = SettingsModule.getInstance().getSelectedGroupId();
      if(selectedGroupId == null){
        return;
      }
      for(Leaflet item : tallerio){
        if(item.getGroupId().equals(selectedGroupId)){
          preSelectedGroup = item;
        } else {
          continue;
        }
        leaflet = preSelectedGroup;
        break;
      }
    }
  }

  private View createLeafletView(int position, ViewGroup parent){
    View view = LayoutInflater.from(parent.getContext()).inflate(
        SettingsModule.getInstance().getListType() == SettingsModuleBase.ListType.LIST ? R.layout.leaflet_item_list : R.layout.leaflet_item, parent, false);
    view.findViewById(R.id.leaflet_item_extra).setVisibility(View.GONE);
    // The listener can be null, since the constructor accepts null.
    LeafletViewHolder viewHolder = new LeafletViewHolder(view, leafletClickListener, SettingsModule.getInstance().getListType());
    viewHolder.bindPosition(position);
    viewHolder.bindLeaflet(leaflet, false, Collections.emptyList(),
        SettingsModule.getInstance().wasRateAppShown(), false);
    return view;
  }

  private View createLoadingPlaceholder(@NonNull ViewGroup parent){
    View view = LayoutInflater.from(parent.getContext()).inflate(
        SettingsModule.getInstance().getListType() == SettingsModuleBase.ListType.LIST ? R.layout.ad_loading_item_list : R.layout.ad_loading_item, parent, false);
    view.findViewById(R.id.loading_item_extra).setVisibility(View.GONE);
    return view;
  }

  @NonNull
  @Override
  public View getLoadingFailedView(int position, @NonNull ViewGroup parent) {
    // Both conditions are needed: createLeafletView binds the stored leaflet directly, so it is
    // only used once one has been selected.
    if(replacesErrorWithLeaflet && leaflet != null){
      return createLeafletView(position, parent);
    } else {
      return createLoadingPlaceholder(parent);
    }
  }

  @NonNull
  @Override
  public View getLoadingView(int position, @NonNull ViewGroup parent) {
    // Builds the same view as createLoadingPlaceholder, newly inflated on each call.
    View view = LayoutInflater.from(parent.getContext())
        .inflate(SettingsModule.getInstance().getListType() == SettingsModuleBase.ListType.LIST ?
            R.layout.ad_loading_item_list : R.layout.ad_loading_item,
            parent, false);
    view.findViewById(R.id.loading_item_extra).setVisibility(View.GONE);
    return view;
  }

}
