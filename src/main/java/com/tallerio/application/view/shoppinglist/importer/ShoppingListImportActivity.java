/*
 * Hosts the import screen. It reads the list id from its intent and adds a
 * ShoppingListImportFragment on first creation, then turns the fragment's callbacks into the
 * activity result. A successful import returns RESULT_OK with the list id, whether the list
 * already existed, and the deep link passed in. Dismissing the error dialog only finishes the
 * activity, leaving the result unset.
 */
package com.tallerio.application.view.shoppinglist.importer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.tallerio.application.R;
import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class ShoppingListImportActivity extends ImportActivityBase
        implements ShoppingListImportFragment.ImportCallback {
    private static final String argIdKey = "ARG_ID";
    /**
     * Not used by the import itself; it is only copied into the result under resDeepLinkKey.
     */
    public static final String argDeepLinkKey = "ARG_DEEP_LINK";

    public static final String resShoppingListIdKey = "RES_SHOPPING_LIST_ID";
    public static final String resExistedBeforeKey = "RES_SHOPPING_LIST_EXISTED_BEFORE";
    public static final String resDeepLinkKey = "RES_DEEP_LINK";

    /**
     * Builds the same intent as start but does not launch it, so the caller can launch it in its
     * own way.
     */
    public static Intent createIntent(Context context, String id, String deepLink) {
        Intent intent = new Intent(context, ShoppingListImportActivity.class);
        intent.putExtra(argIdKey, id);
        intent.putExtra(argDeepLinkKey, deepLink);
        return intent;
    }

    /**
     * The result arrives in callingActivity's onActivityResult under reqCode.
     */
    public static void start(Activity callingActivity, String id, String deepLink, int reqCode) {
        Intent intent = new Intent(callingActivity, ShoppingListImportActivity.class);
        intent.putExtra(argIdKey, id);
        intent.putExtra(argDeepLinkKey, deepLink);
        callingActivity.startActivityForResult(intent, reqCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.w);

        Intent intent = getIntent();
        String shoppingListId = intent.getStringExtra(argIdKey);

        // A missing id fails at once; the deep link may be null and is passed through as it is.
        if (shoppingListId == null) {
            throw new IllegalArgumentException();
        }

        // Skipped on recreation, because the fragment manager restores the fragment it already
        // holds.
        if (savedInstanceState == null) {
            // This activity always starts the import with read-only set to false.
            ShoppingListImportFragment fragment = ShoppingListImportFragment.newInstance(shoppingListId, false);

            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.Z1, fragment);
            fragmentTransaction.commit();

        }
    }

    @Override
    public void onFinish() {
        finish();
    }

    @Override
    public void onImported(long listId, boolean existedBeforeImport) {
        Intent dataIntent = new Intent();
        dataIntent.putExtra(resShoppingListIdKey, listId);
        dataIntent.putExtra(resExistedBeforeKey, existedBeforeImport);
        // Read back from the launching intent, so the caller gets the same deep link it passed to
        // createIntent or start.
        dataIntent.putExtra(resDeepLinkKey, getIntent().getStringExtra(argDeepLinkKey));
        setResult(RESULT_OK, dataIntent);

        finish();
    }
}
