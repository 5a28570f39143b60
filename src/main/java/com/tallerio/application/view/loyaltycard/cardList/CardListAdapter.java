/*
 * Supplies a RecyclerView with loyalty card definitions. onCreateViewHolder inflates one list-item
 * binding per holder and gives every holder the listener passed at construction. onBindViewHolder
 * hands each holder its item and position, and setItems swaps the whole list and forces a full
 * rebind.
 */
package com.tallerio.application.view.loyaltycard.cardList;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tallerio.application.api.LoyaltyCardDefinition;
import com.cyvodex.ad.CardListItemBinding;

import java.util.ArrayList;
import java.util.List;

public class CardListAdapter extends RecyclerView.Adapter<CardViewHolder> {

    OnCardClickListener clickListener;
    /**
     * Starts empty, so getItemCount is zero before setItems is called. getItem throws on any
     * position outside the list.
     */
    List<LoyaltyCardDefinition> items = new ArrayList<>() ;

    public LoyaltyCardDefinition getItem( int position ) {
        return items.get( position );
    }

    public CardListAdapter( OnCardClickListener clickListener ) {
        this.clickListener = clickListener;
    }

    @Override
    public void onBindViewHolder( @NonNull CardViewHolder holder, int position ) {
        holder.bind( items.get( position ), position );
    }

    @NonNull
    @Override
    public CardViewHolder onCreateViewHolder( @NonNull ViewGroup parent, int viewType ) {
        CardListItemBinding binding =
            CardListItemBinding.inflate(
                LayoutInflater.from( parent.getContext() ), parent, false
            );
        return new CardViewHolder( binding, clickListener );
    }

    public void setItems( List<LoyaltyCardDefinition> _items  ) {
        // Keeps the caller's list itself, so later edits to it appear only after another notify
        // call.
        this.items = _items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId( int position ) {
        // Ids are plain positions, so they stay with the slot and do not follow an item when the
        // list changes.
        return position;
    }

    public interface OnCardClickListener {
        void onCardClicked( int position );
    }
}
