/*
 * Shows a non-cancelable consent dialog with three actions: accept all, open the consent tool's
 * settings screen, or learn more. show() replaces any earlier dialog with the same tag, and
 * newInstance carries the consent string and vendor list in the fragment arguments. The settings
 * screen is started for a result; when it returns OK, the dialog prunes the vendor and purpose
 * lists copied in onSetupClick against the returned consent, logs the entries that remain, saves
 * the consent and closes.
 */
package com.tallerio.application.view.gdpr;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.ricosti.gazetka.R;
import com.smartadserver.android.smartcmp.activity.ConsentToolPreferencesActivity;
import com.smartadserver.android.smartcmp.consentstring.ConsentString;
import com.smartadserver.android.smartcmp.model.Language;
import com.smartadserver.android.smartcmp.model.Purpose;
import com.smartadserver.android.smartcmp.model.Vendor;
import com.smartadserver.android.smartcmp.model.VendorList;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import unnamed.AppPreferences;
import unnamed.ConsentManager;
import unnamed.ShoppingListPrefs;

public class IabConsentFragmentDialog extends DialogFragment {

    private static final String ARG_CONSENT_STRING = "ARG_CONSENT_STRING";
    private static final String ARG_VENDOR_LIST = "ARG_VENDOR_LIST";
    /**
     * Matches the settings screen's result in onActivityResult.
     */
    private static final int REQUEST_CODE = 9000;

    /**
     * Filled only by onSetupClick and not kept in saved instance state, so after the fragment is
     * recreated they are null and the pruning in onActivityResult is skipped.
     */
    List<Vendor> vendors = null;
    List<Purpose> purposes = null;

    static IabConsentFragmentDialog newInstance(ConsentString consent, VendorList vendorList) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_CONSENT_STRING, consent);
        args.putParcelable(ARG_VENDOR_LIST, vendorList);
        IabConsentFragmentDialog fragment = new IabConsentFragmentDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Records consent with ConsentManager and also stores the "agree-iab-consent" flag in app
     * preferences before closing.
     */
    public void onAcceptClick() {
        ConsentManager.getInstance().accept();
        AppPreferences.getInstance().putBoolean("agree-iab-consent", true);
        ShoppingListPrefs.logIabConsentAccepted();
        dismiss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                ConsentString consentString = data.getParcelableExtra("consent_string");
                // The lists stay null if onSetupClick found no vendor list or the fragment was
                // recreated; the consent is still saved in that case.
                if (vendors != null && purposes != null) {
                    // Iterator removal edits the copied lists in place; after both loops they hold
                    // only the entries not matched by the returned consent, and those are what get
                    // logged.
                    for (Iterator<Vendor> it = vendors.iterator(); it.hasNext(); ) {
                        Vendor v = it.next();
                        if (consentString.c().contains(v.c())) {
                            it.remove();
                        }
                    }
                    for (Iterator<Purpose> it = purposes.iterator(); it.hasNext(); ) {
                        Purpose p = it.next();
                        if (consentString.b().contains(p.c())) {
                            it.remove();
                        }
                    }

                    for (Purpose p : purposes) {
                        ShoppingListPrefs.logRemainingPurpose(p.d());
                    }

                    for (Vendor v : vendors) {
                        ShoppingListPrefs.logRemainingVendor(v.d());
                    }
                }
                ConsentManager.getInstance().saveConsent(consentString.h());
                dismiss();
            }
        }
        // Reached for every request code, so other results still go to the base class.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and outside taps cannot close the dialog; the code here closes it through
        // dismiss() after accepting or after a successful setup.
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_iab_consent_dialog, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    public void onLearnMore() {
        new ConsentToolLauncher(getContext(), true).show();
        ShoppingListPrefs.logIabLearnMore();
    }

    public void onSetupClick() {
        Bundle args = getArguments();
        ConsentString consent = args.getParcelable(ARG_CONSENT_STRING);
        VendorList vendors = args.getParcelable(ARG_VENDOR_LIST);
        if (vendors != null) {
            // Copies into ArrayLists so onActivityResult can remove entries without touching the
            // parceled vendor list.
            this.vendors = new ArrayList<>(vendors.e());
            this.purposes = new ArrayList<>(vendors.d());
        }
        Language lang = new Language(Locale.getDefault().getLanguage());
        // Without a stored consent string, a new one is built from the device language and the
        // vendor list, which may itself be null here.
        if (consent == null) {
            consent = ConsentString.a(0, lang, vendors);
        }

        Intent integrationIntent = new Intent(getContext().getApplicationContext(), ConsentToolPreferencesActivity.class);
        integrationIntent.putExtra("consent_string", consent);
        integrationIntent.putExtra("vendor_list", vendors);
        startActivityForResult(integrationIntent, REQUEST_CODE);
        ShoppingListPrefs.logIabSetupOpened();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Stretches the dialog window to the full width, with its height fitted to the content.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static void show(FragmentActivity activity, ConsentString consentString, VendorList vendorList) {
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        Fragment prev = activity.getSupportFragmentManager().findFragmentByTag("iab_dialog");
        // Removing the old fragment in the same transaction keeps only one dialog with this tag.
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        DialogFragment dialog = newInstance(consentString, vendorList);
        if (!activity.isFinishing()) {
            // Activity.isDestroyed exists only from API 17, so older devices check isFinishing
            // alone.
            if (Build.VERSION.SDK_INT>=17) {
                if (!activity.isDestroyed()) {
                    dialog.show(ft, "iab_dialog");
                    ShoppingListPrefs.logIabDialogShown();
                }
            } else {
                dialog.show(ft, "iab_dialog");
                ShoppingListPrefs.logIabDialogShown();
            }

        }
    }

}
