/*
 * Scans the barcode of one loyalty card with the camera and reports the outcome to the launching
 * activity. The card travels in the intent and is attached to every result. A CaptureManager
 * decodes frames from the DecoratedBarcodeView and gets each lifecycle callback forwarded to it.
 * The caller sees RESULT_OK with scan data, RESULT_CARD_UPDATED after manual entry,
 * RESULT_PERMISSION_DENIED, or RESULT_CANCELED by default.
 */
package com.tallerio.application.view.loyaltycard;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.appbar.MaterialToolbar;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.tallerio.application.R;
import com.tallerio.application.api.LoyaltyCardDefinition;
import com.tallerio.application.common.AppAnalytics;
import com.tallerio.application.common.Extensions;
import com.cyvodex.ad.ActivityBarcodeScannerBinding;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CaptureManager;

import kotlin.Unit;

/**
 * The BarcodeScannerActivity is responsible for scanning the card and returning back
 * scanning results
 */
public class BarcodeScannerActivity extends AppCompatActivity {

    /**
     * Key for the incoming card and for the card put into every result intent.
     */
    public static final String EXTRA_CARD = "CARD";

    /**
     * The value 1 equals Activity.RESULT_FIRST_USER, so neither code clashes with RESULT_OK (-1)
     * or RESULT_CANCELED (0).
     */
    public static int
    RESULT_CARD_UPDATED = 1,
    RESULT_PERMISSION_DENIED = 2;

    private ActivityBarcodeScannerBinding binding;
    private CaptureManager capture;
    private DecoratedBarcodeView barcodeView;
    LoyaltyCardDefinition card;
    /**
     * Shared by the cancel, manual-entry and permission-denied results; a successful scan builds
     * its own intent.
     */
    Intent resultIntent = new Intent();

    public static void launch(Activity activity, LoyaltyCardDefinition card) {
        Intent intent = new Intent(activity, BarcodeScannerActivity.class);
        intent.putExtra(EXTRA_CARD, card);
        activity.startActivityForResult(intent, 1238);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityBarcodeScannerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The intent must carry a card, because the next lines read its fields and a missing extra
        // throws a NullPointerException.
        card = getIntent().getParcelableExtra(EXTRA_CARD);

        //Config toolbar
        MaterialToolbar toolbar = binding.toolbar;
        // Example: a card with isOther true is titled with the other_card string, any other card
        // with its own name.
        String toolbarTitle = card.isOther ? getString(R.string.other_card) : card.name;
        Extensions.setupToolbar(this, toolbar, toolbarTitle, R.drawable.ic_back, null, () -> onToolbarNavigate());

        binding.manualEntryButton.setOnClickListener(this::onCloseClicked);

        resultIntent.putExtra(EXTRA_CARD, card);
        // Set before scanning so that leaving by back or the toolbar returns RESULT_CANCELED with
        // the card attached.
        setResult(Activity.RESULT_CANCELED, resultIntent);

        //Scanner stuff
        barcodeView = (DecoratedBarcodeView)findViewById(R.id.barcode_view);
        capture = new CaptureManager(this, barcodeView) {
            @Override
            protected void returnResult(BarcodeResult rawResult) {
                // Adds the card to the decoded result and replaces the earlier canceled result
                // before closing.
                Intent intent = CaptureManager.resultIntent(rawResult, null);
                intent.putExtra(EXTRA_CARD, card);
                setResult(RESULT_OK, intent);
                AppAnalytics.trackCardScanned(card, rawResult.getResult().toString());
                closeAndFinish();
            }
        };
        capture.initializeFromIntent(getIntent(), savedInstanceState);
        capture.decode();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        capture.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The barcode view gets each key first; only keys it does not consume reach the default
        // handling.
        return barcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        capture.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An interrupted request delivers no results
        if (grantResults.length == 0) {
            return;
        }
        // Only the first entry is read; a denial ends the screen with RESULT_PERMISSION_DENIED,
        // while a grant only records analytics.
        if(grantResults[0] == PackageManager.PERMISSION_DENIED) {
            AppAnalytics.trackCameraPermissionDenied();
            setResult(RESULT_PERMISSION_DENIED, resultIntent);
            finish();
        }
        else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            AppAnalytics.trackCameraPermissionGranted();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        capture.onResume();
        AppAnalytics.showCardScanScreen(card, this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        capture.onSaveInstanceState(outState);
    }

    /**
     * Returns Unit.INSTANCE so the method fits the Kotlin function type that setupToolbar takes.
     */
    private Unit onToolbarNavigate() {
        onBackPressed();
        return Unit.INSTANCE;
    }

    private void onCloseClicked(View view) {
        returnResultAndFinish();
    }

    /**
     * Returns the unchanged card with RESULT_CARD_UPDATED and no scan data.
     */
    void returnResultAndFinish() {
        AppAnalytics.trackCardEnteredManually(card);
        setResult(RESULT_CARD_UPDATED, resultIntent);
        finish();
    }
}
