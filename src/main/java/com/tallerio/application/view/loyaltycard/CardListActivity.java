/*
 * Shows the signed-in user's saved loyalty cards and drives choosing, adding and editing them.
 * Saved cards sit under a "loyaltyCards" reference, keyed by store id, and cardsListener rebuilds
 * the adapter from that node. The catalogue of known stores is fetched separately through Retrofit
 * into cardDefinitions. Adding a card runs CardSelectActivity (request 1236), then the barcode
 * scanner (results handled under 1238), then SingleCardActivity (request 1237). onActivityResult
 * routes each step by request code and result code. The screen finishes with RESULT_OK only when
 * SingleCardActivity returns result code 2, and it passes the store name back.
 */
package com.tallerio.application.view.loyaltycard;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.firebase.ui.auth.AuthUI;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.tallerio.application.api.LoyaltyCardApi;
import com.tallerio.application.api.LoyaltyCardDefinition;
import com.tallerio.application.common.Analytics;
import com.tallerio.application.common.glide.ImageLoader;
import com.tallerio.application.view.common.BaseActivity;
import com.ricosti.gazetka.R;

import java.util.ArrayList;

import okhttp3.OkHttpClient;

import retrofit2.Callback;
import retrofit2.Retrofit;

import unnamed.GsonConverters;
import unnamed.ImageUrls;
import unnamed.ScanResult;
import unnamed.ScanResultParser;

public class CardListActivity extends BaseActivity {

    /**
     * Extra key under which the chosen store name is returned to the caller; callers should read
     * this same field that the result intent uses.
     */
    public static String returnStoreNameExtra = "RET_STORE_NAME";

    @BindView(R.id.logoutPopup)
    LinearLayout logoutBtn;
    /**
     * Stays null when no user is signed in at onCreate; onDestroy checks for that before removing
     * the listener.
     */
    private DatabaseReference cardsReference;

    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, CardListActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    CardListAdapter adapter = null;
    /**
     * Set by loadCards. It is cleared when a request fails, when a request succeeds with usable
     * data, or when addCardClicked cancels it.
     */
    retrofit2.Call<LoyaltyCardDefinition.LoyaltyCardDefinitionContainer> loadCall = null;
    /**
     * Null until a catalogue fetch succeeds with a store list; addCardClicked takes null to mean
     * the download has not yet succeeded.
     */
    ArrayList<LoyaltyCardDefinition> cardDefinitions = null;

    @BindView(R.id.cardList)
    RecyclerView recyclerView;
    @BindView(R.id.emptyImage)
    ImageView emptyImage;
    @BindView(R.id.emptyText1)
    TextView emptyText1;
    @BindView(R.id.emptyText2)
    TextView emptyText2;

    @OnClick(R.id.btnAddCard)
    void addCardClicked() {

        // When no catalogue has loaded, the tap runs loadCards(true) instead. A second failure
        // then shows a toast, and the user has to tap again once data arrives.
        if (cardDefinitions != null) {

            if (loadCall != null) {
                loadCall.cancel();
                loadCall = null;
            }

            // A copy is filtered so that cardDefinitions keeps the full catalogue for later taps.
            ArrayList<LoyaltyCardDefinition> cardDefinitionList = new ArrayList<>();
            cardDefinitionList.addAll(cardDefinitions);

            // Removes every catalogue entry whose storeId the user already has a card for. Walking
            // the inner loop from the end lets remove(i) run without skipping the next element:
            // with storeIds [A, B, A] and saved id A, indices 2 and 0 are removed, leaving [B].
            for (String id : adapter.getStoreIds()) {
                for (int i = cardDefinitionList.size() - 1; i >= 0; i--) {
                    if (cardDefinitionList.get(i).storeId.equals(id))
                        cardDefinitionList.remove(i);
                }
            }

            // The other-card entry is added after filtering, so it is offered even when every
            // store already has a card.
            cardDefinitionList.add(LoyaltyCardDefinition.getOtherCardDefinition());

            Intent intent = new Intent(CardListActivity.this, CardSelectActivity.class);
            intent.putParcelableArrayListExtra("LIST_ARG", cardDefinitionList);
            // The selected definition comes back under RETURN_CARD with request code 1236.
            startActivityForResult(intent, 1236);
        } else {
            // download failed, try again
            loadCards(true);
        }
    }

    /**
     * Opens the tapped saved card in SingleCardActivity; its outcome returns under request code
     * 1237.
     */
    private CardListAdapter.ItemClickListener itemClickListener = new CardListAdapter.ItemClickListener() {
        @Override
        public void onItemClick(int position) {
            LoyaltyCardDefinition card = adapter.getItem(position);
            SingleCardActivity.start(CardListActivity.this, 1237, card, false, false);
        }
    };

    LoyaltyCardApi apiService;

    /**
     * Starts an asynchronous fetch. Retrofit on Android delivers the callbacks on the main thread,
     * so they can touch the activity's fields and show toasts.
     */
    void loadCards(boolean showErrorOnFailure) {
        loadCall = apiService.fetchCards();
        loadCall.enqueue(new Callback<LoyaltyCardDefinition.LoyaltyCardDefinitionContainer>() {
            @Override
            public void onFailure(retrofit2.Call<LoyaltyCardDefinition.LoyaltyCardDefinitionContainer> call, Throwable t) {
                // The automatic first load passes false, so only retries started from the add
                // button report a failure.
                if (showErrorOnFailure)
                    Toast.makeText(CardListActivity.this, R.string.cardlist_loadfailed, Toast.LENGTH_SHORT).show();
                loadCall = null;
            }

            @Override
            public void onResponse(retrofit2.Call<LoyaltyCardDefinition.LoyaltyCardDefinitionContainer> call, retrofit2.Response<LoyaltyCardDefinition.LoyaltyCardDefinitionContainer> response) {
                LoyaltyCardDefinition.LoyaltyCardDefinitionContainer container = response.body();
                // A missing body (body() is null for a non-2xx status) or a missing cards.store
                // always shows the toast, whatever showErrorOnFailure says. cardDefinitions keeps
                // its previous value.
                if (container == null
                        || container.cards == null
                        || container.cards.store == null) {
                    Toast.makeText(CardListActivity.this, R.string.cardlist_loadfailed, Toast.LENGTH_SHORT).show();
                } else {
                    // Each store's image URL, built from its storeId by ImageUrls.forName, goes to
                    // ImageLoader right away, before the user opens the selection list.
                    cardDefinitions = new ArrayList<>(container.cards.store);
                    for (int i = 0; i < cardDefinitions.size(); i++) {
                        ImageLoader.with(CardListActivity.this)
                                .r(ImageUrls.forName(cardDefinitions.get(i).storeId))
                                .I0();
                    }
                    loadCall = null;
                }
            }
        });
    }

    /**
     * Shows a popup anchored at the top right of logoutBtn with the current user's details and a
     * logout button. That button asks for confirmation before signOut runs.
     */
    @OnClick(R.id.logoutPopup)
    void logoutPopupClicked() {

        View logoutPopupView = LayoutInflater.from(this).inflate(R.layout.popup_loggedinas, null);

        // Creating the PopupWindow
        final PopupWindow logoutPopup = new PopupWindow(logoutPopupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Button btnLogout = (Button) logoutPopupView.findViewById(R.id.popupLogout);

        // With no signed-in user, the popupEmail view keeps the text from its layout.
        FirebaseUser u = FirebaseAuth.getInstance().getCurrentUser();
        if (u != null)
            ((TextView) logoutPopupView.findViewById(R.id.popupEmail)).setText(u.i1());

        btnLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing first keeps the popup from staying on screen behind the confirmation
                // dialog.
                logoutPopup.dismiss();

                AlertDialog.Builder builder = new AlertDialog.Builder(CardListActivity.this);
                builder.setTitle(R.string.cardlist_logout);
                builder.setMessage(R.string.cardlist_logout_question);
                builder.setPositiveButton(R.string.cardlist_logout_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        signOut();
                    }
                });
                builder.setNegativeButton(R.string.cardlist_logout_cancel, null);
                builder.show();
            }
        });
        logoutPopup.setFocusable(true);
        logoutPopup.showAtLocation(logoutBtn, Gravity.RIGHT | Gravity.TOP, 0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every branch reads extras from data, so a result without an intent is dropped here,
        // including a selection left without a choice.
        if (data == null) return;

        // CardSelectActivity returns the list position as the result code, so any value of 0 or
        // more means a card was chosen. Its default RESULT_OK (-1) is excluded.
        if (requestCode == 1236 && resultCode >= 0) {
            LoyaltyCardDefinition loyaltyCard = data.getParcelableExtra("RETURN_CARD");
            BarcodeScannerActivity.start(this, loyaltyCard);
        }
        // RESULT_OK from the card screen: analytics tells an update from an addition by
        // dataSnapshot.b() on the store's child. The same child, keyed by storeId, then receives
        // the card through l.
        if (requestCode == 1237 && resultCode == RESULT_OK) {
            LoyaltyCardDefinition loyaltyCard = data.getParcelableExtra("RETURN_CARD");

            final LoyaltyCardDefinition card = loyaltyCard;
            cardsReference.child(loyaltyCard.storeId).b(new ValueEventListener() {
                @Override
                public void onDataChange(com.google.firebase.database.DataSnapshot dataSnapshot) {
                    if (dataSnapshot.b()) {
                        Analytics.trackCardUpdated(card);
                    } else {
                        Analytics.trackCardAdded(card);
                    }
                }

                @Override
                public void onCancelled(com.google.firebase.database.DatabaseError databaseError) {
                }
            });

            cardsReference.child(loyaltyCard.storeId).l(loyaltyCard);
        }
        // Result code 1 from the card screen calls k on that store's child.
        if (requestCode == 1237 && resultCode == 1) {
            LoyaltyCardDefinition loyaltyCard = data.getParcelableExtra("RETURN_CARD");

            cardsReference.child(loyaltyCard.storeId).k();
        }

        // Result code 2 ends this screen and replaces the RESULT_CANCELED default with RESULT_OK
        // and the store name.
        if (requestCode == 1237 && resultCode == 2) {
            LoyaltyCardDefinition loyaltyCard = data.getParcelableExtra("RETURN_CARD");

            // return the store name to the parent
            Intent resultIntent = new Intent();
            resultIntent.putExtra(returnStoreNameExtra, loyaltyCard.storeName);
            setResult(RESULT_OK, resultIntent);
            finish();
        }

        // The scanner's card arrives under "CARD", unlike the "RETURN_CARD" key that the other
        // screens use.
        if (requestCode == 1238) {
            LoyaltyCardDefinition loyaltyCard = data.getParcelableExtra("CARD");

            // Result 0 (RESULT_CANCELED) reopens store selection by running addCardClicked again.
            if (resultCode == 0) {
                addCardClicked();
            }

            // Manual entry and no-barcode outcomes both open SingleCardActivity with both flags
            // set to true.
            if (resultCode == BarcodeScannerActivity.RESULT_MANUAL_ENTRY) {
                SingleCardActivity.start(CardListActivity.this, 1237, loyaltyCard, true, true);
            }

            if (resultCode == BarcodeScannerActivity.RESULT_NO_BARCODE) {
                SingleCardActivity.start(CardListActivity.this, 1237, loyaltyCard, true, true);
            }

            if (resultCode == RESULT_OK) {
                // ScanResultParser reads the barcode format and contents from the result. They
                // overwrite barcodeType and number on the card taken from the extra.
                ScanResult result = ScanResultParser.parse(resultCode, data);
                loyaltyCard.barcodeType = result.getFormat();
                loyaltyCard.number = result.getContents();

                // An other card goes to SingleCardActivity with both flags true. A known store's
                // card is handed to its storeId child through l and shown with both flags false.
                if (loyaltyCard.isOther) {
                    SingleCardActivity.start(CardListActivity.this, 1237, loyaltyCard, true, true);
                } else {
                    Analytics.trackCardSaved(loyaltyCard);
                    cardsReference.child(loyaltyCard.storeId).l(loyaltyCard);
                    SingleCardActivity.start(CardListActivity.this, 1237, loyaltyCard, false, false);
                }
            }
        }
    }

    /**
     * Rebuilds the whole list from every child on each callback instead of applying single
     * changes, so the adapter order follows the snapshot's child order.
     */
    ValueEventListener cardsListener = new ValueEventListener() {
        @Override
        public void onDataChange(com.google.firebase.database.DataSnapshot dataSnapshot) {
            ArrayList<LoyaltyCardDefinition> cards = new ArrayList<>();

            for (com.google.firebase.database.DataSnapshot card : dataSnapshot.getChildren()) {
                card.d();
                cards.add(card.getValue(LoyaltyCardDefinition.class));
            }

            Analytics.trackCardsLoaded(cards.size());
            adapter.setCards(cards);
            // With zero cards the image and both texts show and the list is hidden; with one or
            // more, the reverse.
            emptyImage.setVisibility(cards.size() == 0 ? View.VISIBLE : View.GONE);
            emptyText1.setVisibility(cards.size() == 0 ? View.VISIBLE : View.GONE);
            emptyText2.setVisibility(cards.size() == 0 ? View.VISIBLE : View.GONE);
            recyclerView.setVisibility(cards.size() == 0 ? View.GONE : View.VISIBLE);
        }

        @Override
        public void onCancelled(com.google.firebase.database.DatabaseError databaseError) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cardlist);
        initToolbar();
        ButterKnife.bind(this);
        // Default result for the caller; only the result code 2 branch in onActivityResult
        // replaces it.
        setResult(RESULT_CANCELED);

        // The adapter must exist before cardsListener is handed to cardsReference, because that
        // listener calls adapter.setCards. ButterKnife.bind has also already filled the
        // empty-state views that the listener toggles.
        adapter = new CardListAdapter(itemClickListener);

        // firebase main reference
        FirebaseUser u = FirebaseAuth.getInstance().getCurrentUser();
        // Without a signed-in user, no reference or listener is set up and the list stays empty.
        if (u != null) {
            cardsReference = com.google.firebase.database.FirebaseDatabase.getInstance().e(u.o1()).child("loyaltyCards");

            cardsReference.c(cardsListener);
        }

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        setupDrawer();

        // The catalogue client uses a Gson converter and a default OkHttp client; apiService must
        // be built before loadCards runs below.
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.addConverterFactory(GsonConverters.create(new com.google.gson.GsonBuilder().create()));
        retrofitBuilder.baseUrl("https://api.loyalty.example");
        retrofitBuilder.client(new OkHttpClient.Builder().build());

        apiService = retrofitBuilder.build().create(LoyaltyCardApi.class);

        // The initial fetch passes false, so a failure here stays silent; addCardClicked later
        // retries it with a visible error.
        loadCards(false);
    }

    /**
     * Logs the logout and finishes the screen once the AuthUI task completes, whether it succeeded
     * or failed.
     */
    private void signOut() {
        AuthUI.getInstance()
                .i(this)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        Analytics.trackLogout();
                        finish();
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.trackCardListScreen(this);
    }

    @Override
    protected void onDestroy() {
        // Removing cardsListener stops callbacks from touching views after the activity is gone.
        // The null check covers a start without a signed-in user.
        if (cardsReference != null)
            cardsReference.removeEventListener(cardsListener);
        super.onDestroy();
    }
}
