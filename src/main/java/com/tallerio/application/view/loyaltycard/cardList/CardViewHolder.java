/*
 * Fills one card row from a loyalty card definition: the name, a background color parsed from the
 * card's color string, and a logo that Glide loads from a URL built from the image name. Tapping
 * the row reports the bound position to the adapter's listener.
 */
package com.tallerio.application.view.loyaltycard.cardList;

import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tallerio.application.api.LoyaltyCardDefinition;
import com.cyvodex.ad.CardListItemBinding;
import com.cyvodex.ad.ImageUrls;

class CardViewHolder extends RecyclerView.ViewHolder {
    CardListAdapter.OnCardClickListener clickListener;
    private CardListItemBinding binding;
    int boundPosition = 0;

    public CardViewHolder( CardListItemBinding binding, CardListAdapter.OnCardClickListener clickListener ) {

        super( binding.getRoot() );
        this.clickListener = clickListener;
        this.binding = binding;

    }

    private void onItemClick( int position, View view ) {
        clickListener.onCardClicked( position );
    }

    public void bind( LoyaltyCardDefinition item, int position ) {
        boundPosition = position;
        binding.nameText.setText( item.name );

        // A malformed color string throws here, and any such exception leaves the row gray instead
        // of failing the bind.
        try {
            binding.colorBackground.setBackgroundColor( Color.parseColor( item.cardColor ) );
        } catch ( Exception e ) {
            binding.colorBackground.setBackgroundColor( Color.GRAY );
        }
        // Clears the old logo first so a recycled holder does not show the previous card's logo
        // while Glide loads.
        binding.logoImage.setImageResource( 0 );

        Glide.with( binding.logoImage.getContext() )
            .load( ImageUrls.getImageUrl( item.getImageName() ) )
            .into( binding.logoImage );

        // Each bind replaces the listener, and the lambda reports the position passed to that
        // bind.
        binding.cardContainer.setOnClickListener( ( view ) -> this.onItemClick( position, view ) );

    }
}
