/*
 * Serves app settings from two sources: Firebase Remote Config, whose values arrive from the
 * server, and two SharedPreferences stores passed in through init. init must run before any
 * getter, because remoteConfig and both preference fields are only assigned there. The
 * remote-config getters turn raw strings into usable values: comma-separated lists, Gson-parsed
 * JSON models, enum names and boolean flags, with ad companion placements gated behind
 * canUseAdCompanion. Preference keys come either from the constants below or from string resources
 * resolved through LeafletApplication.requireResources(). Subclasses such as SettingsModule
 * override the fixed feature flags and the rate-app title.
 */
package com.tallerio.application.modules;

import android.content.SharedPreferences;
import android.content.res.Resources;

import com.google.android.gms.tasks.Task;
import com.google.common.collect.Sets;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;
import com.tallerio.application.R;
import com.tallerio.application.modules.firebaseRemoteConfigModels.Article;
import com.tallerio.application.modules.firebaseRemoteConfigModels.Articles;
import com.tallerio.application.modules.firebaseRemoteConfigModels.SearchSettings;
import com.tallerio.application.modules.firebaseRemoteConfigModels.SearchSettingsWrapper;
import com.tallerio.application.modules.firebaseRemoteConfigModels.Section;
import com.tallerio.application.modules.firebaseRemoteConfigModels.SectionWrapper;
import com.tallerio.application.modules.notifications.InAppNotification;
import com.cyvodex.ad.AdCompanionAvailability;
import com.cyvodex.ad.AdLogger;
import com.cyvodex.ad.ExtraConstants;
import com.cyvodex.ad.LeafletApplication;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.cyvodex.ad.companion.display.nativead.ImagePriority;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

public abstract class SettingsModuleBase {

    public static final String SETTINGS_PREFERENCES_NAME = "moja_gazetka_settings";

    public static final String PREF_LIST_TYPE_KEY = "pref_list_type";
    public static final String PREF_SHOW_PAGE_NUMBER_KEY = "pref_show_page_number_key";
    /**
     * Keys in settingsPreferences; getRandom1To20 and getUserBucket return -1 until the matching
     * setter has stored a value.
     */
    public static final String RANDOM_1_TO_20_KEY = "random_1_to_20";
    public static final String USER_BUCKET_KEY = "user_bucket";
    
    public static final String AGREE_GDPR_CONSENT_KEY = "agree-gdpr-consent";
    public static final String AGREE_IAB_CONSENT_KEY = "agree-iab-consent";
    
    /**
     * Absent key means first run: isFirstRun defaults to true until setFirstRun stores false.
     */
    private static final String FIRST_RUN_KEY = "first_run2";
    private static final String REQUESTS_COUNT_KEY = "requests_count";

    /**
     * Exact stored strings that getListType maps to ListType; the switch is case-sensitive, so
     * "list" would not match.
     */
    private static final String LIST_TYPE_VALUE = "LIST";
    private static final String GRID_TYPE_VALUE = "GRID";

    private static final String USER_UUID_KEY = "user_uuid";

    public static final String FETCHING_REMOTE_CONFIG_FINISHED_ACTION = "com.tallerio.application.FETCHING_REMOTE_CONFIG_FINISHED_BROADCAST";

    public enum ListType {
        LIST,
        GRID
    }

    /**
     * Built from the numeric remote code by toRecommendationPageType, not from the enum's ordinal.
     */
    public enum RecommendationPageType {
        SINGLE_LEAFLET,
        FOUR_TALLERIO,
        TALLERIO_AND_STORES,
        TALLERIO_STORE_RATING
    }

    public enum StartScreen {
        ALL_TALLERIO,
        FAVOURITES
    }

    /**
     * Parameter names in Remote Config; their in-app defaults come from R.xml.g, loaded in
     * initRemoteConfig. IN_APP_NOTIFICATION_KEY also serves as the managerPreferences key for the
     * stored set of notification ids.
     */
    static class RemoteConfigKeys {

        static final String BOTTOM_CTA_TEXT_KEY = "mz_bottom_cta_text";
        static final String RATEAPP_POPUP_CTA_TEXT_KEY = "rateapp_popup_cta_text";

        static final String USE_ADCOMPANION_KEY = "use_adCompanion";
        static final String USE_ADCOMPANION_LEAFLET_BOTTOM_KEY = "use_adCompanion_leafletBottom";
        static final String USE_ADCOMPANION_STORES_LEAFLET_LIST_KEY = "use_adCompanion_storesLeafletList";
        static final String USE_ADCOMPANION_ALL_LEAFLET_LIST_KEY = "use_adCompanion_allLeafletList";
        static final String USE_ADCOMPANION_IMAGES_PAGER_KEY = "use_adCompanion_imagesPager";

        static final String ADCOMPANION_INSERTS_IMAGE_PRIORITY_KEY = "adCompanion_native_inserts_ImagePriority";
        static final String ADCOMPANION_TALLERIO_LIST_IMAGE_PRIORITY_KEY = "adCompanion_native_tallerioList_ImagePriority";

        static final String SKELETON_LEAFLET_ID_KEY = "skeletonReplacement_leaflet_view_leafletId";

        static final String SHARE_LEAFLET_DYNAMIC_LINKS_KEY = "share_leaflet_use_dynamiclinks";
        static final String SHOPPING_LIST_DYNAMIC_LINKS_KEY = "use_shareShoppingList_dynamicLinks";

        static final String SHOW_RECOMMENDATION_PAGE_KEY = "show_recommendation_page";
        static final String RECOMMENDATION_TYPE_KEY = "recommendation_type";
        static final String RECOMMENDATION_HIGHLIGHTED_LEAFLET_ID_KEY = "recommendation_highlighted_leaflet_id";

        static final String USE_ADCOMPANION_STORE_BOTTOM_KEY = "use_adCompanion_storeBottom";

        static final String SEARCH_SETTINGS_KEY = "search_settings";

        static final String FEATURED_ARTICLES_LIST_KEY = "featured_articles_list";
        static final String FEATURED_ARTICLES_SECTION_SETTINGS_KEY = "featured_articles_section_settings";

        static final String RECIPES_QUICK_FILTERS_KEY = "recipes_quick_filters";
        static final String RECIPES_RECOMMENDED_COOKS_KEY = "recipes_recommended_cooks";
        static final String LOCATION_FEATURES_ENABLED_KEY = "location_features_enabled";

        static final String IN_APP_NOTIFICATION_KEY = "in_app_notification";
        static final String IN_APP_NOTIFICATION_LEGACY_KEY = "in_app_notification";

        static final String REELS_STORE_IDS_KEY = "reels_store_ids";

        static final String ONBOARDING_TOP_STORES_KEY = "onboarding_top_stores";
    }

    /**
     * Numeric values of the recommendation_type parameter, matched in toRecommendationPageType.
     */
    static class RecommendationTypeCodes {
        static final int SINGLE_LEAFLET_TYPE = 0;
        static final int FOUR_TALLERIO_TYPE = 1;
        static final int TALLERIO_AND_STORES_TYPE = 2;
        static final int TALLERIO_STORE_RATING_TYPE = 3;
    }

    /**
     * Shared parser used by getInAppNotification; the other JSON getters create their own Gson.
     */
    Gson gson = new Gson();

    /**
     * Assigned in initRemoteConfig. runAfterFetch checks it for null, but every other remote
     * getter dereferences it directly.
     */
    FirebaseRemoteConfig remoteConfig;

    /**
     * Holds this module's own keys: the user id, request count, first-run flag, random and bucket
     * values, and caller-named action flags.
     */
    SharedPreferences settingsPreferences = null;

    /**
     * Holds user preferences whose keys come from string resources, plus the in-app notification
     * id set.
     */
    SharedPreferences managerPreferences = null;

    /**
     * A failed or cancelled fetch is dropped silently: the callback runs only on success.
     */
    private static void runIfSuccessful(
            Runnable actionAfterFetched,
            Task<?> task
    ) {
        if (task.isSuccessful()) {
            actionAfterFetched.run();
        }
    }

    /**
     * Any code outside 0..3 falls back to FOUR_TALLERIO, so SINGLE_LEAFLET is shown only for an
     * explicit 0.
     */
    private RecommendationPageType toRecommendationPageType(int typeCode) {
        switch (typeCode) {
            case RecommendationTypeCodes.FOUR_TALLERIO_TYPE:
                return RecommendationPageType.FOUR_TALLERIO;

            case RecommendationTypeCodes.TALLERIO_AND_STORES_TYPE:
                return RecommendationPageType.TALLERIO_AND_STORES;

            case RecommendationTypeCodes.TALLERIO_STORE_RATING_TYPE:
                return RecommendationPageType.TALLERIO_STORE_RATING;

            case RecommendationTypeCodes.SINGLE_LEAFLET_TYPE:
                return RecommendationPageType.SINGLE_LEAFLET;

            default:
                return RecommendationPageType.FOUR_TALLERIO;
        }
    }

    /**
     * Binds the default FirebaseRemoteConfig, sets the minimum fetch interval from
     * ExtraConstants.REMOTE_CONFIG_FETCH_TIME, and loads defaults from R.xml.g so getters return
     * those defaults before any fetch. Both setters are asynchronous and their tasks are not
     * awaited.
     */
    private void initRemoteConfig() {

        remoteConfig = FirebaseRemoteConfig.getInstance();

        FirebaseRemoteConfigSettings remoteConfigSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(ExtraConstants.REMOTE_CONFIG_FETCH_TIME)
                .build();

        remoteConfig.setConfigSettingsAsync(remoteConfigSettings);
        remoteConfig.setDefaultsAsync(R.xml.g);
    }

    public RecommendationPageType getRecommendationPageType() {

        // The cast narrows the remote number to an int code. Out-of-range results land in the
        // FOUR_TALLERIO default.
        int value = (int) remoteConfig.getLong(RemoteConfigKeys.RECOMMENDATION_TYPE_KEY);
        return toRecommendationPageType(value);
    }

    /**
     * Splits on commas without trimming, so "a, b" gives ["a", " b"]. An empty value gives [""],
     * not an empty list. Arrays.asList yields a fixed-size list, so callers cannot add or remove
     * entries.
     */
    public List<String> getRecommendedCooks() {

        try {
            final String value = remoteConfig.getString(RemoteConfigKeys.RECIPES_RECOMMENDED_COOKS_KEY);
            return Arrays.asList(value.split(","));
        } catch (Exception e) {
            AdLogger.i(e);
            return new ArrayList<>();
        }
    }

    @NonNull
    public List<String> getReelsStoreIds() {

        // The read sits outside the try, so the catch guards only the split.
        final String value = remoteConfig.getString(RemoteConfigKeys.REELS_STORE_IDS_KEY);
        try {
            return Arrays.asList(value.split(","));
        } catch (Exception e) {
            AdLogger.i(e);
            return Collections.emptyList();
        }
    }

    /**
     * Parses the JSON wrapper and unwraps it. Gson returns null for an empty string, giving null
     * here; malformed JSON is recorded to Crashlytics and also gives null.
     */
    @Nullable
    public SearchSettings getSearchSettings() {

        try {
            final String searchSettings = remoteConfig.getString(RemoteConfigKeys.SEARCH_SETTINGS_KEY);
            SearchSettingsWrapper wrapper = new com.google.gson.Gson().fromJson(
                    searchSettings, SearchSettingsWrapper.class
            );
            if (wrapper != null) {
                return wrapper.getSearchSettings();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        return null;
    }

    /**
     * Generated lazily on first call: a random UUID with dashes removed (32 hex characters) is
     * stored with apply, and later calls return the stored value.
     */
    @NonNull
    public String getUserUuid() {

        if (settingsPreferences.contains(USER_UUID_KEY)) {
            return settingsPreferences.getString(USER_UUID_KEY, "");
        } else {

            String uuid = UUID.randomUUID().toString().replace("-", "");
            settingsPreferences.edit().putString(USER_UUID_KEY, uuid).apply();
            return uuid;
        }
    }

    /**
     * Reads the current count (0 when unset) and writes it back plus one, so 4 becomes 5. apply
     * writes to disk asynchronously, but the in-memory value is visible at once.
     */
    public void incrementRequestsCount() {
        int requestCount = getRequestsCount();
        requestCount++;
        settingsPreferences.edit().putInt(REQUESTS_COUNT_KEY, requestCount).apply();
    }

    /**
     * Preferences are assigned before remote config is set up; every other method assumes this has
     * run.
     */
    public synchronized void init(
            SharedPreferences settingsSharedPreferences,
            SharedPreferences generalPreferences
    ) {
        settingsPreferences = settingsSharedPreferences;
        managerPreferences = generalPreferences;
        initRemoteConfig();
    }

    /**
     * Flags live under caller-chosen keys and read false until setActionPerformed stores true.
     */
    public boolean wasActionPerformed(String actionKey) {
        return settingsPreferences.getBoolean(actionKey, false);
    }

    boolean isStartupFlagSet() {
        Resources resources = LeafletApplication.requireResources();
        // Defaults to true when the resource-named key has never been written.
        return managerPreferences.getBoolean(resources.getString(R.string.c7), true);
    }

    public boolean isFirstRun() {
        return settingsPreferences.getBoolean(FIRST_RUN_KEY, true);
    }

    public boolean isShareDynamicLinksDisabled() {
        return false;
    }

    /**
     * Fixed defaults; SettingsModule overrides this one, isAdCompanionSupported and
     * isShoppingListDynamicLinksEnabled with remote-driven or constant values.
     */
    public boolean isShareLeafletDynamicLinksEnabled() {
        return false;
    }

    public boolean isLocationFeaturesEnabled() {
        return remoteConfig.getBoolean(RemoteConfigKeys.LOCATION_FEATURES_ENABLED_KEY);
    }

    public boolean isAdCompanionSupported() {
        return false;
    }

    public boolean isNotificationsFlagSet() {
        Resources resources = LeafletApplication.requireResources();
        // Defaults to false when the key is absent.
        return managerPreferences.getBoolean(resources.getString(R.string.G7), false);
    }

    public boolean wasRateAppShown() {
        Resources resources = LeafletApplication.requireResources();
        return managerPreferences.getBoolean(resources.getString(R.string.e8), false);
    }

    public boolean isRecommendationPageShown() {
        return remoteConfig.getBoolean(RemoteConfigKeys.SHOW_RECOMMENDATION_PAGE_KEY);
    }

    /**
     * The shopping list FAB setting (R.string.X7), read by the leaflet viewer.
     */
    public boolean isShoppingListEnabled() {
        return isPreferenceEnabled();
    }

    public boolean isPreferenceEnabled() {
        Resources resources = LeafletApplication.requireResources();
        // Defaults to true, so the feature is on until the user turns the preference off.
        return managerPreferences.getBoolean(resources.getString(R.string.X7), true);
    }

    public boolean isShoppingListDynamicLinksEnabled() {
        return true;
    }

    public boolean isLocationPromptEnabled() {
        Resources resources = LeafletApplication.requireResources();

        // Defaults to true when the key is absent.
        return managerPreferences.getBoolean(resources.getString(R.string.q7), true);
    }

    public void setActionPerformed(String actionKey, boolean isPerformed) {
        settingsPreferences.edit().putBoolean(actionKey, isPerformed).apply();
    }

    public void setRandom1To20(int value) {
        settingsPreferences.edit().putInt(RANDOM_1_TO_20_KEY, value).apply();
    }

    public void setUserBucket(int value) {
        settingsPreferences.edit().putInt(USER_BUCKET_KEY, value).apply();
    }

    public void setFirstRun(boolean isFirstRun) {
        settingsPreferences.edit().putBoolean(FIRST_RUN_KEY, isFirstRun).apply();
    }

    /**
     * Master gate for every ad companion placement and for getSkeletonLeafletId. The SDK must
     * report itself available, and the remote use_adCompanion flag must be true.
     */
    protected boolean canUseAdCompanion() {
        return AdCompanionAvailability.INSTANCE.isAvailable() && remoteConfig.getBoolean(RemoteConfigKeys.USE_ADCOMPANION_KEY);
    }

    /**
     * Short-circuits left to right, so each placement check also re-evaluates canUseAdCompanion
     * until one returns true.
     */
    public boolean isAnyAdCompanionEnabled() {

        return isAdCompanionLeafletBottom()
                || isAdCompanionStoresLeafletList()
                || isAdCompanionAllLeafletList()
                || isAdCompanionImagesPager();
    }

    /**
     * The remote string must match an ImagePriority constant name exactly. Any other value,
     * including an empty one, makes valueOf throw IllegalArgumentException, and ICON is used
     * instead.
     */
    public ImagePriority getNativeInsertsImagePriority() {

        String imagePriorityName = remoteConfig.getString(
                RemoteConfigKeys.ADCOMPANION_INSERTS_IMAGE_PRIORITY_KEY
        );

        ImagePriority imagePriority;
        try {
            imagePriority = ImagePriority.valueOf(imagePriorityName);
        } catch (IllegalArgumentException e) {
            imagePriority = ImagePriority.ICON;
        }

        return imagePriority;
    }

    public boolean isAdCompanionAllLeafletList() {
        return canUseAdCompanion() &&
                remoteConfig.getBoolean(RemoteConfigKeys.USE_ADCOMPANION_ALL_LEAFLET_LIST_KEY);
    }

    /**
     * Same parsing as getNativeInsertsImagePriority, with ICON as the fallback, but reads the
     * list-specific parameter.
     */
    public ImagePriority getTallerioListImagePriority() {

        String imagePriorityName = remoteConfig.getString(
                RemoteConfigKeys.ADCOMPANION_TALLERIO_LIST_IMAGE_PRIORITY_KEY
        );

        ImagePriority imagePriority;
        try {
            imagePriority = ImagePriority.valueOf(imagePriorityName);
        } catch (IllegalArgumentException e) {
            imagePriority = ImagePriority.ICON;
        }

        return imagePriority;
    }

    public boolean isAdCompanionImagesPager() {
        return canUseAdCompanion() &&
                remoteConfig.getBoolean(RemoteConfigKeys.USE_ADCOMPANION_IMAGES_PAGER_KEY);
    }

    public void addInAppNotification(String notificationKey) {
        // Copies into a new HashSet because the set returned by getStringSet must not be modified
        // in place. Adding an id that is already present leaves the stored set unchanged.
        Set<String> writtenSet = Sets.newHashSet(getInAppNotificationIds());
        writtenSet.add(notificationKey);
        managerPreferences.edit().putStringSet(RemoteConfigKeys.IN_APP_NOTIFICATION_KEY, writtenSet).apply();
    }

    /**
     * The leaflet viewer's display ad is the ad companion's leaflet-bottom placement.
     */
    public boolean isDisplayAdSupported() {
        return isAdCompanionLeafletBottom();
    }

    public boolean isAdCompanionLeafletBottom() {
        return canUseAdCompanion() &&
                remoteConfig.getBoolean(RemoteConfigKeys.USE_ADCOMPANION_LEAFLET_BOTTOM_KEY);
    }

    /**
     * Does nothing if init has not run. On success, fetched values are activated before the
     * callback runs, so the callback sees the new values. The listener has no executor, so it runs
     * on the main thread.
     */
    public void runAfterFetch(final Runnable actionAfterFetched) {
        if (remoteConfig != null) {
            remoteConfig.fetchAndActivate()
                    .addOnCompleteListener(task -> runIfSuccessful(actionAfterFetched, task));
        }
    }

    public boolean isAdCompanionStoresLeafletList() {
        return canUseAdCompanion() &&
                remoteConfig.getBoolean(RemoteConfigKeys.USE_ADCOMPANION_STORES_LEAFLET_LIST_KEY);
    }

    /**
     * Null whenever the ad companion gate is off. Otherwise it returns the remote string as-is,
     * which may be empty.
     */
    @Nullable
    public String getSkeletonLeafletId() {

        if (canUseAdCompanion()) {
            return remoteConfig.getString(RemoteConfigKeys.SKELETON_LEAFLET_ID_KEY);
        }

        return null;
    }

    public int getRandom1To20() {
        // -1 marks "never set"; valid values are written only through setRandom1To20.
        return settingsPreferences.getInt(RANDOM_1_TO_20_KEY, -1);
    }

    public int getUserBucket() {
        return settingsPreferences.getInt(USER_BUCKET_KEY, -1);
    }

    @Nullable
    public InAppNotification getInAppNotification() {
        try {
            // Parses the notification JSON from the same key name that getInAppNotificationIds
            // uses in preferences. An empty string yields null, and any parse exception is
            // swallowed and also yields null.
            return gson.fromJson(
                    remoteConfig.getString(RemoteConfigKeys.IN_APP_NOTIFICATION_KEY),
                    InAppNotification.class
            );
        } catch (Exception e) {
            return null;
        }
    }

    @NonNull
    public Set<String> getInAppNotificationIds() {
        // Returns an empty set when nothing has been stored yet. Copy it before changing it, as
        // addInAppNotification does.
        return managerPreferences.getStringSet(RemoteConfigKeys.IN_APP_NOTIFICATION_KEY, Collections.<String>emptySet());
    }

    /**
     * Same pattern as getSearchSettings: null for empty JSON, and null plus a Crashlytics record
     * for malformed JSON.
     */
    @Nullable
    public List<Article> getFeaturedArticles() {

        try {
            final String articles = remoteConfig.getString(RemoteConfigKeys.FEATURED_ARTICLES_LIST_KEY);
            Articles articlesWrapper = new com.google.gson.Gson().fromJson(articles, Articles.class);
            if (articlesWrapper != null) {
                return articlesWrapper.getArticles();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        return null;
    }

    @Nullable
    public Section getFeaturedArticlesSection() {

        try {
            final String searchSettings = remoteConfig.getString(RemoteConfigKeys.FEATURED_ARTICLES_SECTION_SETTINGS_KEY);
            SectionWrapper wrapper = new com.google.gson.Gson().fromJson(
                    searchSettings, SectionWrapper.class
            );
            if (wrapper != null) {
                return wrapper.getSection();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        return null;
    }

    public ListType getListType() {

        Resources resources = LeafletApplication.requireResources();

        // Both the key and the default come from resources. The stored or default string must
        // equal "LIST" or "GRID" exactly, otherwise the switch throws IllegalArgumentException.
        String listTypeValue = managerPreferences.getString(
                resources.getString(R.string.z7),
                resources.getString(R.string.g7)
        );

        ListType listType;
        switch (listTypeValue) {

            case LIST_TYPE_VALUE:
                listType = ListType.LIST;
                break;

            case GRID_TYPE_VALUE:
                listType = ListType.GRID;
                break;

            default:
                throw new IllegalArgumentException("Not supported list type");
        }

        return listType;
    }

    public String getBottomCtaText() {

        // Outside Polish locales the resource text H5 is used and Remote Config is not consulted.
        if (!Locale.getDefault().getLanguage().equalsIgnoreCase("pl")) {
            return LeafletApplication.requireResources().getString(R.string.H5);
        }

        // The remote value names another remote config key that holds the actual text
        String bottomCtaText = remoteConfig.getString(RemoteConfigKeys.BOTTOM_CTA_TEXT_KEY);

        // Two-step lookup. For example, if mz_bottom_cta_text holds "cta_a" and parameter "cta_a"
        // holds a sentence, that sentence is returned. If "cta_a" has no value, the result is
        // empty and the code falls through to H5.
        String bottomCtaTextKey = remoteConfig.getString(bottomCtaText);

        if (bottomCtaTextKey != null && !bottomCtaTextKey.equals("")) {
            // String.format with no arguments still processes format syntax, so "%%" in the remote
            // text becomes "%".
            return String.format(bottomCtaTextKey);
        }

        return LeafletApplication.requireResources().getString(R.string.H5);
    }

    /**
     * Returns the first-level value, which names another parameter, not the resolved text that
     * getBottomCtaText returns.
     */
    public String getBottomCtaTemplate() {
        return remoteConfig.getString(RemoteConfigKeys.BOTTOM_CTA_TEXT_KEY);
    }

    public String getSortLabel() {

        Resources resources = LeafletApplication.requireResources();

        // Both the key and the fallback label come from string resources.
        return managerPreferences.getString(resources.getString(R.string.Q7), resources.getString(R.string.O7));
    }

    public List<String> getOnboardingTopStores() {

        try {
            final String value = remoteConfig.getString(RemoteConfigKeys.ONBOARDING_TOP_STORES_KEY);
            // Same comma splitting as getRecommendedCooks: no trimming, and [""] for an empty
            // value.
            return Arrays.asList(value.split(","));
        } catch (Exception e) {
            AdLogger.i(e);
            return new ArrayList<>();
        }
    }

    public int getRequestsCount() {
        // Starts at 0 and grows only through incrementRequestsCount.
        return settingsPreferences.getInt(REQUESTS_COUNT_KEY, 0);
    }

    /**
     * Exposes the raw store, so callers can read or write resource-keyed preferences directly.
     */
    public SharedPreferences getManagerPreferences() {
        return managerPreferences;
    }

    public StartScreen getStartScreen() {
        // Only an exact match with the favourites value selects FAVOURITES; anything else,
        // including the default, means ALL_TALLERIO.
        return getStartScreenValue().equals(LeafletApplication.requireResources().getString(R.string.k8))
                ? StartScreen.FAVOURITES
                : StartScreen.ALL_TALLERIO;
    }

    public String getStartScreenValue() {
        // The same resource key that SettingsModule.setStartScreenValue writes; j8 supplies the
        // value while nothing is stored.
        return managerPreferences.getString(LeafletApplication.requireResources().getString(R.string.l8), LeafletApplication.requireResources().getString(R.string.j8));
    }

    public String getRateAppPopupCtaText() {
        // Returns the first-level value, which names the parameter that holds the text, as in the
        // lookup in SettingsModule.getRateAppTitle.
        return remoteConfig.getString(RemoteConfigKeys.RATEAPP_POPUP_CTA_TEXT_KEY);
    }

    public String getRateAppTitle() {
        return String.format(LeafletApplication.requireResources().getString(R.string.z8), LeafletApplication.requireResources().getString(R.string.I));
    }

    public List<String> getQuickFilters() {

        try {
            final String value = remoteConfig.getString(RemoteConfigKeys.RECIPES_QUICK_FILTERS_KEY);
            // Same comma splitting as getRecommendedCooks; a read or split failure is logged and
            // returns a new empty list.
            return Arrays.asList(value.split(","));
        } catch (Exception e) {
            AdLogger.i(e);
            return new ArrayList<>();
        }
    }

    @NonNull
    public String getHighlightedLeafletId() {
        // Read straight from Remote Config, with no ad companion gate and no parsing.
        return remoteConfig.getString(RemoteConfigKeys.RECOMMENDATION_HIGHLIGHTED_LEAFLET_ID_KEY);
    }
}
