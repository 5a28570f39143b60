/*
 * Holds one row of the saved-card list. bind fills the name, background colour and store image for
 * a card and remembers the position. A tap on cardWrapper reports that position to the adapter's
 * listener.
 */
package com.tallerio.application.view.loyaltycard;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tallerio.application.api.LoyaltyCardDefinition;
import com.tallerio.application.common.glide.ImageLoader;
import com.ricosti.gazetka.R;

import unnamed.ImageUrls;

class CardListAdapterItem extends RecyclerView.ViewHolder {

    @BindView(R.id.cardName)
    TextView cardName;
    @BindView(R.id.cardImage)
    ImageView cardImage;
    @BindView(R.id.cardImageBg)
    LinearLayout cardImageBg;

    int position = 0;
    CardListAdapter.ItemClickListener listener;

    public CardListAdapterItem(View itemView, CardListAdapter.ItemClickListener listener) {
        super(itemView);
        this.listener = listener;
        ButterKnife.bind(this, itemView);
    }

    /**
     * The position is kept so itemClicked can report it later; it is only as current as the last
     * bind call.
     */
    public void bind(LoyaltyCardDefinition card, int position) {
        this.position = position;
        cardName.setText(card.name);

        // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB". A null or unparsable
        // cardColor throws and the catch falls back to gray, so "#1E88E5" gives that blue while
        // "blue-ish" gives gray.
        try {
            int color = Color.parseColor(card.cardColor);
            cardImageBg.setBackgroundColor(color);
        } catch (Exception ex) {
            cardImageBg.setBackgroundColor(Color.GRAY);
        }

        // Clearing the image first keeps a recycled holder from showing the previous card's image
        // while the new URL loads.
        cardImage.setImageResource(0);
        String url = ImageUrls.forName(card.getImageName());
        ImageLoader.forContext(cardImage.getContext()).r(url).into(cardImage);
    }

    @OnClick(R.id.cardWrapper)
    void itemClicked() {
        listener.onItemClick(position);
    }
}
