package com.tallerio.application.modules;

import com.tallerio.application.R;
import com.cyvodex.ad.LeafletApplication;

import java.util.Locale;

/**
 * Process-wide singleton created eagerly at class load. init must still be called before use.
 */
public class SettingsModule extends SettingsModuleBase {

    private static final SettingsModule instance = new SettingsModule();

    private SettingsModule() {
    }

    public static SettingsModule getInstance() {
        return instance;
    }

    @Override
    public boolean isShareLeafletDynamicLinksEnabled() {
        return remoteConfig.getBoolean(RemoteConfigKeys.SHARE_LEAFLET_DYNAMIC_LINKS_KEY);
    }

    @Override
    public boolean isAdCompanionSupported() {
        return true;
    }

    @Override
    public boolean isShoppingListDynamicLinksEnabled() {
        return remoteConfig.getBoolean(RemoteConfigKeys.SHOPPING_LIST_DYNAMIC_LINKS_KEY);
    }

    public void setStartScreenValue(String newValue) {
        // commit writes synchronously, unlike the apply calls elsewhere, so the value is on disk
        // before this returns.
        managerPreferences.edit().putString(LeafletApplication.requireResources().getString(R.string.l8), newValue).commit();
    }

    @Override
    public String getRateAppTitle() {

        // Non-Polish locales use the bundled template, same as the base class.
        if (!Locale.getDefault().getLanguage().equalsIgnoreCase("pl")) {
            return String.format(LeafletApplication.requireResources().getString(R.string.z8), LeafletApplication.requireResources().getString(R.string.I));
        }

        // The remote value names another remote config key that holds the actual text
        String rateApp = remoteConfig.getString(RemoteConfigKeys.RATEAPP_POPUP_CTA_TEXT_KEY);

        // Two-step lookup as in getBottomCtaText. An empty result falls back to the bundled title,
        // and the remote text is used as a format string.
        String rateAppKey = remoteConfig.getString(rateApp);

        if (rateAppKey != null && !rateAppKey.equals("")) {
            return String.format(rateAppKey);
        }

        return String.format(LeafletApplication.requireResources().getString(R.string.z8), LeafletApplication.requireResources().getString(R.string.I));
    }

    /**
     * The id a feed's failed ad slot looks for among the leaflets' group ids: the remote
     * skeleton-replacement setting (null while the ad companion is off).
     */
    public String getSelectedGroupId() {
        return getSkeletonLeafletId();
    }
}
