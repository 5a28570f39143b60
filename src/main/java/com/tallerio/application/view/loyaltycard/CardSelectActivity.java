/*
 * Lets the user choose a card definition from the list passed in LIST_ARG, filtering it as the
 * search text changes. Choosing an item finishes with the card under RETURN_CARD and its list
 * position as the result code. onCreate sets RESULT_OK with no data first, so leaving without a
 * choice returns RESULT_OK and no intent. CardListActivity drops results that have null data.
 */
package com.tallerio.application.view.loyaltycard;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallerio.application.api.LoyaltyCardDefinition;
import com.tallerio.application.common.Analytics;
import com.tallerio.application.view.common.BaseActivity;
import com.ricosti.gazetka.R;

import java.util.ArrayList;

public class CardSelectActivity extends BaseActivity {

    @BindView(R.id.search_toolbar)
    TextView searchTextView;
    @BindView(R.id.cardList)
    RecyclerView recyclerView;

    CardSelectAdapter adapter;

    /**
     * The result code is the position: the fourth visible item gives resultCode 3 and the first
     * gives 0. Both pass the caller's resultCode >= 0 check.
     */
    private CardSelectAdapter.ItemSelectListener itemListener = new CardSelectAdapter.ItemSelectListener() {
        @Override
        public void onItemSelect(int position) {
            Intent resultIntent = new Intent();
            LoyaltyCardDefinition card = (LoyaltyCardDefinition) adapter.getItem(position);
            resultIntent.putExtra("RETURN_CARD", card);
            setResult(position, resultIntent);
            Analytics.trackCardSelected(card);
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_cardlist);
        initToolbar();
        ButterKnife.bind(this);
        adapter = new CardSelectAdapter(itemListener);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        ArrayList<LoyaltyCardDefinition> cards = getIntent().getParcelableArrayListExtra("LIST_ARG");

        adapter.setCards(cards);

        searchTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit re-filters the adapter and logs the full current query, so each
                // keystroke produces one search event.
                adapter.filter(editable.toString());
                Analytics.trackSearch(editable.toString());
            }
        });

        setResult(RESULT_OK);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.trackCardSelectScreen(this);
    }
}
