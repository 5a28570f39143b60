/*
 * Renders one row of the card picker: the card name (or a fixed string for the other-card entry),
 * the background colour, the store image and an optional section header. It reports its position
 * when tapped. The colour falls back to gray when cardColor cannot be parsed. The image is cleared
 * before each load so a recycled row never shows a stale picture.
 */
package com.tallerio.application.view.loyaltycard;

import android.content.Context;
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

class CardSelectAdapterItem extends RecyclerView.ViewHolder {

    @BindView(R.id.cardName)
    TextView cardName;
    @BindView(R.id.cardImage)
    ImageView cardImage;
    @BindView(R.id.cardImageBg)
    LinearLayout cardImageBg;
    @BindView(R.id.cardHeader)
    TextView cardHeader;

    int position = 0;
    CardSelectAdapter.ItemSelectListener listener;
    Context context;

    public CardSelectAdapterItem(View itemView, CardSelectAdapter.ItemSelectListener listener) {
        super(itemView);
        context = itemView.getContext();
        this.listener = listener;
        ButterKnife.bind(this, itemView);
    }

    public void bind(LoyaltyCardDefinition card, int position, boolean hasPopulatSection) {
        this.position = position;
        // isOther rows, such as the entry that CardListActivity appends from
        // getOtherCardDefinition, show the cardscanner_anothercard string instead of card.name.
        cardName.setText(card.isOther ? context.getString(R.string.cardscanner_anothercard) : card.name);

        try {
            int color = Color.parseColor(card.cardColor);
            cardImageBg.setBackgroundColor(color);
        } catch (Exception ex) {
            cardImageBg.setBackgroundColor(Color.GRAY);
        }

        cardImage.setImageResource(0);
        String url = ImageUrls.forName(card.getImageName());
        ImageLoader.forContext(cardImage.getContext()).r(url).into(cardImage);

        // A popular card at position 0 gets the popular header. A row at position 3 with
        // hasPopulatSection true gets the non-popular header. A non-popular card at position 0
        // hides the header whatever the flag says.
        if (position == 0 && card.isPopular) {
            cardHeader.setText(context.getString(R.string.cardselect_popular));
            cardHeader.setVisibility(View.VISIBLE);
        } else if (position > 0 && hasPopulatSection) {
            cardHeader.setText(context.getString(R.string.cardselect_nonpopular));
            cardHeader.setVisibility(View.VISIBLE);
        } else
            cardHeader.setVisibility(View.GONE);
    }

    /**
     * With no id given, ButterKnife binds the click to the holder's root view, so a tap anywhere
     * on the row selects it.
     */
    @OnClick
    void itemClicked() {
        listener.onItemSelect(position);
    }
}
