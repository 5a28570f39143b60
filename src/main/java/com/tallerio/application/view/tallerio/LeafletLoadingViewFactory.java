package com.tallerio.application.view.tallerio;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tallerio.application.R;
import com.tallerio.application.models.Leaflet;
import com.tallerio.application.modules.SettingsModule;
import com.tallerio.application.modules.SettingsModuleBase;
import com.cyvodex.ad.OZ0;
import com.cyvodex.ad.Sy0;
import com.cyvodex.ad.UY0;
import com.cyvodex.ad.Uz0;
import com.cyvodex.ad.bz0;
import com.cyvodex.ad.companion.display.feed.AdapterAdLoadingCallback;

import java.util.Collections;
import java.util.List;

/**
 * Supplies the views shown in ad slots of a feed. When enabled, a failed slot shows the saved
 * leaflet instead of the loading view.
 */
public class LeafletLoadingViewFactory implements AdapterAdLoadingCallback {
  private final boolean replacesErrorWithLeaflet;
  /**
   * Stays null until selectSavedLeaflet finds a match. After that it is never replaced.
   */
  @OZ0
  private Leaflet leaflet;
  @OZ0
  private final Sy0 leafletClickListener;

  public LeafletLoadingViewFactory(boolean isLeafletReplacesErrorEnabled, @OZ0 Sy0 leafletClickListener){
    this.replacesErrorWithLeaflet = isLeafletReplacesErrorEnabled;
    this.leafletClickListener = leafletClickListener;
  }

  void selectSavedLeaflet(List<Leaflet> tallerio){
    // Once a leaflet is chosen, later calls with new lists do nothing.
    if(leaflet == null){
      Leaflet preSelectedGroup = null;
      String selectedGroupId = SettingsModule.getInstance().getSelectedGroupId();
      // Without a saved group id nothing can match, and leaflet stays null.
      if(selectedGroupId == null){
        return;
      }
      for(Leaflet item : tallerio){
        // The first leaflet whose group id equals the saved one wins. getGroupId() must not return
        // null, or equals throws.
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
    // The layout follows the list type at the time of each call, so a changed setting only affects
    // views created afterwards.
    View view = LayoutInflater.from(parent.getContext()).inflate(
        SettingsModule.getInstance().getListType() == SettingsModuleBase.ListType.LIST ? R.layout.leaflet_item_list : R.layout.leaflet_item, parent, false);
    view.findViewById(R.id.leaflet_item_extra).setVisibility(View.GONE);
    bz0 viewHolder = new Uz0(view, leafletClickListener, SettingsModule.getInstance().getListType());
    viewHolder.v(position);
    viewHolder.r(leaflet, false, Collections.emptyList(),
        SettingsModule.getInstance().getLeafletDisplayOption(), false);
    return view;
  }

  private View createLoadingPlaceholder(@UY0 ViewGroup parent){
    View view = LayoutInflater.from(parent.getContext()).inflate(
        SettingsModule.getInstance().getListType() == SettingsModuleBase.ListType.LIST ? R.layout.ad_loading_item_list : R.layout.ad_loading_item, parent, false);
    view.findViewById(R.id.loading_item_extra).setVisibility(View.GONE);
    return view;
  }

  @UY0
  @Override
  public View getLoadingFailedView(int position, @UY0 ViewGroup parent) {
    // Uses the loading placeholder when the option is off or no leaflet was selected, so a failed
    // slot still gets a view.
    if(replacesErrorWithLeaflet && leaflet != null){
      return createLeafletView(position, parent);
    } else {
      return createLoadingPlaceholder(parent);
    }
  }

  @UY0
  @Override
  public View getLoadingView(int position, @UY0 ViewGroup parent) {
    // Builds the same view as createLoadingPlaceholder.
    View view = LayoutInflater.from(parent.getContext())
        .inflate(SettingsModule.getInstance().getListType() == SettingsModuleBase.ListType.LIST ?
            R.layout.ad_loading_item_list : R.layout.ad_loading_item,
            parent, false);
    view.findViewById(R.id.loading_item_extra).setVisibility(View.GONE);
    return view;
  }

}
