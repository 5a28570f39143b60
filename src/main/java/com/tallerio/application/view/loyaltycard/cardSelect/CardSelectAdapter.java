/*
 * Lists selectable loyalty cards with popular cards first, "other" cards last, and the rest
 * ordered by name without regard to case. setItems sorts the cards and keeps the full list, and
 * filter rebuilds the visible subset from that list. Every position the adapter reports refers to
 * the visible subset. Each bind tells the holder whether its row starts a new popularity group, so
 * the holder can show a section header.
 */
package com.tallerio.application.view.loyaltycard.cardSelect;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tallerio.application.api.LoyaltyCardDefinition;
import com.cyvodex.ad.CardSelectItemBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CardSelectAdapter extends RecyclerView.Adapter<CardSelectViewHolder> {

    OnCardSelectListener clickListener;
    List<LoyaltyCardDefinition> allItems = new ArrayList<>();
    List<LoyaltyCardDefinition> visibleItems = new ArrayList<>();

    public CardSelectAdapter( OnCardSelectListener clickListener ) {
        this.clickListener = clickListener;
    }

    @Override
    public void onBindViewHolder( @NonNull CardSelectViewHolder holder, int position ) {
        LoyaltyCardDefinition item = visibleItems.get( position );
        // True when popularity changes from the previous visible row. For popular, popular, plain
        // it gives false, false, true, and row 0 is always false.
        holder.bind( item, position, position > 0 && item.isPopular != visibleItems.get( position - 1 ).isPopular );
    }

    @NonNull
    @Override
    public CardSelectViewHolder onCreateViewHolder( @NonNull ViewGroup parent, int viewType ) {
        CardSelectItemBinding binding =
            CardSelectItemBinding.inflate(
                LayoutInflater.from( parent.getContext() ), parent, false
            );
        return new CardSelectViewHolder( binding, clickListener );
    }

    public void setItems( List<LoyaltyCardDefinition> loyaltyCardDefinitionList ) {

        // The given list is sorted in place and kept, so the caller's own list is reordered too.
        allItems = loyaltyCardDefinitionList;
        Collections.sort(
            loyaltyCardDefinitionList, new Comparator<LoyaltyCardDefinition>() {

                @Override
                public int compare( LoyaltyCardDefinition l1, LoyaltyCardDefinition l2 ) {
                    // Popularity decides first, then "other" cards sink below the rest. For
                    // example, popular "Zeta", plain "Alpha" and plain other "Beta" sort as Zeta,
                    // Alpha, Beta.
                    if ( l1.isPopular == true && l2.isPopular == false ) {
                        return -1;
                    } else if ( l1.isPopular == false && l2.isPopular == true ) {
                        return 1;
                    }
                    if ( l1.isOther == true && l2.isOther == false ) {
                        return 1;
                    } else if ( l2.isOther == true && l1.isOther == false ) {
                        return -1;
                    }
                    return l1.name.compareToIgnoreCase( l2.name );
                }
            }
        );
        // A separate copy, because filter clears visibleItems and must not empty allItems.
        visibleItems = new ArrayList<>( allItems );
        notifyDataSetChanged();
    }

    public void filter( String filter ) {
        visibleItems.clear();
        for ( int i = 0; i < allItems.size(); ++i ) {
            // A null or blank filter restores every item. Otherwise "other" cards always stay, and
            // names match as case-insensitive substrings, so "sh" keeps "Fish" and "Shop".
            if ( filter == null || filter.trim().length() == 0 ) {
                visibleItems.add( allItems.get( i ) );
            }
            else if ( allItems.get( i ).isOther ) {
                visibleItems.add( allItems.get( i ) );
            }
            else if ( allItems.get( i ).name.toLowerCase().contains( filter.toLowerCase() ) ) {
                visibleItems.add( allItems.get( i ) );
            }
        }
        notifyDataSetChanged();

    }

    /**
     * The position indexes the filtered list, not allItems.
     */
    public Object getItem( int position ) {
        return visibleItems.get( position );
    }

    @Override
    public int getItemCount() {
        return visibleItems.size();
    }

    @Override
    public long getItemId( int position ) {
        return position;
    }

    public interface OnCardSelectListener {
        void onCardClicked( int position );
    }
}
