/*
 * Renders one row of the card selection list. It shows the name, or a localized "other" label for
 * catch-all cards, along with a parsed background color, a Glide-loaded logo and an optional
 * section header. Tapping the row reports the bound position.
 */
package com.tallerio.application.view.loyaltycard.cardSelect;

import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tallerio.application.R;
import com.tallerio.application.api.LoyaltyCardDefinition;
import com.cyvodex.ad.CardSelectItemBinding;
import com.cyvodex.ad.ImageUrls;

class CardSelectViewHolder extends RecyclerView.ViewHolder {

    CardSelectAdapter.OnCardSelectListener clickListener;
    private CardSelectItemBinding binding;
    int boundPosition = 0;

    public CardSelectViewHolder( CardSelectItemBinding binding, CardSelectAdapter.OnCardSelectListener clickListener ) {
        super( binding.getRoot() );
        this.binding = binding;
        this.clickListener = clickListener;
    }

    private void onItemClick( int position, View view ) {
        // With a null listener, taps do nothing.
        if ( clickListener != null ) {
            clickListener.onCardClicked( position );
        }
    }

    public void bind( LoyaltyCardDefinition item, int position, boolean isFirstNonPopular ) {
        boundPosition = position;

        binding.nameText.setText(
            item.isOther ? itemView.getContext().getString( R.string.loyalty_card_other ) :
                item.name
        );
        try {
            // Any exception while parsing the color string, such as one from a malformed value,
            // leaves the row gray.
            binding.colorBackground.setBackgroundColor( Color.parseColor( item.cardColor ) );
        } catch ( Exception e ) {
            binding.colorBackground.setBackgroundColor( Color.GRAY );
        }
        // Cleared so a recycled row does not show the previous logo while the new one loads.
        binding.logoImage.setImageResource( 0 );
        Glide.with( binding.logoImage.getContext() )
                .load( ImageUrls.getImageUrl( item.getImageName() ) )
                .into( binding.logoImage );
        // Row 0 gets the popular header only if it is popular, and a later row gets the remaining
        // header when the adapter flags a popularity change. With no popular cards at all, no
        // header appears.
        if ( position == 0 && item.isPopular ) {
            binding.sectionHeader.setText( itemView.getContext().getString( R.string.loyalty_cards_popular ) );
            binding.sectionHeader.setVisibility( View.VISIBLE );
        }
        else if ( position > 0 && isFirstNonPopular ) {
            binding.sectionHeader.setText( itemView.getContext().getString( R.string.loyalty_cards_remaining ) );
            binding.sectionHeader.setVisibility( View.VISIBLE );
        }

        else {
            // Hidden explicitly because a recycled holder may still show a header from an earlier
            // bind.
            binding.sectionHeader.setVisibility( View.GONE );
        }
        binding.cardContainer.setOnClickListener( ( view ) -> this.onItemClick( position, view ) );
    }
}
