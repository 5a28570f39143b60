/*
 * Binds the recycler view of an AllTallerioListFragmentBase into its field, after the parent
 * binding has set up the views handled by ListableFragment_ViewBinding.
 */
package com.tallerio.application.view.tallerio;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tallerio.application.view.common.ListableFragment_ViewBinding;
import com.ricosti.gazetka.R;

import unnamed.ViewFinder;

public class AllTallerioListFragmentBase_ViewBinding extends ListableFragment_ViewBinding {
  public AllTallerioListFragmentBase_ViewBinding(AllTallerioListFragmentBase target, View source) {
    super(target, source);
    target.recyclerView = ViewFinder.requireViewOfType(source, R.id.tallerioListRecycler, "field 'recyclerView'", RecyclerView.class);
  }
}
