/*
 * Routes the app's usage events, screen views and user properties to two sinks held in static
 * fields: a FirebaseAnalytics instance and an AnalyticsTracker. Most public methods build a Bundle
 * of parameters and pass it to sendEvent, which writes that same Bundle to both sinks. Shared
 * helpers fill the parameters for leaflets, offline leaflets, loyalty cards and shopping-list
 * selections, and logScreen records screen views in the same two places. User-property setters
 * write to FirebaseAnalytics alone, and many string values pass through truncate99 or truncate36,
 * which cap their length and turn null into the text "null". init must run before the other
 * methods, because they use the static fields without a null check; the nested EventNames,
 * PreferenceKeys and ArticleClickSource supply the keys and fixed values.
 */
package com.tallerio.application.common;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.tallerio.application.api.LoyaltyCardDefinition;
import com.tallerio.application.models.Category;
import com.tallerio.application.models.Leaflet;
import com.tallerio.application.models.LeafletSelection;
import com.tallerio.application.models.OfflineLeaflet;
import com.tallerio.application.models.Store;
import com.tallerio.application.modules.SettingsModule;
import com.tallerio.application.modules.firebaseRemoteConfigModels.Article;
import com.tallerio.application.view.loyaltycard.BarcodeScannerActivity;
import com.cyvodex.ad.AnalyticsTracker;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.cyvodex.ad.StoreUsage;

import java.util.List;

/**
 * Silences deprecation warnings for the whole class; logScreen calls
 * FirebaseAnalytics.setCurrentScreen, which the library marks as deprecated.
 */
@SuppressWarnings("deprecation")
public class AppAnalytics {
    /**
     * Built once by init and then kept for the life of the process. It stays null until init runs,
     * and the tracking and user-property methods call it without checking, so any call made before
     * init throws NullPointerException.
     */
    private static FirebaseAnalytics analytics;
    /**
     * Unlike analytics, this is replaced by a new AnalyticsTracker on every init call. sendEvent
     * and logScreen always call it second, after the Firebase call on the same line above.
     */
    private static AnalyticsTracker tracker;

    /**
     * Synchronized on the class, so two threads making the first call at the same time cannot both
     * create the Firebase instance. Precondition for the whole class: call this with a Context
     * before any track, log, show or set method.
     */
    public static synchronized void init(Context app) {
        // A repeat init keeps the existing FirebaseAnalytics, so collection is switched on only
        // when the instance is first created.
        if (analytics == null) {
            analytics = FirebaseAnalytics.getInstance(app);
            analytics.setAnalyticsCollectionEnabled(true);
        }

        // Sits outside the null check, so each init call builds a new tracker from the Context it
        // is given, while analytics keeps its first instance.
        tracker = new AnalyticsTracker(app);
    }

    public static void trackLogUiShown() {
        // Auth events share the AUTHENTICATION category, and the event name alone tells them
        // apart; this one carries no other parameter.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.AuthEvents.AUTHENTICATION);

        sendEvent(params, EventNames.AuthEvents.LOGUISHOWN);
    }

    public static void trackLogin(String providerId) {
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.AuthEvents.AUTHENTICATION);
        // The provider id is capped at 99 characters, and a null id is sent as the text "null", so
        // the PROVIDER key is always present.
        params.putString(EventNames.AuthEvents.PROVIDER, truncate99(providerId));

        sendEvent(params, EventNames.AuthEvents.LOGIN);
    }

    public static void trackLogout() {
        // Has the same shape as trackLogUiShown: only the category is set, and LOGOUT is the event
        // name.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.AuthEvents.AUTHENTICATION);

        sendEvent(params, EventNames.AuthEvents.LOGOUT);
    }

    public static void trackAccountDeleted() {
        // Records account deletion under the authentication category with no further detail; it
        // leaves every user property as it was.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.AuthEvents.AUTHENTICATION);

        sendEvent(params, EventNames.AuthEvents.DELETE_ACCOUNT);
    }

    public static void trackNativePermissionAcceptedClueify() {
        // Records a granted answer for the CLUIFY permission and then mirrors it in the
        // PERM_CLUIFY user property. AT_WHICH_TIME holds the request count that the SettingsModule
        // singleton reports at the moment of the call, so callers should update that count first
        // if the event should include the current request.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.PermissionsEvents.PERMISSIONS);
        params.putString(EventNames.PermissionsEvents.PERMISSION, EventNames.PermissionsEvents.CLUIFY);
        // IS_GRANTED is text ("true"), not a Bundle boolean, so it matches the way the other
        // permission events send it.
        params.putString(EventNames.PermissionsEvents.IS_GRANTED, String.valueOf(true));
        params.putInt(EventNames.PermissionsEvents.AT_WHICH_TIME, SettingsModule.getInstance().getRequestsCount());

        sendEvent(params, EventNames.PermissionsEvents.PERMISSION_ASK);
        // Runs after the event; the user property keeps "true" until
        // trackNativePermissionDeniedClueify writes "false" over it.
        analytics.setUserProperty(PreferenceKeys.PERM_CLUIFY, String.valueOf(true));
    }

    public static void trackNativePermissionDeniedClueify() {
        // Mirror of the granted case: the same event and keys, with IS_GRANTED and the PERM_CLUIFY
        // user property set to "false".
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.PermissionsEvents.PERMISSIONS);
        params.putString(EventNames.PermissionsEvents.PERMISSION, EventNames.PermissionsEvents.CLUIFY);
        params.putString(EventNames.PermissionsEvents.IS_GRANTED, String.valueOf(false));
        params.putInt(EventNames.PermissionsEvents.AT_WHICH_TIME, SettingsModule.getInstance().getRequestsCount());

        sendEvent(params, EventNames.PermissionsEvents.PERMISSION_ASK);
        analytics.setUserProperty(PreferenceKeys.PERM_CLUIFY, String.valueOf(false));
    }

    public static void trackCameraPermissionGranted() {
        // Camera answers share the PERMISSION_ASK event with CLUIFY, but they carry no
        // AT_WHICH_TIME count and set no user property.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.PermissionsEvents.PERMISSIONS);
        params.putString(EventNames.PermissionsEvents.PERMISSION, EventNames.PermissionsEvents.CAMERA);
        params.putString(EventNames.PermissionsEvents.IS_GRANTED, String.valueOf(true));

        sendEvent(params, EventNames.PermissionsEvents.PERMISSION_ASK);
    }

    public static void trackCameraPermissionDenied() {
        // Denied camera answer; it differs from trackCameraPermissionGranted only in the
        // IS_GRANTED text "false".
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.PermissionsEvents.PERMISSIONS);
        params.putString(EventNames.PermissionsEvents.PERMISSION, EventNames.PermissionsEvents.CAMERA);
        params.putString(EventNames.PermissionsEvents.IS_GRANTED, String.valueOf(false));

        sendEvent(params, EventNames.PermissionsEvents.PERMISSION_ASK);
    }

    // CARDS
    public static void trackCardsLoaded(int size) {
        // Reports how many cards were read from storage.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.CardsEvents.CARDS);
        // The count goes out as its decimal text, not as an int parameter; for example, size 7 is
        // sent as "7" under NUMBER_OF_CARDS.
        params.putString(EventNames.CardsEvents.NUMBER_OF_CARDS, String.valueOf(size));

        sendEvent(params, EventNames.CardsEvents.CARDS_LOADFROMDB);
    }

    public static void trackCardsDrawerClicked() {
        // Has no card context, only the category and the CARDS_CLICKDRAWER event name.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.CardsEvents.CARDS);

        sendEvent(params, EventNames.CardsEvents.CARDS_CLICKDRAWER);
    }

    public static void trackCardEditClicked(LoyaltyCardDefinition card) {
        // card must be non-null, because addCardParams reads its name, storeName, barcodeType and
        // isOther fields directly.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.CardsEvents.CARDS);
        addCardParams(params, card);

        sendEvent(params, EventNames.CardsEvents.CARDS_EDITCLICKED);
    }

    public static void trackCardEditEvent(LoyaltyCardDefinition card) {
        // Puts the card into the event name instead of a parameter: CARDS_EDIT_PREFIX plus
        // describeCard. For example, an "other" card named Gold gives "cardsedit:other:Gold", and
        // a card with no name gives "cardsedit:(not set)". The Bundle is empty and the name is not
        // truncated, so its length grows with the card name.
        sendEvent(new Bundle(), EventNames.CardsEvents.CARDS_EDIT_PREFIX + describeCard(card));
    }

    public static void trackCardShownEvent(LoyaltyCardDefinition card) {
        // Uses the same naming scheme as trackCardEditEvent with CARDS_SHOW_PREFIX, so a regular
        // card named Gold produces an event called "cardsshow:Gold".
        sendEvent(new Bundle(), EventNames.CardsEvents.CARDS_SHOW_PREFIX + describeCard(card));
    }

    public static void showCardScanScreen(LoyaltyCardDefinition card, BarcodeScannerActivity screen) {
        // Records a screen view, not an event. The name is CARDS_SCAN_PREFIX plus describeCard,
        // and logScreen then cuts it to 36 characters. For a regular card, "cardsscan:" uses 10
        // characters, so only the first 26 characters of the card name survive.
        logScreen(screen, EventNames.CardsEvents.CARDS_SCAN_PREFIX + describeCard(card));
    }

    public static void trackCardsTyped(String query) {
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.CardsEvents.CARDS);
        // The search text is capped at 99 characters; a null query is sent as "null" rather than
        // being left out.
        params.putString(EventNames.CardsEvents.QUERY, truncate99(query));

        sendEvent(params, EventNames.CardsEvents.CARDS_TYPED);
    }

    public static void trackCardAddingStarted(LoyaltyCardDefinition card) {
        // Marks the start of adding a card; logCardDefinitionSelected also leads here.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.CardsEvents.CARDS);
        addCardParams(params, card);

        sendEvent(params, EventNames.CardsEvents.CARDS_STARTADDING);
    }

    public static void trackCardSavedManually(LoyaltyCardDefinition card) {
        // The save events (manual, scanner, after edit) share the same parameter set and differ
        // only in event name, so a report can split saves by source.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.CardsEvents.CARDS);
        addCardParams(params, card);

        sendEvent(params, EventNames.CardsEvents.CARDS_SAVEMANUAL);
    }

    public static void trackCardSavedByScanner(LoyaltyCardDefinition card) {
        // Same parameters as a manual save, but under CARDS_SAVESCANNER.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.CardsEvents.CARDS);
        addCardParams(params, card);

        sendEvent(params, EventNames.CardsEvents.CARDS_SAVESCANNER);
    }

    public static void trackCardSavedAfterEdit(LoyaltyCardDefinition card) {
        // Fired for a save that follows an edit; the card is described by its values at the time
        // of the call.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.CardsEvents.CARDS);
        addCardParams(params, card);

        sendEvent(params, EventNames.CardsEvents.CARDS_SAVEAFTEREDIT);
    }

    public static void trackCardShown(LoyaltyCardDefinition card) {
        // Parameter-based companion to trackCardShownEvent: this one keeps a fixed event name and
        // puts the card details into the Bundle.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.CardsEvents.CARDS);
        addCardParams(params, card);

        sendEvent(params, EventNames.CardsEvents.CARDS_SHOW);
    }

    public static void trackCardsInvitation() {
        // Sent with an empty Bundle, so unlike most card events it carries no EVENT_CATEGORY.
        Bundle params = new Bundle();

        sendEvent(params, EventNames.CardsEvents.CARDS_INVITATION);
    }

    // Names the loyalty card and settings screens call.
    public static void logCardSearch(String query) {
        // Passes the query through unchanged, so a search from these screens produces the same
        // CARDS_TYPED event, with the same 99-character cap, as a direct trackCardsTyped call.
        trackCardsTyped(query);
    }

    public static void logCardSelectScreen() {
        // Forwards to trackCardsSelectShown, which sends CARDS_SELECT with an empty Bundle and no
        // category.
        trackCardsSelectShown();
    }

    /** Choosing a card definition starts adding that card. */
    public static void logCardDefinitionSelected(LoyaltyCardDefinition card) {
        // Produces the CARDS_STARTADDING event with the card's parameters, the same as calling
        // trackCardAddingStarted directly.
        trackCardAddingStarted(card);
    }

    public static void trackShoppingListSettingsFab(boolean isEnabled) {
        // Settings-screen alias: it sends the shopping-list FAB settings event and also updates
        // the PREF_SHOW_SHOPPING_LIST_FAB user property through trackShoppingListFabSetting.
        trackShoppingListFabSetting(isEnabled);
    }

    public static void trackCardsSelectShown() {
        // Like the list and invitation events, this one has no category and no parameters.
        Bundle params = new Bundle();

        sendEvent(params, EventNames.CardsEvents.CARDS_SELECT);
    }

    public static void trackCardManualEntryClicked(LoyaltyCardDefinition card) {
        // Records the start of manual number entry for a known card definition, with the card
        // fields from addCardParams.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.CardsEvents.CARDS);
        addCardParams(params, card);

        sendEvent(params, EventNames.CardsEvents.CARDS_MANUALENTERING);
    }

    public static void trackCardEnteredManually(LoyaltyCardDefinition card) {
        // Sent once the number has been entered by hand; it pairs with CARDS_SCANNED for the
        // scanner path.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.CardsEvents.CARDS);
        addCardParams(params, card);

        sendEvent(params, EventNames.CardsEvents.CARDS_ENTERMANUAL);
    }

    public static void trackCardScanned(LoyaltyCardDefinition card, String barcodeType) {
        // Parameters come only from the card's own fields through addCardParams.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.CardsEvents.CARDS);
        addCardParams(params, card);

        sendEvent(params, EventNames.CardsEvents.CARDS_SCANNED);
    }

    public static void trackCardsListShown() {
        // Empty Bundle, so the event name CARDS_LIST is the only data sent.
        Bundle params = new Bundle();

        sendEvent(params, EventNames.CardsEvents.CARDS_LIST);
    }

    public static void trackCardsJumpToTallerio(LoyaltyCardDefinition card) {
        // Records a move from a card to the leaflet part of the app, with the card's parameters
        // attached.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.CardsEvents.CARDS);
        addCardParams(params, card);

        sendEvent(params, EventNames.CardsEvents.CARDS_JUMPTOLEAFLETS);
    }

    public static void trackCardDeleted(LoyaltyCardDefinition card) {
        // card is read after the caller removes it, so its fields must still be readable at the
        // time of the call.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.CardsEvents.CARDS);
        addCardParams(params, card);

        sendEvent(params, EventNames.CardsEvents.CARDS_DELETE);
    }

    // PREFERENCES
    public static void trackThemePref(String newThemeSet) {
        // Records the change and then stores the same value as the THEME user property. Neither
        // copy is truncated, so a long theme name reaches both sinks in full.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.PreferencesEvents.PREFERENCES);
        params.putString(EventNames.PreferencesEvents.SET_TO, newThemeSet);

        sendEvent(params, EventNames.PreferencesEvents.SET_THEME);
        analytics.setUserProperty(PreferenceKeys.THEME, newThemeSet);
    }

    public static void setThemeProperty(String theme) {
        // Writes only the THEME user property and logs no event, so it records state without
        // adding a change to the event stream.
        analytics.setUserProperty(PreferenceKeys.THEME, theme);
    }

    public static void trackListTypePref(String newListTypeSet) {
        // Has the same two-step pattern as the theme: a SET_LIST_TYPE event with SET_TO, then the
        // LIST_TYPE user property, both with the raw string.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.PreferencesEvents.PREFERENCES);
        params.putString(EventNames.PreferencesEvents.SET_TO, newListTypeSet);

        sendEvent(params, EventNames.PreferencesEvents.SET_LIST_TYPE);
        analytics.setUserProperty(PreferenceKeys.LIST_TYPE, newListTypeSet);
    }

    public static void trackAutoDeletePref(boolean newAutoDeleteSet) {
        // Booleans are sent as the text "true" or "false", both in SET_TO and in the user
        // property, so reports compare strings, not flags.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.PreferencesEvents.PREFERENCES);
        params.putString(EventNames.PreferencesEvents.SET_TO, String.valueOf(newAutoDeleteSet));

        sendEvent(params, EventNames.PreferencesEvents.SET_AUTODELETE);
        analytics.setUserProperty(PreferenceKeys.PREF_AUTODELETE, String.valueOf(newAutoDeleteSet));
    }

    public static void trackHideNotFavPref(boolean newHideNoFavSet) {
        // Same pattern as autodelete; the user property PREF_HIDE_NOT_FAV is overwritten on every
        // call.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.PreferencesEvents.PREFERENCES);
        params.putString(EventNames.PreferencesEvents.SET_TO, String.valueOf(newHideNoFavSet));

        sendEvent(params, EventNames.PreferencesEvents.SET_HIDE_NOT_FAV);
        analytics.setUserProperty(PreferenceKeys.PREF_HIDE_NOT_FAV, String.valueOf(newHideNoFavSet));
    }

    public static void trackInAdvancePref(boolean newTallerioInAdvanceSet) {
        // Stores the in-advance setting as text in both the event and PREF_IN_ADVANCE.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.PreferencesEvents.PREFERENCES);
        params.putString(EventNames.PreferencesEvents.SET_TO, String.valueOf(newTallerioInAdvanceSet));

        sendEvent(params, EventNames.PreferencesEvents.SET_IN_ADVANCE);
        analytics.setUserProperty(PreferenceKeys.PREF_IN_ADVANCE, String.valueOf(newTallerioInAdvanceSet));
    }

    public static void trackFullscreenPref(boolean newFullscreenSet) {
        // Fullscreen toggle; the text "true" or "false" goes into SET_TO and into the
        // PREF_FULLSCREEN user property.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.PreferencesEvents.PREFERENCES);
        params.putString(EventNames.PreferencesEvents.SET_TO, String.valueOf(newFullscreenSet));

        sendEvent(params, EventNames.PreferencesEvents.SET_FULLSCREEN);
        analytics.setUserProperty(PreferenceKeys.PREF_FULLSCREEN, String.valueOf(newFullscreenSet));
    }

    public static void trackNotificationsPref(String newNotificationsSet) {
        // The value is already a String. String.valueOf returns the same text for a non-null value
        // and "null" for null, so the user property holds the raw setting.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.PreferencesEvents.PREFERENCES);
        params.putString(EventNames.PreferencesEvents.SET_TO, newNotificationsSet);

        sendEvent(params, EventNames.PreferencesEvents.SET_NOTIFICATIONS);
        analytics.setUserProperty(PreferenceKeys.PREF_NOTIFICATIONS, String.valueOf(newNotificationsSet));
    }

    public static void trackNotificationSoundPref(boolean newNotificationSoundSet) {
        // Notification sound toggle, sent as text in both places, like the other boolean
        // preferences.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.PreferencesEvents.PREFERENCES);
        params.putString(EventNames.PreferencesEvents.SET_TO, String.valueOf(newNotificationSoundSet));

        sendEvent(params, EventNames.PreferencesEvents.SET_NOTIFICATIONS_SOUND);
        analytics.setUserProperty(PreferenceKeys.PREF_NOTIF_SOUND, String.valueOf(newNotificationSoundSet));
    }

    public static void trackStartScreenPref(String newSetStartScreenSet) {
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.PreferencesEvents.PREFERENCES);
        // The event value is capped at 99 characters, but the user property on the line below
        // receives the full string.
        params.putString(EventNames.PreferencesEvents.SET_TO, truncate99(newSetStartScreenSet));

        sendEvent(params, EventNames.PreferencesEvents.SET_START_SCREEN);
        analytics.setUserProperty(PreferenceKeys.PREF_START_SCREEN, newSetStartScreenSet);
    }

    public static void trackShowPageCountPref(boolean isShown) {
        // Unlike the other preference events, SET_TO goes out here as a Bundle boolean, so the
        // same key holds a boolean for this event and text for the others; the user property is
        // still text.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.PreferencesEvents.PREFERENCES);
        params.putBoolean(EventNames.PreferencesEvents.SET_TO, isShown);

        sendEvent(params, EventNames.PreferencesEvents.SET_SHOW_PAGE_COUNT);
        analytics.setUserProperty(PreferenceKeys.PREF_SHOW_PAGE_COUNT, String.valueOf(isShown));
    }

    // NAVIGATION
    public static void trackClickLike() {
        Bundle params = new Bundle();
        // Navigation clicks carry only the NAVIGATION category, and the event name identifies the
        // button.
        params.putString(EventNames.EVENT_CATEGORY, EventNames.NavigationEvents.NAVIGATION);
        sendEvent(params, EventNames.NavigationEvents.CLICK_LIKE);
    }

    public static void trackWriteClicked() {
        // Same shape as trackClickLike, under the CLICK_WRITE event name.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.NavigationEvents.NAVIGATION);
        sendEvent(params, EventNames.NavigationEvents.CLICK_WRITE);
    }

    public static void trackClickRate() {
        // Sets the event category for the rate-button click.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.NavigationEvents.NAVIGATION);
        sendEvent(params, EventNames.NavigationEvents.CLICK_RATE);
        // The click itself sets USER_HAS_RATED to "true"; a later trackRatePopupNo can set it back
        // to "false", so the property holds the latest answer, not the first.
        analytics.setUserProperty(PreferenceKeys.USER_HAS_RATED, String.valueOf(true));
    }

    public static void trackShareClicked() {
        // Records the share button in the navigation group; this is separate from leaflet sharing
        // under ShareEvents.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.NavigationEvents.NAVIGATION);
        sendEvent(params, EventNames.NavigationEvents.CLICK_SHARE);
    }

    public static void trackAboutClicked() {
        // Has no payload beyond the category.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.NavigationEvents.NAVIGATION);
        sendEvent(params, EventNames.NavigationEvents.CLICK_ABOUT);
    }

    public static void trackCategoryChosen(Category category, Activity screen) {
        // Logs an event and a screen view together. category must be non-null, since its title and
        // visible leaflet count are read directly.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.NavigationEvents.NAVIGATION);
        // The title goes into the event parameter untruncated, while the screen name below is cut
        // to 36 characters.
        params.putString(EventNames.NavigationEvents.CategoryEvents.CHOSEN_CATEGORY, category.getTitle());
        params.putInt(EventNames.NavigationEvents.CategoryEvents.TALLERIO_IN_CATEGORY, category.getVisibleLeafletCount());
        sendEvent(params, EventNames.NavigationEvents.CategoryEvents.CHOOSE_CATEGORY);
        // The screen name is CAT_PREFIX plus the title; for example, "Groceries" gives
        // "cat_Groceries". A title longer than 32 characters is cut so that the whole name stays
        // within 36.
        logScreen(screen, truncate36(EventNames.NavigationEvents.CategoryEvents.CAT_PREFIX + category.getTitle()));
    }

    public static void trackStoreChosen(Store store, Activity screen) {
        // Mirrors trackCategoryChosen for stores; store must be non-null.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.NavigationEvents.NAVIGATION);
        params.putString(EventNames.NavigationEvents.StoreEvents.CHOSEN_STORE, store.getTitle());
        // Borrows the STORE_IN_FAVOURITES key from OffersEvents, so store events and leaflet
        // events report favourite status under one key, as the text "true" or "false".
        params.putString(EventNames.OffersEvents.STORE_IN_FAVOURITES, String.valueOf(store.isFavourite()));
        params.putInt(EventNames.NavigationEvents.StoreEvents.TALLERIO_IN_STORE, store.getVisibleLeafletCount());
        sendEvent(params, EventNames.NavigationEvents.StoreEvents.CHOOSE_STORE);
        // The screen name is "sto_" plus the store title, capped at 36 characters; for example,
        // "Corner Shop" gives "sto_Corner Shop".
        logScreen(screen, truncate36(EventNames.NavigationEvents.StoreEvents.STO_PREFIX + store.getTitle()));
    }

    public static void trackCategoriesNavigation(Activity screen) {
        // Each navigate method sends a fixed event and then names the screen with a matching
        // NavigationEvents constant; the activity is passed through to both screen sinks.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.NavigationEvents.NAVIGATION);
        sendEvent(params, EventNames.NavigationEvents.NAVIGATE_CATEGORIES);
        // CATEGORIES is the same constant that trackCategoriesTab sends as NAVIGATED_TO, so screen
        // and tab reports use one label.
        logScreen(screen, EventNames.NavigationEvents.CATEGORIES);
    }

    public static void trackCategoriesTab(String navigationMode) {
        // The four tab methods share the TAB_CHOSEN event and differ only in NAVIGATED_TO.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.NavigationEvents.NAVIGATION);
        // navigationMode is free text from the caller, capped at 99 characters, and null becomes
        // "null".
        params.putString(EventNames.NavigationEvents.NAVIGATION_MODE, truncate99(navigationMode));
        params.putString(EventNames.NavigationEvents.NAVIGATED_TO, EventNames.NavigationEvents.CATEGORIES);
        sendEvent(params, EventNames.NavigationEvents.TAB_CHOSEN);
    }

    public static void trackNavigateSaved(Activity screen) {
        // Opens the saved view; the event is sent before the screen, and the screen name is the
        // SAVED constant.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.NavigationEvents.NAVIGATION);
        sendEvent(params, EventNames.NavigationEvents.NAVIGATE_SAVED);
        logScreen(screen, EventNames.NavigationEvents.SAVED);
    }

    public static void trackNavigateLocalisation(Activity screen) {
        // Records the localisation screen; the event name and the screen label come from separate
        // constants, NAVIGATE_LOCALISATION and LOCALISATION.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.NavigationEvents.NAVIGATION);
        sendEvent(params, EventNames.NavigationEvents.NAVIGATE_LOCALISATION);
        logScreen(screen, EventNames.NavigationEvents.LOCALISATION);
    }

    public static void trackNavigateStores(Activity screen) {
        // Stores screen; the screen label STORES is also the NAVIGATED_TO value in trackStoresTab.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.NavigationEvents.NAVIGATION);
        sendEvent(params, EventNames.NavigationEvents.NAVIGATE_STORES);
        logScreen(screen, EventNames.NavigationEvents.STORES);
    }

    public static void trackNavigateHideStores(Activity screen) {
        // Hidden-stores view; the screen label is "hideStores".
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.NavigationEvents.NAVIGATION);
        sendEvent(params, EventNames.NavigationEvents.NAVIGATE_HIDE_STORES);
        logScreen(screen, EventNames.NavigationEvents.HIDE_STORES);
    }

    public static void trackNavigateNewest(Activity screen) {
        // Newest view; its label NEWEST matches the NAVIGATED_TO value in trackNewestTab.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.NavigationEvents.NAVIGATION);
        sendEvent(params, EventNames.NavigationEvents.NAVIGATE_NEWEST);
        logScreen(screen, EventNames.NavigationEvents.NEWEST);
    }

    public static void trackStoresTab(String navigationMode) {
        // Same as trackCategoriesTab, with NAVIGATED_TO set to STORES.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.NavigationEvents.NAVIGATION);
        params.putString(EventNames.NavigationEvents.NAVIGATION_MODE, truncate99(navigationMode));
        params.putString(EventNames.NavigationEvents.NAVIGATED_TO, EventNames.NavigationEvents.STORES);
        sendEvent(params, EventNames.NavigationEvents.TAB_CHOSEN);
    }

    public static void trackNewestTab(String navigationMode) {
        // Same tab event, with NAVIGATED_TO set to NEWEST.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.NavigationEvents.NAVIGATION);
        params.putString(EventNames.NavigationEvents.NAVIGATION_MODE, truncate99(navigationMode));
        params.putString(EventNames.NavigationEvents.NAVIGATED_TO, EventNames.NavigationEvents.NEWEST);
        sendEvent(params, EventNames.NavigationEvents.TAB_CHOSEN);
    }

    public static void trackFavouritesTab(String navigationMode) {
        // Same tab event, with NAVIGATED_TO set to FAVOURITES.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.NavigationEvents.NAVIGATION);
        params.putString(EventNames.NavigationEvents.NAVIGATION_MODE, truncate99(navigationMode));
        params.putString(EventNames.NavigationEvents.NAVIGATED_TO, EventNames.NavigationEvents.FAVOURITES);
        sendEvent(params, EventNames.NavigationEvents.TAB_CHOSEN);
    }

    public static void trackFavouritesNavigation(Activity screen) {
        // Favourites view; the screen label FAVOURITES is the text "favourites", the same as the
        // FavouritesEvents category.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.NavigationEvents.NAVIGATION);
        sendEvent(params, EventNames.NavigationEvents.NAVIGATE_FAVOURITES);
        logScreen(screen, EventNames.NavigationEvents.FAVOURITES);
    }

    public static void trackNavigateInNear(Activity screen) {
        // Nearby view; the event is NAVIGATE_IN_NEAR and the screen label is IN_NEAR.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.NavigationEvents.NAVIGATION);
        sendEvent(params, EventNames.NavigationEvents.NAVIGATE_IN_NEAR);
        logScreen(screen, EventNames.NavigationEvents.IN_NEAR);
    }

    public static void trackPersonalisationNavigation(Activity screen) {
        // Personalisation view, with the same event-then-screen order as the other navigate
        // methods.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.NavigationEvents.NAVIGATION);
        sendEvent(params, EventNames.NavigationEvents.NAVIGATE_PERSONALISATION);
        logScreen(screen, EventNames.NavigationEvents.PERSONALISATION);
    }

    public static void trackFavouriteStoresShortcut() {
        // The four shortcut methods share SHORTCUT_APP_LAUNCH and differ only in the SHORTCUT
        // value; truncate99 leaves these short constants unchanged.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.NavigationEvents.NAVIGATION);
        params.putString(EventNames.NavigationEvents.ShortcutEvents.SHORTCUT, truncate99(EventNames.NavigationEvents.ShortcutEvents.FAVOURITE_STORES));
        sendEvent(params, EventNames.NavigationEvents.ShortcutEvents.SHORTCUT_APP_LAUNCH);
    }

    public static void trackShoppingListShortcut() {
        // Shortcut variant with SHORTCUT set to "shoppingList".
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.NavigationEvents.NAVIGATION);
        params.putString(EventNames.NavigationEvents.ShortcutEvents.SHORTCUT, truncate99(EventNames.NavigationEvents.ShortcutEvents.SHOPPING_LIST));
        sendEvent(params, EventNames.NavigationEvents.ShortcutEvents.SHORTCUT_APP_LAUNCH);
    }

    public static void trackTradingDaysShortcut() {
        // Shortcut variant with SHORTCUT set to "tradingDays".
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.NavigationEvents.NAVIGATION);
        params.putString(EventNames.NavigationEvents.ShortcutEvents.SHORTCUT, truncate99(EventNames.NavigationEvents.ShortcutEvents.TRADING_DAYS));
        sendEvent(params, EventNames.NavigationEvents.ShortcutEvents.SHORTCUT_APP_LAUNCH);
    }

    public static void trackLoyaltyCardsShortcut() {
        // Shortcut variant with SHORTCUT set to "loyaltyCards".
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.NavigationEvents.NAVIGATION);
        params.putString(EventNames.NavigationEvents.ShortcutEvents.SHORTCUT, truncate99(EventNames.NavigationEvents.ShortcutEvents.LOYALTY_CARDS));
        sendEvent(params, EventNames.NavigationEvents.ShortcutEvents.SHORTCUT_APP_LAUNCH);
    }

    // OFFERS
    public static void trackPageChosen(Leaflet item, int page, Activity screen) {
        // Records a page of an online leaflet. item must be non-null, together with its store and
        // category, because addLeafletParams reads them.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.OffersEvents.OFFERS);
        addLeafletParams(params, item);
        // page is sent exactly as the caller numbers it; no range check is made against the
        // leaflet's page count.
        params.putInt(EventNames.OffersEvents.OfflinePageEvents.ACTUAL_PAGE, page);
        sendEvent(params, EventNames.OffersEvents.OfflinePageEvents.CHOOSE_PAGE);
        // The screen name is the leaflet id, a colon and the page; for example, id "L42" and page
        // 3 give "L42:3". Anything past 36 characters is cut, so a long id can lose the page
        // number.
        logScreen(screen, truncate36(item.getId() + ":" + page));
    }

    public static void trackOfferOpened(Leaflet item) {
        // A redirect counts only when the formatted URL is non-null and not empty;
        // equalsIgnoreCase("") acts as an emptiness test. The getter is called up to three times
        // in this method, so it should return the same value each time.
        boolean redirectTo = item.getFormattedRedirectUrl() != null && !item.getFormattedRedirectUrl().equalsIgnoreCase("");
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.OffersEvents.OFFERS);
        addLeafletParams(params, item);
        // The choice decides the event name: a leaflet with a redirect logs REDIRECT_TO_URL with
        // its target capped at 99 characters, and one without logs OPEN_OFFER with only the
        // leaflet parameters.
        if (redirectTo) {
            params.putString(EventNames.OffersEvents.OfferOpenEvents.TO_URL, truncate99(item.getFormattedRedirectUrl()));
            sendEvent(params, EventNames.OffersEvents.OfferOpenEvents.REDIRECT_TO_URL);
        } else {
            sendEvent(params, EventNames.OffersEvents.OfferOpenEvents.OPEN_OFFER);
        }
    }

    public static void trackLeafletShared(Leaflet item, int page, boolean shared, String url) {
        // Leaflet shares use the SHARE category rather than OFFERS.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.ShareEvents.ShareLeafletEvents.SHARE);
        addLeafletParams(params, item);
        params.putInt(EventNames.ShareEvents.ShareLeafletEvents.ACTUAL_PAGE, page);
        // shared set to true records SHARED; false records COPIED_TO_CLIPBOARD. Both go under the
        // SHARE_MODE key.
        if (shared) {
            params.putString(EventNames.ShareEvents.ShareLeafletEvents.SHARE_MODE, EventNames.ShareEvents.ShareLeafletEvents.SHARED);
        } else {
            params.putString(EventNames.ShareEvents.ShareLeafletEvents.SHARE_MODE, EventNames.ShareEvents.ShareLeafletEvents.COPIED_TO_CLIPBOARD);
        }
        // The URL is capped at 99 characters, so a long share link reaches the sinks only in part.
        params.putString(EventNames.ShareEvents.ShareLeafletEvents.SHARED_URL, truncate99(url));
        sendEvent(params, EventNames.ShareEvents.ShareLeafletEvents.SHARE_LEAFLET);
    }

    public static void trackLeafletHalfBrowsed(Leaflet item, int userBucket) {
        // userBucket is an int under the PromotionEvents USER_BUCKET key, the same key that
        // trackPromotionViewed uses, so the two events can be grouped by bucket.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.OffersEvents.OFFERS);
        addLeafletParams(params, item);
        params.putInt(EventNames.PromotionEvents.USER_BUCKET, userBucket);
        sendEvent(params, EventNames.OffersEvents.LEAFLET_BROWSED_THROUGH_HALF);
    }

    public static void trackLeafletSaved(Leaflet item) {
        // The three save methods send the same leaflet parameters and differ only in the
        // SaveEvents name.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.OffersEvents.OFFERS);
        addLeafletParams(params, item);
        sendEvent(params, EventNames.OffersEvents.SaveEvents.SAVE_LEAFLET);
    }

    public static void trackSaveDialogOpened(Leaflet item) {
        // Marks the save dialog opening for a leaflet; it pairs with trackSaveDialogClosed.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.OffersEvents.OFFERS);
        addLeafletParams(params, item);
        sendEvent(params, EventNames.OffersEvents.SaveEvents.SAVE_DIALOG_OPEN);
    }

    public static void trackSaveDialogClosed(Leaflet item) {
        // Closing counterpart; when a save happens, trackLeafletSaved is its own separate event.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.OffersEvents.OFFERS);
        addLeafletParams(params, item);
        sendEvent(params, EventNames.OffersEvents.SaveEvents.SAVE_DIALOG_CLOSED);
    }

    public static void trackSharePage(Leaflet item, int page, boolean shared, String url) {
        // Puts the same page under both ACTUAL_PAGE and SHARE_PAGE. The event name
        // SHARE_PAGE_EVENT ("share_page") is a different string from the parameter key SHARE_PAGE
        // ("sharePage").
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.ShareEvents.ShareLeafletEvents.SHARE);
        addLeafletParams(params, item);
        params.putInt(EventNames.ShareEvents.ShareLeafletEvents.ACTUAL_PAGE, page);
        params.putInt(EventNames.ShareEvents.ShareLeafletEvents.SHARE_PAGE, page);
        // Same mapping as trackLeafletShared: true is SHARED, false is COPIED_TO_CLIPBOARD.
        if (shared) {
            params.putString(EventNames.ShareEvents.ShareLeafletEvents.SHARE_MODE, EventNames.ShareEvents.ShareLeafletEvents.SHARED);
        } else {
            params.putString(EventNames.ShareEvents.ShareLeafletEvents.SHARE_MODE, EventNames.ShareEvents.ShareLeafletEvents.COPIED_TO_CLIPBOARD);
        }
        params.putString(EventNames.ShareEvents.ShareLeafletEvents.SHARED_URL, truncate99(url));
        sendEvent(params, EventNames.ShareEvents.ShareLeafletEvents.SHARE_PAGE_EVENT);
    }

    public static void trackLeafletShare(Leaflet item, int page, boolean fromSearch) {
        // Records the share button press before any share happens; fromSearch is sent as the text
        // "true" or "false".
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.ShareEvents.ShareLeafletEvents.SHARE);
        addLeafletParams(params, item);
        params.putInt(EventNames.ShareEvents.ShareLeafletEvents.ACTUAL_PAGE, page);
        params.putString(EventNames.ShareEvents.ShareLeafletEvents.IS_FROM_SEARCH_RESULTS, String.valueOf(fromSearch));
        sendEvent(params, EventNames.ShareEvents.ShareLeafletEvents.SHARE_BUTTON_CLICKED);
    }

    public static void trackSharedLeafletOpened(String sharedUrl, String offerId, int page, boolean isFirebase) {
        // Needs no Leaflet object: offerId goes under OFFER_ID untruncated, page goes under
        // SHARE_PAGE, and isFirebase is sent as text.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.ShareEvents.ShareLeafletEvents.SHARE);
        params.putString(EventNames.OffersEvents.OFFER_ID, offerId);
        params.putInt(EventNames.ShareEvents.ShareLeafletEvents.SHARE_PAGE, page);
        params.putString(EventNames.ShareEvents.ShareLeafletEvents.SHARED_URL, truncate99(sharedUrl));
        params.putString(EventNames.ShareEvents.ShareLeafletEvents.IS_FIREBASE_LINK, String.valueOf(isFirebase));
        sendEvent(params, EventNames.ShareEvents.ShareLeafletEvents.SHARED_LEAFLED_OPENED);
    }

    public static void trackShareViewCancelled(Leaflet item, int page) {
        // Sent when the share view is dismissed, with the leaflet parameters and the page it was
        // opened on.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.ShareEvents.ShareLeafletEvents.SHARE);
        addLeafletParams(params, item);
        params.putInt(EventNames.ShareEvents.ShareLeafletEvents.ACTUAL_PAGE, page);
        sendEvent(params, EventNames.ShareEvents.ShareLeafletEvents.SHARE_VIEW_CANCEL);
    }

    public static void trackSearchViewShown() {
        // Search opening carries only the SEARCH category.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.SearchEvents.SEARCH);
        sendEvent(params, EventNames.SearchEvents.SEARCH_VIEW_SHOWN);
    }

    public static void trackSearchedPlugItemClicked(String value, int number) {
        // The three searched-item methods share SEARCHED_ITEM_CLICK and are told apart by IS_STORE
        // and IS_PLUG_ITEM: a plug item is false/true, a product is false/false and a store is
        // true/false.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.SearchEvents.SEARCH);
        params.putString(EventNames.SearchEvents.IS_STORE, String.valueOf(false));
        params.putString(EventNames.SearchEvents.IS_PLUG_ITEM, String.valueOf(true));
        params.putString(EventNames.SearchEvents.CLICKED_ITEM, truncate99(value));
        // number is the result count as an int; the store variant below leaves this key out.
        params.putInt(EventNames.SearchEvents.FOUND_ITEMS_NUMBER, number);
        sendEvent(params, EventNames.SearchEvents.SEARCHED_ITEM_CLICK);
    }

    public static void trackSearchedProductClicked(String value, int number) {
        // Product result: both flags are "false", and the clicked value is capped at 99
        // characters.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.SearchEvents.SEARCH);
        params.putString(EventNames.SearchEvents.IS_STORE, String.valueOf(false));
        params.putString(EventNames.SearchEvents.IS_PLUG_ITEM, String.valueOf(false));
        params.putString(EventNames.SearchEvents.CLICKED_ITEM, truncate99(value));
        params.putInt(EventNames.SearchEvents.FOUND_ITEMS_NUMBER, number);
        sendEvent(params, EventNames.SearchEvents.SEARCHED_ITEM_CLICK);
    }

    public static void trackSearchedStoreClicked(String value) {
        // Store result: IS_STORE is "true" and there is no FOUND_ITEMS_NUMBER.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.SearchEvents.SEARCH);
        params.putString(EventNames.SearchEvents.IS_STORE, String.valueOf(true));
        params.putString(EventNames.SearchEvents.IS_PLUG_ITEM, String.valueOf(false));
        params.putString(EventNames.SearchEvents.CLICKED_ITEM, truncate99(value));
        sendEvent(params, EventNames.SearchEvents.SEARCHED_ITEM_CLICK);
    }

    public static void trackSearchTyped(String searchText) {
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.SearchEvents.SEARCH);
        // The typed text is capped at 99 characters under STRING, and the event name is
        // SEARCH_FIELD_TYPE.
        params.putString(EventNames.SearchEvents.STRING, truncate99(searchText));
        sendEvent(params, EventNames.SearchEvents.SEARCH_FIELD_TYPE);
    }

    public static void trackSearchResultLeafletClick(Leaflet leaflet) {
        // The leaflet id goes in untruncated under the SearchEvents key "leaflet_id", not the
        // OffersEvents "offerId", and no other leaflet field is added.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.SearchEvents.SEARCH);
        params.putString(EventNames.SearchEvents.LEAFLET_ID, leaflet.getId());

        sendEvent(params, EventNames.SearchEvents.SEARCH_RESULTS_LEAFLET_CLICKED);
    }

    public static void trackRecommendedLeafletSearchClick(Leaflet leaflet) {
        // Same shape as trackSearchResultLeafletClick, with a different event name.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.SearchEvents.SEARCH);
        params.putString(EventNames.SearchEvents.LEAFLET_ID, leaflet.getId());

        sendEvent(params, EventNames.SearchEvents.SEARCH_RECOMMENDED_LEAFLET_CLICKED);
    }

    public static void trackRecommendedStoreSearchClick(String storeName) {
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.SearchEvents.SEARCH);
        // The store name is sent as given, untruncated, under "store_name".
        params.putString(EventNames.SearchEvents.STORE_NAME, storeName);

        sendEvent(params, EventNames.SearchEvents.SEARCH_RECOMMENDED_STORE_CLICKED);
    }

    public static void trackSearchPageShown(String pageDesc, String leafletDesc, String searchedString, int page, int totalPages, Activity screen) {
        // Reuses the SEARCH_FIELD_TYPE event name from trackSearchTyped, so the two events are
        // told apart only by their parameters. FOUND_ITEMS_NUMBER holds totalPages here.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.SearchEvents.SEARCH);
        params.putString(EventNames.SearchEvents.PAGE_DESCRIPTION, truncate99(pageDesc));
        params.putString(EventNames.SearchEvents.LEAFLET_DESCRIPTION, truncate99(leafletDesc));
        params.putString(EventNames.SearchEvents.SEARCHED_PRODUCT, truncate99(searchedString));
        params.putInt(EventNames.SearchEvents.FOUND_ITEMS_NUMBER, totalPages);
        params.putInt(EventNames.SearchEvents.CURRENT_SEARCHED_PAGE, page);
        sendEvent(params, EventNames.SearchEvents.SEARCH_FIELD_TYPE);
        // The screen name is SRCH_LEAF_PREFIX, page, "/", total, a comma and the page description;
        // for example, page 2 of 10 with "Milk" gives "srchLeaf:2/10,Milk". logScreen cuts
        // anything past 36 characters, so a long description is the first part to be lost.
        logScreen(screen, EventNames.SearchEvents.SRCH_LEAF_PREFIX + page + "/" + totalPages + "," + pageDesc);
    }

    public static void trackMzBannerClosed(Leaflet item) {
        // REDIRECT_SOURCE is fixed to BOTTOM_BANNER, and the leaflet link from getMzAppLeafletLink
        // is sent untruncated.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.MojeZakupyEvents.MOJE_ZAKUPY);
        addLeafletParams(params, item);
        params.putString(EventNames.MojeZakupyEvents.MZ_URL_OFFER, item.getMzAppLeafletLink());
        params.putString(EventNames.MojeZakupyEvents.REDIRECT_SOURCE, EventNames.MojeZakupyEvents.BOTTOM_BANNER);

        sendEvent(params, EventNames.MojeZakupyEvents.CLOSE_MZ_BANNER);
    }

    public static void trackMzRedirect(Leaflet item, String source, boolean installed) {
        // source is sent as given under REDIRECT_SOURCE and also chooses the event name; installed
        // is sent as text.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.MojeZakupyEvents.MOJE_ZAKUPY);
        addLeafletParams(params, item);
        params.putString(EventNames.MojeZakupyEvents.MZ_URL_OFFER, item.getMzAppLeafletLink());
        params.putString(EventNames.MojeZakupyEvents.REDIRECT_SOURCE, source);
        params.putString(EventNames.MojeZakupyEvents.IS_MZ_INSTALLED, String.valueOf(installed));

        // An exact, case-sensitive match with the public MOJE_ZAKUPY_REDIRECT_BOTTOM constant
        // picks the bottom event. Any other value, including one with different casing, is logged
        // as the list event. source must be non-null.
        if (source.equals(EventNames.MojeZakupyEvents.MOJE_ZAKUPY_REDIRECT_BOTTOM)) {
            sendEvent(params, EventNames.MojeZakupyEvents.GO_TO_MZ_FROM_BOTTOM);
        } else {
            sendEvent(params, EventNames.MojeZakupyEvents.GO_TO_MZ_FROM_LIST);
        }

        // Only a true value is written. A call with false leaves whatever value the user property
        // already had.
        if (installed) {
            analytics.setUserProperty(PreferenceKeys.MZ_MOJE_ZAKUPY_INSTALLED, String.valueOf(true));
        }
    }

    public static void trackInstallMzClicked(Leaflet item, String source) {
        // IS_MZ_INSTALLED is always "false" here, and no user property is changed.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.MojeZakupyEvents.MOJE_ZAKUPY);
        addLeafletParams(params, item);
        params.putString(EventNames.MojeZakupyEvents.MZ_URL_OFFER, item.getMzAppLeafletLink());

        // This match ignores case, unlike trackMzRedirect. A source that matches neither constant
        // leaves REDIRECT_SOURCE out of the Bundle entirely.
        if (source.equalsIgnoreCase(EventNames.MojeZakupyEvents.MOJE_ZAKUPY_REDIRECT_BOTTOM)) {
            params.putString(EventNames.MojeZakupyEvents.REDIRECT_SOURCE, EventNames.MojeZakupyEvents.BOTTOM_BANNER);
        } else if (source.equalsIgnoreCase(EventNames.MojeZakupyEvents.MOJE_ZAKUPY_REDIRECT_TALLERIO_LIST)) {
            params.putString(EventNames.MojeZakupyEvents.REDIRECT_SOURCE, EventNames.MojeZakupyEvents.TALLERIO_LIST);
        }

        params.putString(EventNames.MojeZakupyEvents.IS_MZ_INSTALLED, String.valueOf(false));
        sendEvent(params, EventNames.MojeZakupyEvents.INSTALL_MZ);
    }

    public static void trackOfflineOfferOpened(OfflineLeaflet item) {
        // Offline leaflets use addOfflineLeafletParams, which sets OFFER_OFFLINE to "true" and
        // adds no category, zip code or group fields.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.OffersEvents.OFFERS);
        addOfflineLeafletParams(params, item);
        sendEvent(params, EventNames.OffersEvents.OfferOpenEvents.OPEN_OFFLINE_OFFER);
    }

    public static void trackAreaRedirect(Leaflet item, int page, String redirectUrl) {
        // Area redirects have their own AREAS category but reuse the FROM_PAGE and TO_URL keys
        // from PageRedirectEvents, so area and page redirects share parameter names.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.OffersEvents.AreaEvents.AREAS);
        addLeafletParams(params, item);
        params.putInt(EventNames.OffersEvents.PageRedirectEvents.FROM_PAGE, page);
        params.putString(EventNames.OffersEvents.PageRedirectEvents.TO_URL, truncate99(redirectUrl));
        sendEvent(params, EventNames.OffersEvents.AreaEvents.REDIRECT_FROM_AREA);
    }

    public static void trackInsertShown(Leaflet item, int page, Activity screen) {
        // Reads the insert name, page redirection and image URL for the given page from the
        // leaflet; each is capped at 99 characters, and a missing value is sent as "null".
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.OffersEvents.InsertEvents.INSERTS);
        addLeafletParams(params, item);
        // The page goes under the ShareEvents ACTUAL_PAGE key, whose text "actualPage" matches
        // OfflinePageEvents.ACTUAL_PAGE.
        params.putInt(EventNames.ShareEvents.ShareLeafletEvents.ACTUAL_PAGE, page);
        params.putString(EventNames.OffersEvents.InsertEvents.INSERT_NAME, truncate99(item.getInsertName(page)));
        params.putString(EventNames.OffersEvents.PageRedirectEvents.TO_URL, truncate99(item.getPageRedirection(page)));
        params.putString(EventNames.OffersEvents.InsertEvents.INSERT_IMAGE_URL, truncate99(item.getInsertImageUrl(page)));
        sendEvent(params, EventNames.OffersEvents.InsertEvents.SHOW_INSERT);
        // The screen name is INS_PREFIX plus the insert name; for example, "Spring" gives
        // "ins:Spring". truncate36 is applied here and again in logScreen, which gives the same
        // result because cutting an already short string changes nothing.
        logScreen(screen, truncate36(EventNames.OffersEvents.InsertEvents.INS_PREFIX + item.getInsertName(page)));
    }

    public static void trackInsertRedirect(Leaflet item, int page, String redirectUrl) {
        // Differs from trackInsertShown in its event name and by putting the page under FROM_PAGE,
        // with the redirect target taken from the argument rather than from the leaflet.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.OffersEvents.InsertEvents.INSERTS);
        addLeafletParams(params, item);
        params.putString(EventNames.OffersEvents.InsertEvents.INSERT_NAME, truncate99(item.getInsertName(page)));
        params.putInt(EventNames.OffersEvents.PageRedirectEvents.FROM_PAGE, page);
        params.putString(EventNames.OffersEvents.InsertEvents.INSERT_IMAGE_URL, truncate99(item.getInsertImageUrl(page)));
        params.putString(EventNames.OffersEvents.PageRedirectEvents.TO_URL, truncate99(redirectUrl));
        sendEvent(params, EventNames.OffersEvents.InsertEvents.REDIRECT_FROM_INSERT);
    }

    public static void trackOfflinePageChosen(OfflineLeaflet item, int page, Activity screen) {
        // Adds no EVENT_CATEGORY. The offline parameters and ACTUAL_PAGE are the whole payload.
        Bundle params = new Bundle();
        addOfflineLeafletParams(params, item);
        params.putInt(EventNames.OffersEvents.OfflinePageEvents.ACTUAL_PAGE, page);
        sendEvent(params, EventNames.OffersEvents.OfflinePageEvents.CHOOSE_OFFLINE_PAGE);
        // The screen name is "off:", the id, a colon and the page; for example, "L42" page 3 gives
        // "off:L42:3", capped at 36 characters.
        logScreen(screen, truncate36(EventNames.OffersEvents.OfflinePageEvents.OFF_PREFIX + item.getId() + ":" + page));
    }

    public static void trackSavePage(Leaflet item, int currentPage) {
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.OffersEvents.OFFERS);
        addLeafletParams(params, item);
        // The page is sent as text here, while most page parameters elsewhere in this class are
        // ints.
        params.putString(EventNames.OffersEvents.SavePageEvents.PAGE, String.valueOf(currentPage));

        sendEvent(params, EventNames.OffersEvents.SavePageEvents.SAVE_PAGE);
    }

    public static void trackJumpToPage(Leaflet item, int fromPage, int toPage) {
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.OffersEvents.OFFERS);
        addLeafletParams(params, item);
        // Both pages are sent as text under JumpToPageEvents keys; FROM_PAGE has the same text
        // "fromPage" as the redirect key.
        params.putString(EventNames.OffersEvents.JumpToPageEvents.FROM_PAGE, String.valueOf(fromPage));
        params.putString(EventNames.OffersEvents.JumpToPageEvents.TO_PAGE, String.valueOf(toPage));

        sendEvent(params, EventNames.OffersEvents.JumpToPageEvents.JUMP_TO_PAGE);
    }

    public static void trackPageRedirect(Leaflet item, int page, String redirectUrl) {
        // Has the same parameters as trackAreaRedirect but under the OFFERS category and the
        // REDIRECT_FROM_PAGE event name.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.OffersEvents.OFFERS);
        addLeafletParams(params, item);
        params.putInt(EventNames.OffersEvents.PageRedirectEvents.FROM_PAGE, page);
        params.putString(EventNames.OffersEvents.PageRedirectEvents.TO_URL, truncate99(redirectUrl));
        sendEvent(params, EventNames.OffersEvents.PageRedirectEvents.REDIRECT_FROM_PAGE);
    }

    public static void trackPageVisited(@NonNull Leaflet item, int page, long timeSpent) {
        // item is declared @NonNull, and addLeafletParams also reads its store and category. No
        // category is set; timeSpent is sent exactly as passed, as a long.
        Bundle params = new Bundle();
        addLeafletParams(params, item);
        params.putInt(EventNames.OffersEvents.PageVisitEvents.PAGE, page);
        params.putLong(EventNames.OffersEvents.PageVisitEvents.TIME_SPENT, timeSpent);

        sendEvent(params, EventNames.OffersEvents.PageVisitEvents.PAGE_VISITED);
    }

    public static void trackGroupOpened(String groupId, int tallerioCount, String storeId, String storeName) {
        Bundle params = new Bundle();
        // groupId is sent untruncated, while the store name and store id are capped at 99. The
        // keys are the snake_case OfferGroupEvents forms, not OffersEvents.GROUP_ID.
        params.putString(EventNames.OffersEvents.OfferGroupEvents.GROUP_ID, groupId);
        params.putInt(EventNames.OffersEvents.OfferGroupEvents.TALLERIO_COUNT, tallerioCount);
        params.putString(EventNames.OffersEvents.OfferGroupEvents.STORE_NAME, truncate99(storeName));
        params.putString(EventNames.OffersEvents.OfferGroupEvents.STORE_ID, truncate99(storeId));

        sendEvent(params, EventNames.OffersEvents.OfferGroupEvents.GROUP_OPENED);
    }

    public static void trackGroupClosed(String groupId, int tallerioCount, String storeId, String storeName) {
        Bundle params = new Bundle();
        // Closing counterpart with the same four parameters, so opened and closed counts can be
        // compared per group.
        params.putString(EventNames.OffersEvents.OfferGroupEvents.GROUP_ID, groupId);
        params.putInt(EventNames.OffersEvents.OfferGroupEvents.TALLERIO_COUNT, tallerioCount);
        params.putString(EventNames.OffersEvents.OfferGroupEvents.STORE_NAME, truncate99(storeName));
        params.putString(EventNames.OffersEvents.OfferGroupEvents.STORE_ID, truncate99(storeId));

        sendEvent(params, EventNames.OffersEvents.OfferGroupEvents.GROUP_CLOSED);
    }

    public static void trackAdCompanionInsertShown(Leaflet item, int page, Activity screen) {
        // Ad-companion insert view: leaflet parameters plus the page, under its own category.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.AdCompanionEvents.ADCOMPANION);
        addLeafletParams(params, item);
        params.putInt(EventNames.ShareEvents.ShareLeafletEvents.ACTUAL_PAGE, page);
        sendEvent(params, EventNames.AdCompanionEvents.AD_COMP_INSERT_SHOW);
        // The screen name is "adI:", the page, a comma and the leaflet id; for example, page 4 of
        // "L42" gives "adI:4,L42", capped at 36 characters.
        logScreen(screen, truncate36(EventNames.AdCompanionEvents.AD_I_PREFIX + page + "," + item.getId()));
    }

    public static void trackInspirationArticleClicked(Article article) {
        // article must be non-null; its title, article URL and image URL are each capped at 99
        // characters.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.InspirationsEvents.INSPIRATIONS);
        params.putString(EventNames.InspirationsEvents.ARTICLE_TITLE, truncate99(article.getTitle()));
        params.putString(EventNames.InspirationsEvents.ARTICLE_URL, truncate99(article.getArticleUrl()));
        params.putString(EventNames.InspirationsEvents.ARTICLE_IMAGE_URL, truncate99(article.getImageUrl()));

        sendEvent(params, EventNames.InspirationsEvents.INSPIRATION_ARTICLE_CLICKED);
    }

    // ARTICLES
    public static void trackArticlesListOpened(@NonNull Leaflet item, int actualPage, int articlesCount) {
        // Adds the leaflet fields first and the list details after them; none of the keys overlap,
        // so the order of the puts does not matter.
        Bundle params = new Bundle();
        addLeafletParams(params, item);
        params.putInt(EventNames.ArticlesEvents.ACTUAL_PAGE, actualPage);
        params.putInt(EventNames.ArticlesEvents.ARTICLES_COUNT, articlesCount);
        params.putString(EventNames.EVENT_CATEGORY, EventNames.ArticlesEvents.ARTICLES);

        sendEvent(params, EventNames.ArticlesEvents.ARTICLES_LIST_OPENED);
    }

    public static void trackArticleAdded(@NonNull Leaflet item, int actualPage, int articlesCount, @NonNull String articleName,
                                         @Nullable String brandName, double crossedPrice, double price, @NonNull String packaging,
                                         ArticleClickSource articleClickSource) {
        // articleClickSource must be non-null, because its value field is read; brandName may be
        // null and is then sent as "null". Both prices go in as doubles.
        Bundle params = new Bundle();
        addLeafletParams(params, item);
        // The page goes under SHOPPINGLIST_PRODUCT_PAGE, not under ACTUAL_PAGE as in
        // trackArticlesListOpened.
        params.putInt(EventNames.ArticlesEvents.SHOPPINGLIST_PRODUCT_PAGE, actualPage);
        params.putInt(EventNames.ArticlesEvents.ARTICLES_COUNT, articlesCount);
        params.putString(EventNames.ArticlesEvents.ARTICLE_ARTICLE_NAME, truncate99(articleName));
        params.putString(EventNames.ArticlesEvents.ARTICLE_BRAND_NAME, truncate99(brandName));
        params.putDouble(EventNames.ArticlesEvents.ARTICLE_CROSSED_PRICE, crossedPrice);
        params.putDouble(EventNames.ArticlesEvents.ARTICLE_PRICE, price);
        params.putString(EventNames.ArticlesEvents.ARTICLE_PACKAGE, truncate99(packaging));
        params.putString(EventNames.ArticlesEvents.CLICK_SOURCE, truncate99(articleClickSource.value));
        // The category is SHOPPINGLIST, although the event name comes from ArticlesEvents, so
        // article additions group with the shopping-list events.
        params.putString(EventNames.EVENT_CATEGORY, EventNames.ShoppingListEvents.ShoppingListProductEvents.SHOPPINGLIST);

        sendEvent(params, EventNames.ArticlesEvents.SHOPPINGLIST_ADDED_ARTICLE);
    }

    public static void trackArticleDeleted(@NonNull Leaflet item, int actualPage, int articlesCount, @NonNull String articleName,
                                           @Nullable String brandName, double crossedPrice, double price, @NonNull String packaging,
                                           ArticleClickSource articleClickSource) {
        // Mirror of trackArticleAdded with the same parameters and category, under the
        // SHOPPINGLIST_DELETED_ARTICLE event name.
        Bundle params = new Bundle();
        addLeafletParams(params, item);
        params.putInt(EventNames.ArticlesEvents.SHOPPINGLIST_PRODUCT_PAGE, actualPage);
        params.putInt(EventNames.ArticlesEvents.ARTICLES_COUNT, articlesCount);
        params.putString(EventNames.ArticlesEvents.ARTICLE_ARTICLE_NAME, truncate99(articleName));
        params.putString(EventNames.ArticlesEvents.ARTICLE_BRAND_NAME, truncate99(brandName));
        params.putDouble(EventNames.ArticlesEvents.ARTICLE_CROSSED_PRICE, crossedPrice);
        params.putDouble(EventNames.ArticlesEvents.ARTICLE_PRICE, price);
        params.putString(EventNames.ArticlesEvents.ARTICLE_PACKAGE, truncate99(packaging));
        params.putString(EventNames.ArticlesEvents.CLICK_SOURCE, truncate99(articleClickSource.value));
        params.putString(EventNames.EVENT_CATEGORY, EventNames.ShoppingListEvents.ShoppingListProductEvents.SHOPPINGLIST);

        sendEvent(params, EventNames.ArticlesEvents.SHOPPINGLIST_DELETED_ARTICLE);
    }

    public static void trackArticleAddModeChanged(@NonNull Leaflet item, int actualPage, int articlesCount, boolean actionEnabled) {
        // Carries the leaflet and page context, but no article details.
        Bundle params = new Bundle();
        addLeafletParams(params, item);
        params.putInt(EventNames.ArticlesEvents.SHOPPINGLIST_PRODUCT_PAGE, actualPage);
        params.putInt(EventNames.ArticlesEvents.ARTICLES_COUNT, articlesCount);
        params.putString(EventNames.EVENT_CATEGORY, EventNames.ShoppingListEvents.ShoppingListProductEvents.SHOPPINGLIST);
        // actionEnabled picks between two event names instead of setting a parameter, so enabling
        // and disabling are counted as separate events.
        if (actionEnabled) {
            sendEvent(params, EventNames.ArticlesEvents.SHOPPINGLIST_ADD_MODE_ENABLED);
        } else {
            sendEvent(params, EventNames.ArticlesEvents.SHOPPINGLIST_ADD_MODE_DISABLED);
        }
    }

    // SHOPPING LIST
    public static void trackShoppingListChosenFromFab(int shoppingListCount, int sharedShoppingListCount) {
        // SHOPPINGLIST_CHOSEN_2 has the same text as the SHOPPINGLIST_CHOSEN event name, but here
        // it is a parameter key. Its value says where the list was picked: IN_FAB here, IN_MENU or
        // IN_ADDED_TOAST in the sibling methods.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.ShoppingListEvents.ShoppingListProductEvents.SHOPPINGLIST);
        params.putString(EventNames.ShoppingListEvents.ShoppingListProductEvents.SHOPPINGLIST_CHOSEN_2, EventNames.ShoppingListEvents.ShoppingListProductEvents.IN_FAB);
        // Both counts are ints; for example, 3 lists of which 1 is shared are sent as 3 and 1.
        params.putInt(EventNames.ShoppingListEvents.ShoppingListProductEvents.SHOPPING_LISTS_COUNT, shoppingListCount);
        params.putInt(EventNames.ShoppingListEvents.ShoppingListProductEvents.SHARED_SHOPPING_LISTS_COUNT, sharedShoppingListCount);

        sendEvent(params, EventNames.ShoppingListEvents.ShoppingListProductEvents.SHOPPINGLIST_CHOSEN);
    }

    public static void trackShoppingListChosenFromMenu(int shoppingListCount, int sharedShoppingListCount) {
        // Same as the FAB variant, with the source value IN_MENU.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.ShoppingListEvents.ShoppingListProductEvents.SHOPPINGLIST);
        params.putString(EventNames.ShoppingListEvents.ShoppingListProductEvents.SHOPPINGLIST_CHOSEN_2, EventNames.ShoppingListEvents.ShoppingListProductEvents.IN_MENU);
        params.putInt(EventNames.ShoppingListEvents.ShoppingListProductEvents.SHOPPING_LISTS_COUNT, shoppingListCount);
        params.putInt(EventNames.ShoppingListEvents.ShoppingListProductEvents.SHARED_SHOPPING_LISTS_COUNT, sharedShoppingListCount);

        sendEvent(params, EventNames.ShoppingListEvents.ShoppingListProductEvents.SHOPPINGLIST_CHOSEN);
    }

    public static void trackShoppingListChosenFromToast() {
        // The toast path sends no list counts, only the source value IN_ADDED_TOAST.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.ShoppingListEvents.ShoppingListProductEvents.SHOPPINGLIST);
        params.putString(EventNames.ShoppingListEvents.ShoppingListProductEvents.SHOPPINGLIST_CHOSEN_2, EventNames.ShoppingListEvents.ShoppingListProductEvents.IN_ADDED_TOAST);

        sendEvent(params, EventNames.ShoppingListEvents.ShoppingListProductEvents.SHOPPINGLIST_CHOSEN);
    }

    public static void trackShoppingListCreated(String listName) {
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.ShoppingListEvents.ShoppingListProductEvents.SHOPPINGLIST);
        // The list name is capped at 99 characters, under the ShoppingListShareEvents LIST_NAME
        // key.
        params.putString(EventNames.ShoppingListEvents.ShoppingListShareEvents.LIST_NAME, truncate99(listName));

        sendEvent(params, EventNames.ShoppingListEvents.ShoppingListShareEvents.SHOPPING_LIST_CREATE);
    }

    public static void trackShoppingListOpened(String listName, boolean isShared) {
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.ShoppingListEvents.ShoppingListProductEvents.SHOPPINGLIST);
        // Uses the ShoppingListProductEvents LIST_NAME and WAS_ALREADY_SHARED keys, whose texts
        // match the share-group keys used by the create, remove and rename events.
        params.putString(EventNames.ShoppingListEvents.ShoppingListProductEvents.LIST_NAME, truncate99(listName));
        params.putString(EventNames.ShoppingListEvents.ShoppingListProductEvents.WAS_ALREADY_SHARED, String.valueOf(isShared));

        sendEvent(params, EventNames.ShoppingListEvents.ShoppingListProductEvents.SHOPPING_LIST_OPEN);
    }

    public static void trackShoppingListRemoved(String listName, boolean isShared) {
        // The removal is reported with the list's shared state at the time of the call, as text.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.ShoppingListEvents.ShoppingListProductEvents.SHOPPINGLIST);
        params.putString(EventNames.ShoppingListEvents.ShoppingListShareEvents.LIST_NAME, truncate99(listName));
        params.putString(EventNames.ShoppingListEvents.ShoppingListShareEvents.WAS_ALREADY_SHARED, String.valueOf(isShared));

        sendEvent(params, EventNames.ShoppingListEvents.ShoppingListShareEvents.SHOPPING_LIST_REMOVE);
    }

    public static void trackShoppingListRenamed(String listName, boolean isShared) {
        // Only listName is sent, so the caller decides whether it is the old name or the new one.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.ShoppingListEvents.ShoppingListProductEvents.SHOPPINGLIST);
        params.putString(EventNames.ShoppingListEvents.ShoppingListShareEvents.LIST_NAME, truncate99(listName));
        params.putString(EventNames.ShoppingListEvents.ShoppingListShareEvents.WAS_ALREADY_SHARED, String.valueOf(isShared));

        sendEvent(params, EventNames.ShoppingListEvents.ShoppingListShareEvents.SHOPPING_LIST_RENAME);
    }

    public static void trackSharedShoppingListOpened(boolean isReadOnly, String deepLink) {
        // The deep link goes in untruncated. isReadOnly chooses between two event names: the
        // just-open event or the add-to-app event.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.ShoppingListEvents.ShoppingListProductEvents.SHOPPINGLIST);
        params.putString(EventNames.ShoppingListEvents.ShoppingListShareEvents.SHARED_URL, deepLink);
        if (isReadOnly) {
            sendEvent(params, EventNames.ShoppingListEvents.ShoppingListShareEvents.SHOPPINGLIST_SHARED_JUST_OPEN);
        } else {
            sendEvent(params, EventNames.ShoppingListEvents.ShoppingListShareEvents.SHOPPING_LIST_SHARED_ADD_TO_APP);
        }
    }

    public static void trackShoppingListShareStarted(boolean hasCopiedUrl, String sharedUrl, boolean isShared) {
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.ShoppingListEvents.ShoppingListProductEvents.SHOPPINGLIST);
        // Here true means COPIED_TO_CLIPBOARD and false means SHARED, which is the reverse of how
        // the boolean reads in trackLeafletShared.
        if (hasCopiedUrl) {
            params.putString(EventNames.ShoppingListEvents.ShoppingListShareEvents.SHARE_MODE, EventNames.ShoppingListEvents.ShoppingListShareEvents.COPIED_TO_CLIPBOARD);
        } else {
            params.putString(EventNames.ShoppingListEvents.ShoppingListShareEvents.SHARE_MODE, EventNames.ShoppingListEvents.ShoppingListShareEvents.SHARED);
        }
        params.putString(EventNames.ShoppingListEvents.ShoppingListShareEvents.SHARED_URL, truncate99(sharedUrl));
        params.putString(EventNames.ShoppingListEvents.ShoppingListShareEvents.WAS_ALREADY_SHARED, String.valueOf(isShared));

        sendEvent(params, EventNames.ShoppingListEvents.ShoppingListShareEvents.SHOPPING_LIST_SHARE_START);
    }

    public static void trackShoppingListShareStopped() {
        // Share stop carries no URL or list detail.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.ShoppingListEvents.ShoppingListProductEvents.SHOPPINGLIST);

        sendEvent(params, EventNames.ShoppingListEvents.ShoppingListShareEvents.SHOPPING_LIST_SHARE_STOP);
    }

    public static void trackShoppingListFabSetting(boolean isEnabled) {
        // The event holds a Bundle boolean under SETTINGS_VALUE, while the user property below
        // stores the same state as the text "true" or "false".
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.ShoppingListEvents.ShoppingListProductEvents.SHOPPINGLIST);
        params.putBoolean(EventNames.ShoppingListEvents.ShoppingListSettingsEvents.SETTINGS_VALUE, isEnabled);

        sendEvent(params, EventNames.ShoppingListEvents.ShoppingListSettingsEvents.SHOPPING_LIST_SETTINGS_FAB);
        analytics.setUserProperty(PreferenceKeys.PREF_SHOW_SHOPPING_LIST_FAB, String.valueOf(isEnabled));
    }

    public static void trackShoppingListLeafletPageChosen(String listDescription, String currentPageDescription, int page, int totalPages, Activity screen) {
        // Both descriptions are capped at 99 characters in the event; the page goes under
        // OfflinePageEvents.ACTUAL_PAGE and totalPages under SHOPPING_LIST_LEAFLET_PAGES.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.ShoppingListEvents.ShoppingListProductEvents.SHOPPINGLIST);
        params.putString(EventNames.ShoppingListEvents.ShoppingListProductEvents.SHOPPING_LIST_PAGE_DESCRIPTION, truncate99(currentPageDescription));
        params.putString(EventNames.ShoppingListEvents.ShoppingListProductEvents.SHOPPING_LIST_DESCRIPTION, truncate99(listDescription));
        params.putInt(EventNames.ShoppingListEvents.ShoppingListProductEvents.SHOPPING_LIST_LEAFLET_PAGES, totalPages);
        params.putInt(EventNames.OffersEvents.OfflinePageEvents.ACTUAL_PAGE, page);

        sendEvent(params, EventNames.ShoppingListEvents.ShoppingListProductEvents.SHOPPINGLIST_LEAFLET_PAGE_CHOSEN);
        // The screen name is "shopListLeaf:", page, "/", total, a comma and the page description;
        // for example, page 1 of 8 with "Bread" gives "shopListLeaf:1/8,Bread". The 13-character
        // prefix leaves little room, so logScreen usually cuts the description.
        logScreen(screen, EventNames.ShoppingListEvents.ShoppingListProductEvents.SHOP_LIST_LEAF + page + "/" + totalPages + "," + currentPageDescription);
    }

    public static void showShoppingListToBuyScreen(Activity screen) {
        new Bundle().putString(EventNames.EVENT_CATEGORY, EventNames.ShoppingListEvents.ShoppingListProductEvents.SHOPPINGLIST);
        // Only a screen view is recorded, under the fixed name SHOPPING_LIST_TO_BUY; no event goes
        // through sendEvent.
        logScreen(screen, EventNames.ShoppingListEvents.ShoppingListProductEvents.SHOPPING_LIST_TO_BUY);
    }

    public static void showShoppingListBoughtScreen(Activity screen) {
        new Bundle().putString(EventNames.EVENT_CATEGORY, EventNames.ShoppingListEvents.ShoppingListProductEvents.SHOPPINGLIST);
        // Same as the to-buy screen, with the SHOPPING_LIST_BOUGHT name.
        logScreen(screen, EventNames.ShoppingListEvents.ShoppingListProductEvents.SHOPPING_LIST_BOUGHT);
    }

    public static void trackToBuyCardChosen() {
        Bundle params = new Bundle();
        // Card tab choice with the category only; it pairs with trackBoughtCardChosen.
        params.putString(EventNames.EVENT_CATEGORY, EventNames.ShoppingListEvents.ShoppingListProductEvents.SHOPPINGLIST);

        sendEvent(params, EventNames.ShoppingListEvents.ShoppingListProductEvents.SHOPPINGLIST_CARD_TOBUY_CHOSEN);
    }

    public static void trackBoughtCardChosen() {
        Bundle params = new Bundle();
        // Bought-card tab counterpart, with no further parameters.
        params.putString(EventNames.EVENT_CATEGORY, EventNames.ShoppingListEvents.ShoppingListProductEvents.SHOPPINGLIST);

        sendEvent(params, EventNames.ShoppingListEvents.ShoppingListProductEvents.SHOPPINGLIST_CARD_BOUGHT_CHOSEN);
    }

    public static void trackShoppingListStoreExpanded(String storeName, int numberOfProducts) {
        // storeName is sent untruncated here, unlike the location and notification store names.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.ShoppingListEvents.ShoppingListProductEvents.SHOPPINGLIST);
        params.putString(EventNames.ShoppingListEvents.ShoppingListProductEvents.STORE_NAME, storeName);
        params.putInt(EventNames.ShoppingListEvents.ShoppingListProductEvents.NUMBER_OF_PRODUCTS, numberOfProducts);

        sendEvent(params, EventNames.ShoppingListEvents.ShoppingListProductEvents.SHOPPINGLIST_STORE_EXPANDED);
    }

    public static void trackShoppingListStoreCollapsed(String storeName, int numberOfProducts) {
        // Same parameters as the expand event, so a report can compare expand and collapse counts
        // per store.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.ShoppingListEvents.ShoppingListProductEvents.SHOPPINGLIST);
        params.putString(EventNames.ShoppingListEvents.ShoppingListProductEvents.STORE_NAME, storeName);
        params.putInt(EventNames.ShoppingListEvents.ShoppingListProductEvents.NUMBER_OF_PRODUCTS, numberOfProducts);

        sendEvent(params, EventNames.ShoppingListEvents.ShoppingListProductEvents.SHOPPINGLIST_STORE_COLLAPSED);
    }

    public static void trackStoreExpiredProductsDeleted(String storeName, int numberOfProducts) {
        // Per-store removal of expired products; numberOfProducts is the count the caller passes.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.ShoppingListEvents.ShoppingListProductEvents.SHOPPINGLIST);
        params.putString(EventNames.ShoppingListEvents.ShoppingListProductEvents.STORE_NAME, storeName);
        params.putInt(EventNames.ShoppingListEvents.ShoppingListProductEvents.NUMBER_OF_PRODUCTS, numberOfProducts);

        sendEvent(params, EventNames.ShoppingListEvents.ShoppingListProductEvents.SHOPPINGLIST_STORE_EXPIRED_PROD_DELETED);
    }

    public static void trackStoreProductsDeleted(String storeName, int numberOfProducts) {
        // Per-store bulk delete with the same two parameters as the other store-level events.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.ShoppingListEvents.ShoppingListProductEvents.SHOPPINGLIST);
        params.putString(EventNames.ShoppingListEvents.ShoppingListProductEvents.STORE_NAME, storeName);
        params.putInt(EventNames.ShoppingListEvents.ShoppingListProductEvents.NUMBER_OF_PRODUCTS, numberOfProducts);

        sendEvent(params, EventNames.ShoppingListEvents.ShoppingListProductEvents.SHOPPINGLIST_STORE_PRODUCTS_DELETED);
    }

    public static void trackExpiredProductsDeleted(int numberOfProducts) {
        // List-wide expired removal; it has no STORE_NAME, unlike the per-store variant.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.ShoppingListEvents.ShoppingListProductEvents.SHOPPINGLIST);
        params.putInt(EventNames.ShoppingListEvents.ShoppingListProductEvents.NUMBER_OF_PRODUCTS, numberOfProducts);

        sendEvent(params, EventNames.ShoppingListEvents.ShoppingListProductEvents.SHOPPINGLIST_EXPIRED_PRODUCTS_DELETED);
    }

    public static void trackBoughtProductsDeleted(int numberOfProducts) {
        // List-wide removal of bought products, with the count as an int.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.ShoppingListEvents.ShoppingListProductEvents.SHOPPINGLIST);
        params.putInt(EventNames.ShoppingListEvents.ShoppingListProductEvents.NUMBER_OF_PRODUCTS, numberOfProducts);

        sendEvent(params, EventNames.ShoppingListEvents.ShoppingListProductEvents.SHOPPINGLIST_BOUGHT_PRODUCTS_DELETED);
    }

    public static void trackShoppingListStoreSize(String storeName, int numberOfProducts) {
        // Per-store size report; the whole-list version below reuses this same event name.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.ShoppingListEvents.ShoppingListProductEvents.SHOPPINGLIST);
        params.putString(EventNames.ShoppingListEvents.ShoppingListProductEvents.STORE_NAME, storeName);
        params.putInt(EventNames.ShoppingListEvents.ShoppingListProductEvents.NUMBER_OF_PRODUCTS, numberOfProducts);

        sendEvent(params, EventNames.ShoppingListEvents.ShoppingListProductEvents.SHOPPINGLIST_LIST_SIZE);
    }

    public static void trackShoppingListSize(int numberOfProducts) {
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.ShoppingListEvents.ShoppingListProductEvents.SHOPPINGLIST);
        // Uses STORE_NAME set to ALL to mark the whole-list total, so the per-store and total
        // sizes share one event name and are told apart by this value.
        params.putString(EventNames.ShoppingListEvents.ShoppingListProductEvents.STORE_NAME, EventNames.ShoppingListEvents.ShoppingListProductEvents.ALL);
        params.putInt(EventNames.ShoppingListEvents.ShoppingListProductEvents.NUMBER_OF_PRODUCTS, numberOfProducts);

        sendEvent(params, EventNames.ShoppingListEvents.ShoppingListProductEvents.SHOPPINGLIST_LIST_SIZE);
        // The count is also stored as a text user property, for example 12 becomes "12". Its key,
        // SHOPPING_LIST_SIZE, is an EventNames constant rather than a PreferenceKeys one.
        analytics.setUserProperty(EventNames.ShoppingListEvents.ShoppingListProductEvents.SHOPPING_LIST_SIZE, String.valueOf(numberOfProducts));
    }

    public static void trackShoppingListStoreBoughtSize(String storeName, int numberOfProducts) {
        // Per-store bought size; it is paired with the ALL total in trackShoppingListBoughtSize.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.ShoppingListEvents.ShoppingListProductEvents.SHOPPINGLIST);
        params.putString(EventNames.ShoppingListEvents.ShoppingListProductEvents.STORE_NAME, storeName);
        params.putInt(EventNames.ShoppingListEvents.ShoppingListProductEvents.NUMBER_OF_PRODUCTS, numberOfProducts);

        sendEvent(params, EventNames.ShoppingListEvents.ShoppingListProductEvents.SHOPPINGLIST_BOUGHT_SIZE);
    }

    public static void trackShoppingListBoughtSize(int numberOfProducts) {
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.ShoppingListEvents.ShoppingListProductEvents.SHOPPINGLIST);
        // ALL marks the total here too, in the same way as trackShoppingListSize.
        params.putString(EventNames.ShoppingListEvents.ShoppingListProductEvents.STORE_NAME, EventNames.ShoppingListEvents.ShoppingListProductEvents.ALL);
        params.putInt(EventNames.ShoppingListEvents.ShoppingListProductEvents.NUMBER_OF_PRODUCTS, numberOfProducts);

        sendEvent(params, EventNames.ShoppingListEvents.ShoppingListProductEvents.SHOPPINGLIST_BOUGHT_SIZE);
        // The text count is stored under SHOPPING_LIST_BOUGHT_SIZE and overwritten on each call.
        analytics.setUserProperty(EventNames.ShoppingListEvents.ShoppingListProductEvents.SHOPPING_LIST_BOUGHT_SIZE, String.valueOf(numberOfProducts));
    }

    public static void trackProductMarkedInLeaflet(LeafletSelection selection) {
        // addSelectionParams supplies the product, store, leaflet, position, image and page
        // fields; selection must be non-null.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.ShoppingListEvents.ShoppingListProductEvents.SHOPPINGLIST);
        addSelectionParams(params, selection);

        sendEvent(params, EventNames.ShoppingListEvents.ShoppingListProductEvents.SHOPPINGLIST_PRODUCT_MARKED_LEAFLET);
    }

    public static void trackProductUnmarkedInLeaflet(LeafletSelection selection) {
        // Unmark counterpart on the leaflet view, with the same selection parameters.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.ShoppingListEvents.ShoppingListProductEvents.SHOPPINGLIST);
        addSelectionParams(params, selection);

        sendEvent(params, EventNames.ShoppingListEvents.ShoppingListProductEvents.SHOPPINGLIST_PRODUCT_UNMARKED_LEAFLET);
    }

    public static void trackProductMarkedInList(LeafletSelection selection) {
        // Marking from the list view instead of the leaflet; only the event name differs.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.ShoppingListEvents.ShoppingListProductEvents.SHOPPINGLIST);
        addSelectionParams(params, selection);

        sendEvent(params, EventNames.ShoppingListEvents.ShoppingListProductEvents.SHOPPINGLIST_PRODUCT_MARKED_LIST);
    }

    public static void trackProductUnmarkedInList(LeafletSelection selection) {
        // List-view unmark; the parameters are identical to the other selection events.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.ShoppingListEvents.ShoppingListProductEvents.SHOPPINGLIST);
        addSelectionParams(params, selection);

        sendEvent(params, EventNames.ShoppingListEvents.ShoppingListProductEvents.SHOPPINGLIST_PRODUCT_UNMARKED_LIST);
    }

    public static void trackProductDeleteUndone(LeafletSelection selection) {
        // Sent when a delete is undone, with the restored selection's fields.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.ShoppingListEvents.ShoppingListProductEvents.SHOPPINGLIST);
        addSelectionParams(params, selection);

        sendEvent(params, EventNames.ShoppingListEvents.ShoppingListProductEvents.SHOPPINGLIST_PRODUCT_DELETE_UNDONDE);
    }

    public static void trackProductDeletedInLeaflet(LeafletSelection selection) {
        // The three delete methods (leaflet, long click, swipe) differ only by event name, which
        // records how the delete happened.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.ShoppingListEvents.ShoppingListProductEvents.SHOPPINGLIST);
        addSelectionParams(params, selection);

        sendEvent(params, EventNames.ShoppingListEvents.ShoppingListProductEvents.SHOPPINGLIST_PRODUCT_DELETED_LEAFLET);
    }

    public static void trackProductDeletedByLongClick(LeafletSelection selection) {
        // Long-click deletion, with the same selection fields.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.ShoppingListEvents.ShoppingListProductEvents.SHOPPINGLIST);
        addSelectionParams(params, selection);

        sendEvent(params, EventNames.ShoppingListEvents.ShoppingListProductEvents.SHOPPINGLIST_PRODUCT_DELETED_LONGCLICK);
    }

    public static void trackProductDeletedBySwipe(LeafletSelection selection) {
        // Swipe deletion, with the same selection fields.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.ShoppingListEvents.ShoppingListProductEvents.SHOPPINGLIST);
        addSelectionParams(params, selection);

        sendEvent(params, EventNames.ShoppingListEvents.ShoppingListProductEvents.SHOPPINGLIST_PRODUCT_DELETED_SWIPE);
    }

    public static void trackProductChosen(LeafletSelection selection) {
        // Product chosen in the list, described entirely by the selection.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.ShoppingListEvents.ShoppingListProductEvents.SHOPPINGLIST);
        addSelectionParams(params, selection);

        sendEvent(params, EventNames.ShoppingListEvents.ShoppingListProductEvents.SHOPPINGLIST_CHOSEN_PRODUCT);
    }

    public static void trackProductAddedFromDeepLink(@Nullable Leaflet item, LeafletSelection selection, String deepLink, int page, String productName) {
        // item may be null, and the leaflet fields are then skipped. The selection fields are
        // always added afterwards.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.DeepLinkEvents.DEEP_LINK_CATEGORY);
        params.putString(EventNames.DeepLinkEvents.SHARED_URL, truncate99(deepLink));
        params.putInt(EventNames.DeepLinkEvents.SHOPPINGLIST_PRODUCT_PAGE, page);
        params.putString(EventNames.DeepLinkEvents.SHOPPINGLIST_PRODUCT_NAME, truncate99(productName));
        if (item != null) {
            addLeafletParams(params, item);
        }
        // Because this runs after addLeafletParams, selection.getStoreName() replaces the
        // leaflet's store title under the shared OFFER_STORE key.
        addSelectionParams(params, selection);

        sendEvent(params, EventNames.DeepLinkEvents.SHOPPINGLIST_ADDED_DEEPLINK);
    }

    public static void trackProductAddedFromLeaflet(Leaflet item, int page, String productName, LeafletSelection selection) {
        // Adds the leaflet's fields before the selection's, so here too OFFER_STORE ends up
        // holding the selection's store name. item must be non-null.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.ShoppingListEvents.ShoppingListProductEvents.SHOPPINGLIST);
        params.putInt(EventNames.ShoppingListEvents.ShoppingListProductEvents.SHOPPINGLIST_PRODUCT_PAGE, page);
        params.putString(EventNames.ShoppingListEvents.ShoppingListProductEvents.SHOPPINGLIST_PRODUCT_NAME, truncate99(productName));
        addLeafletParams(params, item);
        addSelectionParams(params, selection);

        sendEvent(params, EventNames.ShoppingListEvents.ShoppingListProductEvents.SHOPPINGLIST_ADDED_LEAFLET);
    }

    public static void trackProductAddedManually(String productName) {
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.ShoppingListEvents.ShoppingListProductEvents.SHOPPINGLIST);
        // The manual product name is sent untruncated, under the same PRODUCT_NAME key that
        // addSelectionParams uses.
        params.putString(EventNames.ShoppingListEvents.ShoppingListProductEvents.PRODUCT_NAME, productName);

        sendEvent(params, EventNames.ShoppingListEvents.ShoppingListProductEvents.SHOPPINGLIST_ADDED_MANUALLY);
    }

    public static void trackAddingByFab(Leaflet item, int page) {
        // Records that adding started from the FAB, with the leaflet fields and the page under
        // PAGE.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.ShoppingListEvents.ShoppingListProductEvents.SHOPPINGLIST);
        addLeafletParams(params, item);
        params.putInt(EventNames.ShoppingListEvents.ShoppingListProductEvents.PAGE, page);

        sendEvent(params, EventNames.ShoppingListEvents.ShoppingListProductEvents.SHOPPINGLIST_ADDING_FAB);
    }

    public static void trackAddingByGesture(Leaflet item, int page) {
        // Same as trackAddingByFab, with a different event name for the gesture path.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.ShoppingListEvents.ShoppingListProductEvents.SHOPPINGLIST);
        addLeafletParams(params, item);
        params.putInt(EventNames.ShoppingListEvents.ShoppingListProductEvents.PAGE, page);

        sendEvent(params, EventNames.ShoppingListEvents.ShoppingListProductEvents.SHOPPINGLIST_ADDING_GESTURE);
    }

    // TRADE DAYS
    public static void trackTradeDaysDrawerClicked() {
        // Trade-day events share the TRADE_DAYS category; this one adds nothing else.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.TradeDaysEvents.TRADE_DAYS);

        sendEvent(params, EventNames.TradeDaysEvents.DAYS_CLICKED_IN_DRAWER);
    }

    public static void trackTradeDaysCalendarChosen(Activity screen) {
        // Logs the event and then a screen with the fixed TRADE_DAYS_CALENDAR name.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.TradeDaysEvents.TRADE_DAYS);

        sendEvent(params, EventNames.TradeDaysEvents.DAYS_CALENDAR_CHOSEN);
        logScreen(screen, EventNames.TradeDaysEvents.TRADE_DAYS_CALENDAR);
    }

    public static void trackTradeDaysInAdvanceChosen(Activity screen) {
        // Same pattern for the in-advance view, with the TRADE_DAYS_IN_ADVANCE screen name.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.TradeDaysEvents.TRADE_DAYS);

        sendEvent(params, EventNames.TradeDaysEvents.DAYS_IN_ADVANCE_CHOSEN);
        logScreen(screen, EventNames.TradeDaysEvents.TRADE_DAYS_IN_ADVANCE);
    }

    public static void trackTradeDayClicked(String dateFormatted, String dayStatus, String dayTitle) {
        // The date and status go in as given, and only the day title is capped at 99 characters;
        // the caller formats the date.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.TradeDaysEvents.TRADE_DAYS);
        params.putString(EventNames.TradeDaysEvents.DATE, dateFormatted);
        params.putString(EventNames.TradeDaysEvents.DAY_STATUS, dayStatus);
        params.putString(EventNames.TradeDaysEvents.DAY_TITLE, truncate99(dayTitle));

        sendEvent(params, EventNames.TradeDaysEvents.DAYS_DAY_CLICKED);
    }

    public static void trackTradeDaysScrolled(String direction) {
        // direction is free text from the caller, sent untruncated.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.TradeDaysEvents.TRADE_DAYS);
        params.putString(EventNames.TradeDaysEvents.SCROLL_DIRECTION, direction);

        sendEvent(params, EventNames.TradeDaysEvents.DAYS_SCROLLED);
    }

    public static void trackTradeDaysMonthChanged(String month) {
        // month is sent as text exactly as passed.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.TradeDaysEvents.TRADE_DAYS);
        params.putString(EventNames.TradeDaysEvents.MONTH, month);

        sendEvent(params, EventNames.TradeDaysEvents.DAYS_MONTH_CHANGED);
    }

    // RATE
    public static void trackRatePopupNo() {
        // Sets USER_HAS_RATED to "false", which overwrites a "true" from an earlier trackClickRate
        // or trackRatePopupYes.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.RateEvents.RATE);
        params.putString(EventNames.RateEvents.HAS_RATED, String.valueOf(false));

        sendEvent(params, EventNames.RateEvents.RATE_POPUP_NO);
        analytics.setUserProperty(PreferenceKeys.USER_HAS_RATED, String.valueOf(false));
    }

    public static void trackRatePopupShown() {
        // Records the popup being shown; the answer arrives through the yes or no method.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.RateEvents.RATE);

        sendEvent(params, EventNames.RateEvents.RATE_POPUP_SHOWN);
    }

    public static void trackRatePopupYes() {
        // Positive answer; HAS_RATED in the event and the user property both become "true".
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.RateEvents.RATE);
        params.putString(EventNames.RateEvents.HAS_RATED, String.valueOf(true));

        sendEvent(params, EventNames.RateEvents.RATE_POPUP_YES);
        analytics.setUserProperty(PreferenceKeys.USER_HAS_RATED, String.valueOf(true));
    }

    // RECOMMENDED
    public static void trackRecommendedAppRateClicked() {
        // Sent with an empty Bundle, so no category is attached.
        sendEvent(new Bundle(), EventNames.RecommendedEvents.RECOMMENDED_APPRATE_CLICKED);
    }

    public static void trackRecommendedLeafletClicked(Leaflet recommendedLeaflet) {
        // A null leaflet returns before anything is sent; the other leaflet methods in this class
        // would instead throw on null.
        if (recommendedLeaflet == null) {
            return;
        }
        Bundle params = new Bundle();
        // No category is set; the leaflet fields alone describe the click.
        addLeafletParams(params, recommendedLeaflet);

        sendEvent(params, EventNames.RecommendedEvents.RECOMMENDED_LEAFLET_CLICKED);
    }

    public static void trackRecommendedStoreClicked(Store recommendedStore) {
        // The same null guard as the leaflet variant: nothing is logged when no store is given.
        if (recommendedStore == null) {
            return;
        }
        Bundle params = new Bundle();
        // Uses the same three store keys as trackStoreChosen, but with no category and no screen
        // view.
        params.putString(EventNames.NavigationEvents.StoreEvents.CHOSEN_STORE, recommendedStore.getTitle());
        params.putString(EventNames.OffersEvents.STORE_IN_FAVOURITES, String.valueOf(recommendedStore.isFavourite()));
        params.putInt(EventNames.NavigationEvents.StoreEvents.TALLERIO_IN_STORE, recommendedStore.getVisibleLeafletCount());

        sendEvent(params, EventNames.RecommendedEvents.RECOMMENDED_STORE_CLICKED);
    }

    public static void trackLocalisationSet(String result) {
        // The result text is sent untruncated under CHOSEN_LOCALISATION.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.LocalisationEvents.LOCALISATION);
        params.putString(EventNames.LocalisationEvents.CHOSEN_LOCALISATION, result);

        sendEvent(params, EventNames.LocalisationEvents.SET_LOCALISATION);
    }

    // LOCATIONS
    public static void trackDriveToStore(String storeName, String storeId, String locationId, String locationCity,
                                         String locationCountry, String locationPostalCode, String locationRoute, String locationRouteNumber,
                                         String locationString, String locationLat, String locationLng, String openSource) {
        // Each of the twelve string arguments is capped at 99 characters, and null becomes "null",
        // so every key is present. Latitude and longitude arrive and leave as text.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.LocationsEvents.LOCATIONS);
        params.putString(EventNames.LocationsEvents.STORE_NAME, truncate99(storeName));
        params.putString(EventNames.LocationsEvents.STORE_ID, truncate99(storeId));
        params.putString(EventNames.LocationsEvents.LOCATION_ID, truncate99(locationId));
        params.putString(EventNames.LocationsEvents.LOCATION_CITY, truncate99(locationCity));
        params.putString(EventNames.LocationsEvents.LOCATION_COUNTRY, truncate99(locationCountry));
        params.putString(EventNames.LocationsEvents.LOCATION_POSTAL_CODE, truncate99(locationPostalCode));
        params.putString(EventNames.LocationsEvents.LOCATION_ROUTE, truncate99(locationRoute));
        params.putString(EventNames.LocationsEvents.LOCATION_ROUTE_NUMBER, truncate99(locationRouteNumber));
        params.putString(EventNames.LocationsEvents.LOCATION_STRING, truncate99(locationString));
        params.putString(EventNames.LocationsEvents.LOCATION_LAT, truncate99(locationLat));
        params.putString(EventNames.LocationsEvents.LOCATION_LNG, truncate99(locationLng));
        params.putString(EventNames.LocationsEvents.OPEN_SOURCE, truncate99(openSource));

        // The only difference from trackSpecificLocationOpened is the event name.
        sendEvent(params, EventNames.LocationsEvents.LOCATIONS_DRIVE_TO_STORE);
    }

    public static void trackSpecificLocationOpened(String storeName, String storeId, String locationId, String locationCity,
                                                   String locationCountry, String locationPostalCode, String locationRoute, String locationRouteNumber,
                                                   String locationString, String locationLat, String locationLng, String openSource) {
        // Same twelve location fields as trackDriveToStore, under the open-specific-location
        // event.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.LocationsEvents.LOCATIONS);
        params.putString(EventNames.LocationsEvents.STORE_NAME, truncate99(storeName));
        params.putString(EventNames.LocationsEvents.STORE_ID, truncate99(storeId));
        params.putString(EventNames.LocationsEvents.LOCATION_ID, truncate99(locationId));
        params.putString(EventNames.LocationsEvents.LOCATION_CITY, truncate99(locationCity));
        params.putString(EventNames.LocationsEvents.LOCATION_COUNTRY, truncate99(locationCountry));
        params.putString(EventNames.LocationsEvents.LOCATION_POSTAL_CODE, truncate99(locationPostalCode));
        params.putString(EventNames.LocationsEvents.LOCATION_ROUTE, truncate99(locationRoute));
        params.putString(EventNames.LocationsEvents.LOCATION_ROUTE_NUMBER, truncate99(locationRouteNumber));
        params.putString(EventNames.LocationsEvents.LOCATION_STRING, truncate99(locationString));
        params.putString(EventNames.LocationsEvents.LOCATION_LAT, truncate99(locationLat));
        params.putString(EventNames.LocationsEvents.LOCATION_LNG, truncate99(locationLng));
        params.putString(EventNames.LocationsEvents.OPEN_SOURCE, truncate99(openSource));

        sendEvent(params, EventNames.LocationsEvents.LOCATIONS_OPEN_SPECIFIC_LOCATION);
    }

    public static void trackLocationSetViewOpened() {
        // Records the opening of the location setter with the category only.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.LocationsEvents.LOCATIONS);

        sendEvent(params, EventNames.LocationsEvents.LOCATIONS_OPEN_SET_VIEW);
    }

    public static void trackStoresMapViewOpened(String storeName, String storeId, int numberOfStores) {
        // The store name and id are capped at 99 characters, and the number of stores is an int.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.LocationsEvents.LOCATIONS);
        params.putString(EventNames.LocationsEvents.STORE_NAME, truncate99(storeName));
        params.putString(EventNames.LocationsEvents.STORE_ID, truncate99(storeId));
        params.putInt(EventNames.LocationsEvents.NUMBER_OF_STORES, numberOfStores);

        sendEvent(params, EventNames.LocationsEvents.LOCATIONS_OPEN_STORES_MAPVIEW);
    }

    public static void trackNearestStoresOpened(String storeName, String storeId, int numberOfStores) {
        // Same parameters as the map view, under the nearest-stores event.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.LocationsEvents.LOCATIONS);
        params.putString(EventNames.LocationsEvents.STORE_NAME, truncate99(storeName));
        params.putString(EventNames.LocationsEvents.STORE_ID, truncate99(storeId));
        params.putInt(EventNames.LocationsEvents.NUMBER_OF_STORES, numberOfStores);

        sendEvent(params, EventNames.LocationsEvents.LOCATIONS_OPEN_STORES_NEAREST);
    }

    public static void trackLocationSetAutomatically(String locationCity, String locationCountry, String locationPostalCode) {
        // Sends the event and then updates the three location user properties, so the properties
        // always follow the most recent automatic or manual set.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.LocationsEvents.LOCATIONS);
        params.putString(EventNames.LocationsEvents.LOCATION_CITY, truncate99(locationCity));
        params.putString(EventNames.LocationsEvents.LOCATION_COUNTRY, truncate99(locationCountry));
        params.putString(EventNames.LocationsEvents.LOCATION_POSTAL_CODE, truncate99(locationPostalCode));

        sendEvent(params, EventNames.LocationsEvents.LOCATIONS_SET_AUTOMATICALLY);
        // The arguments are passed as city, postal code, country to match setLocationProperties,
        // which is not the order of this method's own parameters.
        setLocationProperties(locationCity, locationPostalCode, locationCountry);
    }

    public static void trackLocationSetManually(String locationCity, String locationCountry, String locationPostalCode) {
        // Manual counterpart; it has the same parameters and property update, but a different
        // event name.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.LocationsEvents.LOCATIONS);
        params.putString(EventNames.LocationsEvents.LOCATION_CITY, truncate99(locationCity));
        params.putString(EventNames.LocationsEvents.LOCATION_COUNTRY, truncate99(locationCountry));
        params.putString(EventNames.LocationsEvents.LOCATION_POSTAL_CODE, truncate99(locationPostalCode));

        sendEvent(params, EventNames.LocationsEvents.LOCATIONS_SET_MANUALLY);
        setLocationProperties(locationCity, locationPostalCode, locationCountry);
    }

    // REELS
    public static void trackReelsCircleClicked(int channelsCount, int reelsInChannelCount, @NonNull String storeId) {
        // storeId is declared @NonNull and is capped at 99 characters. The category is put last,
        // which does not matter because the keys are distinct.
        Bundle params = new Bundle();
        params.putInt(EventNames.ReelsEvents.CHANNELS_COUNT, channelsCount);
        params.putInt(EventNames.ReelsEvents.REELS_IN_CHANNEL_COUNT, reelsInChannelCount);
        params.putString(EventNames.ReelsEvents.STORE_ID, truncate99(storeId));
        params.putString(EventNames.EVENT_CATEGORY, EventNames.ReelsEvents.REELS);

        sendEvent(params, EventNames.ReelsEvents.REELS_CIRCLE_CLICKED);
    }

    public static void trackReelButtonClicked(int channelsCount, int reelsInChannelCount, @NonNull String storeId, @NonNull String leafletId) {
        // Adds the leaflet id to the reel circle fields; both ids are capped.
        Bundle params = new Bundle();
        params.putInt(EventNames.ReelsEvents.CHANNELS_COUNT, channelsCount);
        params.putInt(EventNames.ReelsEvents.REELS_IN_CHANNEL_COUNT, reelsInChannelCount);
        params.putString(EventNames.ReelsEvents.STORE_ID, truncate99(storeId));
        params.putString(EventNames.ReelsEvents.LEAFLET_ID, truncate99(leafletId));
        params.putString(EventNames.EVENT_CATEGORY, EventNames.ReelsEvents.REELS);

        sendEvent(params, EventNames.ReelsEvents.REELS_REEL_BUTTON_CLICKED);
    }

    public static void trackReelShown(int channelsCount, int reelsInChannelCount, @NonNull String storeId, @NonNull String leafletId) {
        // Same fields as the button event, under REELS_REEL_SHOWN.
        Bundle params = new Bundle();
        params.putInt(EventNames.ReelsEvents.CHANNELS_COUNT, channelsCount);
        params.putInt(EventNames.ReelsEvents.REELS_IN_CHANNEL_COUNT, reelsInChannelCount);
        params.putString(EventNames.ReelsEvents.STORE_ID, truncate99(storeId));
        params.putString(EventNames.ReelsEvents.LEAFLET_ID, truncate99(leafletId));
        params.putString(EventNames.EVENT_CATEGORY, EventNames.ReelsEvents.REELS);

        sendEvent(params, EventNames.ReelsEvents.REELS_REEL_SHOWN);
    }

    // FAVOURITES AND HIDDEN STORES
    public static void trackStoreAddedToFavourites(String localizedName) {
        // EVENT_VALUE is +1 here and -1 in the removal method, and both use the ADD_STORE_TO_FAV
        // event. Summing value over that event gives the net change; for example, two adds and one
        // removal sum to 1.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.FavouritesEvents.FAVOURITES);
        // The store name is sent as given, untruncated.
        params.putString(EventNames.FavouritesEvents.FAV_STORE, localizedName);
        params.putString(EventNames.FavouritesEvents.IS_ADDED, String.valueOf(true));
        params.putLong(EventNames.EVENT_VALUE, 1);
        sendEvent(params, EventNames.FavouritesEvents.ADD_STORE_TO_FAV);
    }

    public static void trackStoreRemovedFromFavourites(String localizedName) {
        // Removal shares the add event name; IS_ADDED "false" and value -1 mark it.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.FavouritesEvents.FAVOURITES);
        params.putString(EventNames.FavouritesEvents.FAV_STORE, localizedName);
        params.putString(EventNames.FavouritesEvents.IS_ADDED, String.valueOf(false));
        params.putLong(EventNames.EVENT_VALUE, -1);
        sendEvent(params, EventNames.FavouritesEvents.ADD_STORE_TO_FAV);
    }

    public static void trackStoreHidden(String localizedName) {
        // Uses the same +1/-1 scheme as favourites: hiding is +1 under HIDE_STORE.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.HiddenStoreEvents.HIDDEN);
        params.putString(EventNames.HiddenStoreEvents.HIDD_STORE, localizedName);
        params.putString(EventNames.HiddenStoreEvents.IS_HIDDEN, String.valueOf(true));
        params.putLong(EventNames.EVENT_VALUE, 1);

        sendEvent(params, EventNames.HiddenStoreEvents.HIDE_STORE);
    }

    public static void trackStoreUnhidden(String localizedName) {
        // Unhiding reuses HIDE_STORE with value -1, so the sum gives the net number of hidden
        // stores.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.HiddenStoreEvents.HIDDEN);
        params.putString(EventNames.HiddenStoreEvents.HIDD_STORE, localizedName);
        params.putString(EventNames.HiddenStoreEvents.IS_HIDDEN, String.valueOf(false));
        params.putLong(EventNames.EVENT_VALUE, -1);

        sendEvent(params, EventNames.HiddenStoreEvents.HIDE_STORE);
    }

    // RECIPES
    public static void trackRecipeCookChosen(String cookName, String cookId, int recipesCount) {
        // The cook name and id are capped at 99 characters, and the recipe count is an int.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.RecipesEvents.RECIPES);
        params.putString(EventNames.RecipesEvents.COOK_NAME, truncate99(cookName));
        params.putString(EventNames.RecipesEvents.COOK_ID, truncate99(cookId));
        params.putInt(EventNames.RecipesEvents.RECIPES_NUMBER, recipesCount);

        sendEvent(params, EventNames.RecipesEvents.RECIPES_COOK_CHOOSE);
    }

    public static void trackRecipeCooksListOpened(int cooksCount) {
        // Sends only the number of cooks listed.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.RecipesEvents.RECIPES);
        params.putInt(EventNames.RecipesEvents.COOKS_NUMBER, cooksCount);

        sendEvent(params, EventNames.RecipesEvents.RECIPES_COOKS_LIST_OPEN);
    }

    public static void trackRecipeQuickFilterChosen(String quickFilter, boolean onlyOneSelected, int foundRecipes) {
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.RecipesEvents.RECIPES);
        // The filter text is capped; onlyOneSelected is a Bundle boolean, not text.
        params.putString(EventNames.RecipesEvents.FILTER_APPLIED, truncate99(quickFilter));
        params.putBoolean(EventNames.RecipesEvents.IS_ONLY_ONE_APPLIED, onlyOneSelected);
        params.putInt(EventNames.RecipesEvents.FOUND_RECIPES, foundRecipes);

        sendEvent(params, EventNames.RecipesEvents.RECIPES_QUICKFILTER_CHOOSE);
    }

    public static void trackRecipeChosen(String recipeId, String recipeName, String cookName, String cookId, @Nullable String storeId, @Nullable String leafletId) {
        // storeId and leafletId may be null; truncate99 turns them into the text "null", so their
        // keys are still sent.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.RecipesEvents.RECIPES);
        params.putString(EventNames.RecipesEvents.RECIPE_ID, truncate99(recipeId));
        params.putString(EventNames.RecipesEvents.RECIPE_NAME, truncate99(recipeName));
        params.putString(EventNames.RecipesEvents.COOK_NAME, truncate99(cookName));
        params.putString(EventNames.RecipesEvents.COOK_ID, truncate99(cookId));
        params.putString(EventNames.RecipesEvents.STORE_ID, truncate99(storeId));
        params.putString(EventNames.RecipesEvents.LEAFLET_ID, truncate99(leafletId));

        sendEvent(params, EventNames.RecipesEvents.RECIPES_RECIPE_CHOOSE);
    }

    public static void trackRecipesSearchOpened() {
        // Search view opening, with the category only.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.RecipesEvents.RECIPES);

        sendEvent(params, EventNames.RecipesEvents.RECIPES_SEARCHVIEW_OPEN);
    }

    public static void trackRecipeSearch(String query, int recipesCount) {
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.RecipesEvents.RECIPES);
        // The query is capped at 99 characters; recipesCount is the number of results.
        params.putString(EventNames.RecipesEvents.SEARCHED_TERM, truncate99(query));
        params.putInt(EventNames.RecipesEvents.FOUND_RECIPES, recipesCount);

        sendEvent(params, EventNames.RecipesEvents.RECIPES_SEARCH);
    }

    public static void trackRecipesViewOpened() {
        // Recipes view opening, with the category only.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.RecipesEvents.RECIPES);

        sendEvent(params, EventNames.RecipesEvents.RECIPES_VIEW_OPEN);
    }

    public static void trackRecipeAddedToShoppingList(String recipeId, String recipeName, String cookName, String cookId, int productCount, String storeId, String leafletId) {
        // Recipe and cook fields are capped, but storeId and leafletId go in as given, so a null
        // leaves the key mapped to null rather than to the text "null".
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.RecipesEvents.RECIPES);
        params.putString(EventNames.RecipesEvents.RECIPE_ID, truncate99(recipeId));
        params.putString(EventNames.RecipesEvents.RECIPE_NAME, truncate99(recipeName));
        params.putString(EventNames.RecipesEvents.COOK_NAME, truncate99(cookName));
        params.putString(EventNames.RecipesEvents.COOK_ID, truncate99(cookId));
        params.putInt(EventNames.RecipesEvents.PRODUCTS_NUMBER, productCount);
        params.putString(EventNames.RecipesEvents.STORE_ID, storeId);
        params.putString(EventNames.RecipesEvents.LEAFLET_ID, leafletId);

        sendEvent(params, EventNames.RecipesEvents.RECIPES_ADD_SHOPPING_LIST);
    }

    public static void trackRecipeStepChosen(String recipeId, String recipeName, String cookName, String cookId, int stepNumber, int allStepsNumbers, String storeId, String leafletId) {
        // Step numbers are ints as passed, for example step 2 of 5. The store and leaflet ids are
        // sent as given, like in trackRecipeAddedToShoppingList.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.RecipesEvents.RECIPES);
        params.putString(EventNames.RecipesEvents.RECIPE_ID, truncate99(recipeId));
        params.putString(EventNames.RecipesEvents.RECIPE_NAME, truncate99(recipeName));
        params.putString(EventNames.RecipesEvents.COOK_NAME, truncate99(cookName));
        params.putString(EventNames.RecipesEvents.COOK_ID, truncate99(cookId));
        params.putInt(EventNames.RecipesEvents.STEP_NUMBER, stepNumber);
        params.putInt(EventNames.RecipesEvents.ALL_STEPS_NUMBER, allStepsNumbers);
        params.putString(EventNames.RecipesEvents.STORE_ID, storeId);
        params.putString(EventNames.RecipesEvents.LEAFLET_ID, leafletId);

        sendEvent(params, EventNames.RecipesEvents.RECIPES_STEP_CHOOSE);
    }

    // FCM
    public static void trackInvalidFcmMessage(String messageId) {
        // The three message methods share RECEIVE_FCM and are told apart by two text flags:
        // invalid is withData true and valid false, empty is false/false, and received is
        // true/true.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.FcmEvents.FCM);
        params.putString(EventNames.FcmEvents.WITH_DATA, String.valueOf(true));
        params.putString(EventNames.FcmEvents.WAS_MESSAGES_VALID, String.valueOf(false));
        params.putString(EventNames.FcmEvents.MESSAGE_ID, truncate99(messageId));

        sendEvent(params, EventNames.FcmEvents.RECEIVE_FCM);
    }

    public static void trackEmptyFcmMessage(String messageId) {
        // Empty message: there is no data and the message is not valid.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.FcmEvents.FCM);
        params.putString(EventNames.FcmEvents.WITH_DATA, String.valueOf(false));
        params.putString(EventNames.FcmEvents.WAS_MESSAGES_VALID, String.valueOf(false));
        params.putString(EventNames.FcmEvents.MESSAGE_ID, truncate99(messageId));

        sendEvent(params, EventNames.FcmEvents.RECEIVE_FCM);
    }

    public static void trackFcmMessageReceived(String title, String messageId, Service service) {
        // Valid message with data; the title goes in untruncated, while the message id is capped.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.FcmEvents.FCM);
        params.putString(EventNames.FcmEvents.WITH_DATA, String.valueOf(true));
        params.putString(EventNames.FcmEvents.WAS_MESSAGES_VALID, String.valueOf(true));
        params.putString(EventNames.FcmEvents.MESSAGE_ID, truncate99(messageId));
        params.putString(EventNames.FcmEvents.MESSAGE_TITLE, title);

        sendEvent(params, EventNames.FcmEvents.RECEIVE_FCM);
    }

    // USER PROPERTIES
    public static void setExperimentA(String experimentA) {
        // Writes the value straight to the user property, with no event and no truncation.
        analytics.setUserProperty(PreferenceKeys.EXPERIMENT_A, experimentA);
    }

    public static void setExperimentB(String experimentB) {
        // Same as setExperimentA, for the EXPERIMENT_B key.
        analytics.setUserProperty(PreferenceKeys.EXPERIMENT_B, experimentB);
    }

    public static void setLocationProperties(@Nullable String locationCity, @Nullable String locationPostalCode, @Nullable String locationCountry) {
        // A null value becomes the text "null" and anything longer than 99 characters is cut, so
        // each property is always written; a null city therefore replaces an earlier city with
        // "null".
        analytics.setUserProperty(PreferenceKeys.LOCATION_CITY, truncate99(locationCity == null ? "null" : locationCity));
        analytics.setUserProperty(PreferenceKeys.LOCATION_POSTAL_CODE, truncate99(locationPostalCode == null ? "null" : locationPostalCode));
        analytics.setUserProperty(PreferenceKeys.LOCATION_COUNTRY, truncate99(locationCountry == null ? "null" : locationCountry));
    }

    public static void setWebViewProperties(String packageName, String version) {
        // Both values are stored as given, without truncation or an event.
        analytics.setUserProperty(PreferenceKeys.WEB_VIEW_PACKAGE, packageName);
        analytics.setUserProperty(PreferenceKeys.WEB_VIEW_VERSION, version);
    }

    public static void trackAppLaunch() {
        Bundle params = new Bundle();
        // Sets the TARGET user property to a fixed literal before the launch event is sent.
        params.putString(EventNames.EVENT_CATEGORY, EventNames.NavigationEvents.NAVIGATION);
        analytics.setUserProperty(PreferenceKeys.TARGET, "google");
        sendEvent(params, EventNames.NavigationEvents.AppLaunchEvents.APP_LAUNCH);
    }

    // DEEP LINKS
    public static void trackBlankDeepLink(String link) {
        // Each of these GO_TO_SPECIFIC_PLACE methods tags TYPE with one outcome constant. BLANK
        // and WRONG put the link under DEEP_LINK, while LEAFLET, NULL_LEAFLET, STORE and
        // NULL_STORE put it under NAME.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.DeepLinkEvents.DEEP_LINK_CATEGORY);
        params.putString(EventNames.DeepLinkEvents.TYPE, EventNames.DeepLinkEvents.BLANK);
        params.putString(EventNames.DeepLinkEvents.DEEP_LINK, truncate99(link));

        sendEvent(params, EventNames.DeepLinkEvents.GO_TO_SPECIFIC_PLACE);
    }

    public static void trackWrongDeepLink(String link) {
        // Same as trackBlankDeepLink, with TYPE set to WRONG.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.DeepLinkEvents.DEEP_LINK_CATEGORY);
        params.putString(EventNames.DeepLinkEvents.TYPE, EventNames.DeepLinkEvents.WRONG);
        params.putString(EventNames.DeepLinkEvents.DEEP_LINK, truncate99(link));

        sendEvent(params, EventNames.DeepLinkEvents.GO_TO_SPECIFIC_PLACE);
    }

    public static void trackLeafletDeepLink(String link) {
        // A resolved leaflet link: TYPE is LEAFLET and the link text goes under NAME.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.DeepLinkEvents.DEEP_LINK_CATEGORY);
        params.putString(EventNames.DeepLinkEvents.TYPE, EventNames.DeepLinkEvents.LEAFLET);
        params.putString(EventNames.DeepLinkEvents.NAME, truncate99(link));

        sendEvent(params, EventNames.DeepLinkEvents.GO_TO_SPECIFIC_PLACE);
    }

    public static void trackNullLeafletDeepLink(String linkId) {
        // The leaflet id could not be resolved; the id itself, capped at 99 characters, is sent
        // under NAME.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.DeepLinkEvents.DEEP_LINK_CATEGORY);
        params.putString(EventNames.DeepLinkEvents.TYPE, EventNames.DeepLinkEvents.NULL_LEAFLET);
        params.putString(EventNames.DeepLinkEvents.NAME, truncate99(linkId));

        sendEvent(params, EventNames.DeepLinkEvents.GO_TO_SPECIFIC_PLACE);
    }

    public static void trackStoreDeepLink(String link) {
        // A resolved store link, with the link under NAME.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.DeepLinkEvents.DEEP_LINK_CATEGORY);
        params.putString(EventNames.DeepLinkEvents.TYPE, EventNames.DeepLinkEvents.STORE);
        params.putString(EventNames.DeepLinkEvents.NAME, truncate99(link));

        sendEvent(params, EventNames.DeepLinkEvents.GO_TO_SPECIFIC_PLACE);
    }

    public static void trackNullStoreDeepLink(String link) {
        // Unresolved store link, with the same layout as trackNullLeafletDeepLink.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.DeepLinkEvents.DEEP_LINK_CATEGORY);
        params.putString(EventNames.DeepLinkEvents.TYPE, EventNames.DeepLinkEvents.NULL_STORE);
        params.putString(EventNames.DeepLinkEvents.NAME, truncate99(link));

        sendEvent(params, EventNames.DeepLinkEvents.GO_TO_SPECIFIC_PLACE);
    }

    public static void trackDeepUrlReceived(String link) {
        // Records receipt of a link before it is sorted into one of the outcome types above, under
        // a separate event name.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.DeepLinkEvents.DEEP_LINK_CATEGORY);
        params.putString(EventNames.DeepLinkEvents.DEEP_LINK, truncate99(link));

        sendEvent(params, EventNames.DeepLinkEvents.RECEIVE_DEEP_URL);
    }

    // CONSENT
    public static void trackConsentDialogShown() {
        // Consent dialog display, with the USER_CONSENT category only.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.ConsentEvents.USER_CONSENT);
        sendEvent(params, EventNames.ConsentEvents.CONSENT_DIALOG_SHOW);
    }

    public static void trackConsentInfoUpdateFailure(String errorMessage) {
        // The error text is sent untruncated.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.ConsentEvents.USER_CONSENT);
        params.putString(EventNames.ConsentEvents.ERROR_MESSAGE, errorMessage);
        sendEvent(params, EventNames.ConsentEvents.ON_CONSENT_INFO_UPDATE_FAILURE);
    }

    public static void trackConsentFormLoadFailure(String errorMessage) {
        // Same shape as trackConsentInfoUpdateFailure, under the form-load failure event.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.ConsentEvents.USER_CONSENT);
        params.putString(EventNames.ConsentEvents.ERROR_MESSAGE, errorMessage);
        sendEvent(params, EventNames.ConsentEvents.ON_CONSENT_FORM_LOAD_FAILURE);
    }

    // NOTIFICATIONS
    public static void trackNotificationOffersShown(String analyticsId, String channelType, String storesPresented, String storesFromMessage) {
        // Note the argument order: storesPresented comes third and goes to SHOWN_STORES_LIST, and
        // storesFromMessage comes fourth and goes to MESSAGE_STORES_LIST. Each is capped at 99
        // characters.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.NotificationEvents.NOTIFICATION);
        params.putString(EventNames.NotificationEvents.ANALYTICS_ID, truncate99(analyticsId));
        params.putString(EventNames.NotificationEvents.CHANNEL, truncate99(channelType));
        params.putString(EventNames.NotificationEvents.MESSAGE_STORES_LIST, truncate99(storesFromMessage));
        params.putString(EventNames.NotificationEvents.SHOWN_STORES_LIST, truncate99(storesPresented));

        sendEvent(params, EventNames.NotificationEvents.NOTIFICATION_NEW_OFFERS_SHOW);
    }

    public static void trackNotificationOffersOpened(String analyticsId, String channelType, String storesPresented, String storesFromMessage) {
        // Same four fields as the shown event, under the open event, so shown and open counts can
        // be compared per analytics id.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.NotificationEvents.NOTIFICATION);
        params.putString(EventNames.NotificationEvents.ANALYTICS_ID, truncate99(analyticsId));
        params.putString(EventNames.NotificationEvents.CHANNEL, truncate99(channelType));
        params.putString(EventNames.NotificationEvents.MESSAGE_STORES_LIST, truncate99(storesFromMessage));
        params.putString(EventNames.NotificationEvents.SHOWN_STORES_LIST, truncate99(storesPresented));

        sendEvent(params, EventNames.NotificationEvents.NOTIFICATION_NEW_OFFERS_OPEN);
    }

    public static void trackCustomNotificationShown(String channelType, String analyticsId, String title, String message, String bigIcon, String bigPicture, String deeplink, String webpageLink, String messageStores) {
        // Each of the nine string arguments is capped at 99 characters, and null becomes "null".
        // channelType comes first here, before analyticsId, unlike in the new-offers methods.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.NotificationEvents.NOTIFICATION);
        params.putString(EventNames.NotificationEvents.ANALYTICS_ID, truncate99(analyticsId));
        params.putString(EventNames.NotificationEvents.CHANNEL, truncate99(channelType));
        params.putString(EventNames.NotificationEvents.MESSAGE_STORES_LIST, truncate99(messageStores));
        params.putString(EventNames.NotificationEvents.NOTIFICATION_TITLE, truncate99(title));
        params.putString(EventNames.NotificationEvents.NOTIFICATION_TEXT, truncate99(message));
        params.putString(EventNames.NotificationEvents.BIG_ICON, truncate99(bigIcon));
        params.putString(EventNames.NotificationEvents.BIG_PICTURE, truncate99(bigPicture));
        params.putString(EventNames.NotificationEvents.DEEP_LINK, truncate99(deeplink));
        params.putString(EventNames.NotificationEvents.WEBPAGE_LINK, truncate99(webpageLink));

        sendEvent(params, EventNames.NotificationEvents.NOTIFICATION_CUSTOM_SHOW);
    }

    public static void trackCustomNotificationOpened(String channelType, String analyticsId, String title, String message, String bigIcon, String bigPicture, String deeplink, String webpageLink, String messageStores) {
        // Same fields as trackCustomNotificationShown, under the open event.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.NotificationEvents.NOTIFICATION);
        params.putString(EventNames.NotificationEvents.ANALYTICS_ID, truncate99(analyticsId));
        params.putString(EventNames.NotificationEvents.CHANNEL, truncate99(channelType));
        params.putString(EventNames.NotificationEvents.MESSAGE_STORES_LIST, truncate99(messageStores));
        params.putString(EventNames.NotificationEvents.NOTIFICATION_TITLE, truncate99(title));
        params.putString(EventNames.NotificationEvents.NOTIFICATION_TEXT, truncate99(message));
        params.putString(EventNames.NotificationEvents.BIG_ICON, truncate99(bigIcon));
        params.putString(EventNames.NotificationEvents.BIG_PICTURE, truncate99(bigPicture));
        params.putString(EventNames.NotificationEvents.DEEP_LINK, truncate99(deeplink));
        params.putString(EventNames.NotificationEvents.WEBPAGE_LINK, truncate99(webpageLink));

        sendEvent(params, EventNames.NotificationEvents.NOTIFICATION_CUSTOM_OPEN);
    }

    public static void trackMalformedNotificationNotShown(String channelType, String analyticsId, String title, String message, String bigIcon, String bigPicture, String deeplink, String webpageLink, String messageStores, String error) {
        // Adds the ERROR text to the custom-notification fields, for a message that was not
        // displayed.
        Bundle params = new Bundle();
        params.putString(EventNames.EVENT_CATEGORY, EventNames.NotificationEvents.NOTIFICATION);
        params.putString(EventNames.NotificationEvents.ANALYTICS_ID, truncate99(analyticsId));
        params.putString(EventNames.NotificationEvents.CHANNEL, truncate99(channelType));
        params.putString(EventNames.NotificationEvents.MESSAGE_STORES_LIST, truncate99(messageStores));
        params.putString(EventNames.NotificationEvents.NOTIFICATION_TITLE, truncate99(title));
        params.putString(EventNames.NotificationEvents.NOTIFICATION_TEXT, truncate99(message));
        params.putString(EventNames.NotificationEvents.BIG_ICON, truncate99(bigIcon));
        params.putString(EventNames.NotificationEvents.BIG_PICTURE, truncate99(bigPicture));
        params.putString(EventNames.NotificationEvents.DEEP_LINK, truncate99(deeplink));
        params.putString(EventNames.NotificationEvents.WEBPAGE_LINK, truncate99(webpageLink));
        params.putString(EventNames.NotificationEvents.ERROR, truncate99(error));

        sendEvent(params, EventNames.NotificationEvents.NOTIFICATION_MALFORMED_NOT_SHOWN);
    }

    public static void setHashedUserEmail(@NonNull String email) {
        // Does no hashing and no truncation itself; the value passed in is stored as it is.
        analytics.setUserProperty(PreferenceKeys.HASHED_USER_EMAIL, email);
    }

    /**
     * Common event parameter holders
     */
    private static Bundle addLeafletParams(Bundle params, Leaflet leaflet) {
        // Fills the shared online-leaflet parameters and returns the same Bundle; the callers here
        // ignore the return value. leaflet, its store and its category must be non-null. Every
        // string is capped at 99 characters except the two date texts.
        params.putString(EventNames.OffersEvents.OFFER_ID, truncate99(leaflet.getId()));
        // OFFER_NAME comes from the leaflet's toString, so changing that method changes what
        // analytics records.
        params.putString(EventNames.OffersEvents.OFFER_NAME, truncate99(leaflet.toString()));
        params.putString(EventNames.OffersEvents.ADDITIONAL_INFO, truncate99(leaflet.getAdditionalInfo1()));
        params.putString(EventNames.OffersEvents.ADDITIONAL_INFO_2, truncate99(leaflet.getAdditionalInfo2()));
        params.putString(EventNames.OffersEvents.OFFER_STORE, truncate99(leaflet.getStore().getTitle()));
        params.putString(EventNames.OffersEvents.OFFER_CATEGORY, truncate99(leaflet.getCategory().getTitle()));
        // The page count is an int, unlike the text page numbers in trackSavePage and
        // trackJumpToPage.
        params.putInt(EventNames.OffersEvents.OFFER_PAGES, leaflet.getPageCount());
        params.putString(EventNames.OffersEvents.OFFER_VALID_FROM, leaflet.getDateFromText());
        params.putString(EventNames.OffersEvents.OFFER_VALID_TO, leaflet.getDateToText());
        // Sent as the text "false". The offline variant sends "true" under the same key, so
        // reports can split online and offline tallerio.
        params.putString(EventNames.OffersEvents.OFFER_OFFLINE, String.valueOf(false));
        // Zip codes are capped at 99 characters, so a long list keeps only its start.
        params.putString(EventNames.OffersEvents.ZIP_CODES, truncate99(leaflet.getZipCodes()));
        params.putString(EventNames.OffersEvents.STORE_IN_FAVOURITES, String.valueOf(leaflet.getStore().isFavourite()));
        // The group id goes under OffersEvents.GROUP_ID ("groupId"), a different key from the
        // "group_id" used by the group open and close events.
        params.putString(EventNames.OffersEvents.GROUP_ID, truncate99(leaflet.getGroupId()));
        return params;
    }

    private static Bundle addOfflineLeafletParams(Bundle params, OfflineLeaflet leaflet) {
        // Offline counterpart of addLeafletParams: the store comes from getVisibleStoreName, and
        // there are no category, zip code, favourite or group fields.
        params.putString(EventNames.OffersEvents.OFFER_ID, truncate99(leaflet.getId()));
        params.putString(EventNames.OffersEvents.OFFER_NAME, truncate99(leaflet.toString()));
        params.putString(EventNames.OffersEvents.ADDITIONAL_INFO, truncate99(leaflet.getAdditionalInfo1()));
        params.putString(EventNames.OffersEvents.ADDITIONAL_INFO_2, truncate99(leaflet.getAdditionalInfo2()));
        params.putString(EventNames.OffersEvents.OFFER_STORE, truncate99(leaflet.getVisibleStoreName()));
        params.putInt(EventNames.OffersEvents.OFFER_PAGES, leaflet.getPageCount());
        params.putString(EventNames.OffersEvents.OFFER_VALID_FROM, leaflet.getDateFromText());
        params.putString(EventNames.OffersEvents.OFFER_VALID_TO, leaflet.getDateToText());
        // The text "true" marks offline leaflets under the same key as the online "false".
        params.putString(EventNames.OffersEvents.OFFER_OFFLINE, String.valueOf(true));
        return params;
    }

    private static Bundle addCardParams(Bundle params, LoyaltyCardDefinition card) {
        // Reads public fields directly, so card must be non-null.
        params.putString(EventNames.CardsEvents.CARD_NAME, truncate99(card.name));
        params.putString(EventNames.CardsEvents.STORE_NAME, truncate99(card.storeName));
        params.putString(EventNames.CardsEvents.BARCODE_TYPE, truncate99(card.barcodeType));
        // isOther becomes the text "true" or "false", so the 99-character cap has no effect on it.
        params.putString(EventNames.CardsEvents.IS_OTHER, truncate99(String.valueOf(card.isOther)));
        return params;
    }

    private static Bundle addSelectionParams(Bundle params, LeafletSelection selection) {
        // Only the image URL is capped; the product name, store name, leaflet name and remote id
        // go in as given, and a null stays a null mapping.
        params.putString(EventNames.ShoppingListEvents.ShoppingListProductEvents.PRODUCT_NAME, selection.getName());
        params.putString(EventNames.OffersEvents.OFFER_STORE, selection.getStoreName());
        params.putString(EventNames.ShoppingListEvents.ShoppingListProductEvents.LEAFLET_NAME, selection.getLeafletName());
        // Position, page and bitmap size are ints taken straight from the selection.
        params.putInt(EventNames.ShoppingListEvents.ShoppingListProductEvents.POSITION_X, selection.getX());
        params.putInt(EventNames.ShoppingListEvents.ShoppingListProductEvents.POSITION_Y, selection.getY());
        params.putString(EventNames.ShoppingListEvents.ShoppingListProductEvents.IMAGE_URL, truncate99(selection.getUrl()));
        params.putInt(EventNames.ShoppingListEvents.ShoppingListProductEvents.PAGE, selection.getPage());
        params.putString(EventNames.ShoppingListEvents.ShoppingListProductEvents.REMOTE_ID, selection.getRemoteId());
        params.putInt(EventNames.ShoppingListEvents.ShoppingListProductEvents.IMAGE_WIDTH, selection.getBitmapWidth());
        params.putInt(EventNames.ShoppingListEvents.ShoppingListProductEvents.IMAGE_HEIGHT, selection.getBitmapHeight());

        return params;
    }

    /**
     * Analytics invoke methods
     */
    private static void logScreen(Activity activity, String name) {
        // Sends the same name, cut to 36 characters, to setCurrentScreen and to the tracker. The
        // null third argument gives Firebase no screen-class override.
        analytics.setCurrentScreen(activity, truncate36(name), null);
        tracker.setScreen(activity, truncate36(name), null);
    }

    public static void trackPromotionViewed(@NonNull String promotionId, @NonNull List<StoreUsage> items, int userBucket) {
        Bundle bundle = new Bundle();
        // Builds a promotion view whose items are nested Bundles under ITEMS.
        bundle.putString(EventNames.PromotionEvents.PROMOTION_ID, truncate99(promotionId));

        // The array is sized to the list, so an empty list still attaches a zero-length ITEMS
        // array.
        Bundle[] itemsArray = new Bundle[items.size()];
        for (int i = 0; i < items.size(); i++) {
            StoreUsage item = items.get(i);
            Bundle itemBundle = new Bundle();
            // Each item bundle holds the store id and visible name, each capped at 99 characters;
            // for example, two StoreUsage entries become itemsArray[0] and itemsArray[1] in list
            // order.
            itemBundle.putString(EventNames.PromotionEvents.ITEM_ID, truncate99(item.getStoreId()));
            itemBundle.putString(EventNames.PromotionEvents.ITEM_NAME, truncate99(item.getVisibleName()));
            itemsArray[i] = itemBundle;
        }

        // Stored as a Parcelable array, because Bundle has no list-of-Bundle setter.
        bundle.putParcelableArray(EventNames.PromotionEvents.ITEMS, itemsArray);
        bundle.putInt(EventNames.PromotionEvents.USER_BUCKET, userBucket);

        // Unlike most events, this one carries no EVENT_CATEGORY.
        sendEvent(bundle, EventNames.PromotionEvents.VIEW_PROMOTION);
    }

    private static void sendEvent(@Nullable Bundle bundle, @NonNull String event) {
        // Firebase receives the event first and the tracker second, both with the same Bundle
        // instance and no guard, so an exception from the first call stops the second. Every
        // caller here passes a non-null Bundle.
        analytics.logEvent(event, bundle);
        tracker.trackEvent(event, bundle);
    }

    /**
     * Utils
     */
    private static String describeCard(LoyaltyCardDefinition card) {
        // The prefix marks "other" cards, and TextUtils.isEmpty treats a null or empty name as
        // missing. For example, isOther with name "Gold" gives "other:Gold", and a regular card
        // with no name gives "(not set)".
        String result = card.isOther ? "other:" : "";

        result += TextUtils.isEmpty(card.name) ? "(not set)" : card.name;

        return result;
    }

    @SuppressWarnings("unused")
    private static String describeCardForGa(LoyaltyCardDefinition card) {
        String result = card.isOther ? "Other card - " : "";

        result += TextUtils.isEmpty(card.name) ? "(not set)" : card.name;

        return result;
    }

    private static String truncate99(String in) {
        // Null becomes the four-letter text "null", so the key is still written. A 150-character
        // string keeps its first 99 characters, and a string of 99 or fewer is returned as it is.
        // The length is counted in UTF-16 units.
        return in == null ? "null" : in.length() > 99 ? in.substring(0, 99) : in;
    }

    private static String truncate36(String in) {
        // Same rule with a 36-character limit; for example, a 40-character screen name loses its
        // last 4 characters.
        return in == null ? "null" : in.length() > 36 ? in.substring(0, 36) : in;
    }

    /**
     * Holds the event names, parameter keys and fixed values as compile-time constants, grouped by
     * feature in inner classes. AppAnalytics can read their private members because Java opens the
     * private members of nested classes to the enclosing class. Some texts repeat across groups,
     * such as "actualPage", "storeName" and "sharedUrl".
     */
    public class EventNames {
        // event params
        private static final String EVENT_CATEGORY = "event_category";
        /**
         * Used only by the favourites and hidden-store events, which put +1 or -1 under it.
         */
        private static final String EVENT_VALUE = "value";

        // auth
        private class AuthEvents {
            /**
             * Shared category for login, logout, login UI and account deletion; PROVIDER is the
             * only extra parameter key.
             */
            private static final String AUTHENTICATION = "authentication";
            private static final String LOGIN = "login";
            private static final String LOGOUT = "logout";
            private static final String LOGUISHOWN = "loguishown";

            private static final String PROVIDER = "provider";
            private static final String DELETE_ACCOUNT = "delete_account";
        }

        // permissions
        private class PermissionsEvents {
            /**
             * AT_WHICH_TIME and IS_GRANTED are the parameter keys; CLUIFY and CAMERA are the
             * values the permission events send.
             */
            private static final String PERMISSIONS = "permissions";
            private static final String PERMISSION = "permission";

            private static final String CLUIFY = "cluify";
            private static final String PROXI = "proxi";
            private static final String CAMERA = "camera";

            private static final String AT_WHICH_TIME = "atWhichTime";
            private static final String IS_GRANTED = "isGranted";

            private static final String PERMISSION_ASK = "permission_ask";
        }

        // preferences
        private class PreferencesEvents {
            /**
             * SET_TO is the single value key for every preference event; the event names below say
             * which preference changed.
             */
            private static final String PREFERENCES = "preferences";
            private static final String SET_TO = "setTo";

            private static final String SET_START_SCREEN = "set_start_screen";
            private static final String SET_AUTODELETE = "set_autodelete";
            private static final String SET_FULLSCREEN = "set_fullscreen";
            private static final String SET_IN_ADVANCE = "set_inAdvance";
            private static final String SET_NOTIFICATIONS = "set_notifications";
            private static final String SET_NOTIFICATIONS_SOUND = "set_notifications_sound";
            private static final String SET_HIDE_NOT_FAV = "set_hideNotFav";
            private static final String SET_LIST_TYPE = "set_list_type";
            private static final String SET_SHOW_PAGE_COUNT = "set_show_page_count";
            private static final String SET_THEME = "set_theme";
        }

        // localisation
        private class LocalisationEvents {
            /**
             * Used only by trackLocalisationSet.
             */
            private static final String LOCALISATION = "localisation";
            private static final String CHOSEN_LOCALISATION = "chosenLocalisation";

            private static final String SET_LOCALISATION = "set_localisation";
        }

        // navigation
        public class NavigationEvents {
            /**
             * These three constants are public, so code outside this class can read them; the
             * remaining constants here are private to AppAnalytics.
             */
            public static final String SLIDE = "Slide";
            public static final String TAB_CLICK = "Tab_click";
            public static final String DRAWER = "Drawer";

            private static final String NAVIGATION = "navigation";

            private static final String CLICK_LIKE = "click_like";
            private static final String CLICK_WRITE = "click_write";
            private static final String CLICK_SHARE = "click_share";
            private static final String CLICK_ABOUT = "click_about";
            private static final String CLICK_RATE = "click_rate";

            private static final String NAVIGATE_CATEGORIES = "navigate_categories";
            private static final String NAVIGATE_SAVED = "navigate_saved";
            private static final String NAVIGATE_LOCALISATION = "navigate_localisation";
            private static final String NAVIGATE_STORES = "navigate_stores";
            private static final String NAVIGATE_HIDE_STORES = "navigate_hideStores";
            private static final String NAVIGATE_NEWEST = "navigate_newest";
            private static final String NAVIGATE_FAVOURITES = "navigate_favourites";
            private static final String NAVIGATE_IN_NEAR = "navigate_in_near";
            private static final String NAVIGATE_PERSONALISATION = "navigate_personalisation";

            /**
             * TAB_CHOSEN is the event name, and NAVIGATION_MODE and NAVIGATED_TO are its two
             * parameter keys.
             */
            private static final String TAB_CHOSEN = "tab_chosen";
            private static final String NAVIGATION_MODE = "navigationMode";
            private static final String NAVIGATED_TO = "navigatedTo";

            /**
             * These labels serve both as screen names in logScreen and as NAVIGATED_TO values.
             */
            private static final String CATEGORIES = "categories";
            private static final String SAVED = "saved";
            private static final String LOCALISATION = "localisation";
            private static final String STORES = "stores";
            private static final String HIDE_STORES = "hideStores";
            private static final String NEWEST = "newest";
            private static final String FAVOURITES = "favourites";
            private static final String IN_NEAR = "in_near";
            private static final String PERSONALISATION = "personalisation";


            /**
             * The event and key shared by the four shortcut launch methods, with one value
             * constant for each shortcut.
             */
            private class ShortcutEvents {
                private static final String SHORTCUT_APP_LAUNCH = "shortcut_app_launch";
                private static final String SHORTCUT = "shortcut";
                private static final String LOYALTY_CARDS = "loyaltyCards";
                private static final String TRADING_DAYS = "tradingDays";
                private static final String SHOPPING_LIST = "shoppingList";
                private static final String FAVOURITE_STORES = "favouriteStores";
            }

            /**
             * CAT_PREFIX starts the category screen name built in trackCategoryChosen.
             */
            private class CategoryEvents {
                private static final String CHOOSE_CATEGORY = "choose_category";
                private static final String CHOSEN_CATEGORY = "chosenCategory";
                private static final String TALLERIO_IN_CATEGORY = "tallerioInCategory";
                private static final String CAT_PREFIX = "cat_";
            }

            /**
             * STO_PREFIX starts the store screen name built in trackStoreChosen.
             */
            private class StoreEvents {
                private static final String CHOOSE_STORE = "choose_store";
                private static final String CHOSEN_STORE = "chosenStore";
                private static final String TALLERIO_IN_STORE = "tallerioInStore";
                private static final String STO_PREFIX = "sto_";
            }

            /**
             * Holds the single launch event name that trackAppLaunch sends.
             */
            private class AppLaunchEvents {
                private static final String APP_LAUNCH = "app_launch";
            }
        }

        // offers
        private class OffersEvents {
            /**
             * The keys from OFFER_ID to STORE_IN_FAVOURITES and GROUP_ID make up the leaflet
             * parameter set filled by addLeafletParams.
             */
            private static final String OFFERS = "offers";

            private static final String LEAFLET_BROWSED_THROUGH_HALF = "leaflet_browsed_through_half";

            private static final String OFFER_ID = "offerId";
            private static final String OFFER_NAME = "offerName";
            private static final String ADDITIONAL_INFO = "additionalInfo";
            private static final String ADDITIONAL_INFO_2 = "additionalInfo2";
            private static final String OFFER_STORE = "offerStore";
            private static final String OFFER_CATEGORY = "offerCategory";
            private static final String OFFER_PAGES = "offerPages";
            private static final String OFFER_VALID_FROM = "offerValidFrom";
            private static final String OFFER_VALID_TO = "offerValidTo";
            private static final String OFFER_OFFLINE = "offerOffline";
            private static final String ZIP_CODES = "zipCodes";
            private static final String STORE_IN_FAVOURITES = "storeInFavourites";

            private static final String GROUP_ID = "groupId";

            /**
             * INS_PREFIX starts the insert screen name.
             */
            private class InsertEvents {
                private static final String INSERTS = "inserts";

                private static final String INSERT_NAME = "insert_name";
                private static final String INSERT_IMAGE_URL = "insert_imageUrl";

                private static final String SHOW_INSERT = "show_insert";
                private static final String REDIRECT_FROM_INSERT = "redirect_from_insert";

                private static final String INS_PREFIX = "ins:";
            }

            /**
             * Its own category, but the area redirect borrows its keys from PageRedirectEvents.
             */
            private class AreaEvents {
                private static final String AREAS = "areas";
                private static final String REDIRECT_FROM_AREA = "redirect_from_area";
            }

            /**
             * FROM_PAGE and TO_URL are shared by the area, insert and page redirect events.
             */
            private class PageRedirectEvents {
                private static final String REDIRECT_FROM_PAGE = "redirect_from_page";
                private static final String FROM_PAGE = "fromPage";
                private static final String TO_URL = "toUrl";

            }

            /**
             * FROM_PAGE has the same text as the PageRedirectEvents key, so both jump and redirect
             * events report their source page under "fromPage".
             */
            private class JumpToPageEvents {
                private static final String JUMP_TO_PAGE = "jump_to_page";
                private static final String FROM_PAGE = "fromPage";
                private static final String TO_PAGE = "toPage";
            }

            /**
             * Event names for the leaflet save flow.
             */
            private class SaveEvents {
                private static final String SAVE_LEAFLET = "save_leaflet";
                private static final String SAVE_DIALOG_OPEN = "save_dialog_open";
                private static final String SAVE_DIALOG_CLOSED = "save_dialog_closed";
            }

            /**
             * PAGE is the text page key used by trackSavePage.
             */
            private class SavePageEvents {
                private static final String SAVE_PAGE = "save_page";
                private static final String PAGE = "page";
            }

            /**
             * TO_URL here has the same text, "toUrl", as the redirect key.
             */
            private class OfferOpenEvents {
                private static final String OPEN_OFFER = "open_offer";
                private static final String TO_URL = "toUrl";

                private static final String REDIRECT_TO_URL = "redirect_to_url";

                private static final String OPEN_OFFLINE_OFFER = "open_offline_offer";
            }

            /**
             * ACTUAL_PAGE is also used by trackPageChosen and the shopping-list page event;
             * OFF_PREFIX starts the offline screen name.
             */
            private class OfflinePageEvents {
                private static final String ACTUAL_PAGE = "actualPage";

                private static final String CHOOSE_PAGE = "choose_page";
                private static final String CHOOSE_OFFLINE_PAGE = "choose_offline_page";

                private static final String OFF_PREFIX = "off:";
            }

            /**
             * Keys for trackPageVisited; TIME_SPENT holds the caller's long value.
             */
            private class PageVisitEvents {
                private static final String TIME_SPENT = "time_spent";
                private static final String PAGE = "page";

                private static final String PAGE_VISITED = "page_visited";
            }

            /**
             * snake_case keys for the group open and close events, separate from
             * OffersEvents.GROUP_ID.
             */
            private class OfferGroupEvents {
                private static final String GROUP_OPENED = "group_opened";
                private static final String GROUP_CLOSED = "group_closed";

                private static final String STORE_NAME = "store_name";
                private static final String STORE_ID = "store_id";
                private static final String TALLERIO_COUNT = "tallerio_count";
                private static final String GROUP_ID = "group_id";
            }
        }

        /**
         * Groups the shopping-list settings, share and product constants.
         */
        private class ShoppingListEvents {
            /**
             * Used by trackShoppingListFabSetting.
             */
            private class ShoppingListSettingsEvents {
                private static final String SHOPPING_LIST_SETTINGS_FAB = "shoppingList_settings_fab";
                private static final String SETTINGS_VALUE = "settings_value";
            }

            /**
             * Event names and keys for creating, renaming, removing and sharing lists.
             */
            private class ShoppingListShareEvents {
                private static final String SHOPPING_LIST_SHARE_START = "shoppingList_share_start";
                private static final String SHOPPINGLIST_SHARED_JUST_OPEN = "shoppinglist_shared_justOpen";
                private static final String SHOPPING_LIST_SHARED_ADD_TO_APP = "shoppingList_shared_addToApp";
                private static final String SHOPPING_LIST_SHARE_STOP = "shoppingList_share_stop";
                private static final String SHOPPING_LIST_CREATE = "shoppingList_create";
                private static final String SHOPPING_LIST_REMOVE = "shoppingList_remove";
                private static final String SHOPPING_LIST_RENAME = "shoppingList_rename";

                private static final String SHARE_MODE = "shareMode";
                private static final String SHARED = "shared";
                private static final String COPIED_TO_CLIPBOARD = "copiedToClipboard";
                private static final String SHARED_URL = "sharedUrl";
                private static final String LIST_NAME = "listName";
                private static final String WAS_ALREADY_SHARED = "wasAlreadyShared";
            }

            /**
             * Product, list and size events; several keys here share their text with the share
             * group and with DeepLinkEvents.
             */
            private class ShoppingListProductEvents {
                private static final String SHOPPINGLIST_ADDED_LEAFLET = "shoppinglist_added_leaflet";
                private static final String SHOPPINGLIST_PRODUCT_PAGE = "shoppinglist_product_page";
                private static final String SHOPPINGLIST_PRODUCT_NAME = "shoppinglist_product_name";
                private static final String SHOPPINGLIST_PRODUCT_MARKED_LEAFLET = "shoppinglist_product_marked_leaflet";
                private static final String SHOPPINGLIST_PRODUCT_UNMARKED_LEAFLET = "shoppinglist_product_unmarked_leaflet";
                private static final String SHOPPINGLIST_PRODUCT_MARKED_LIST = "shoppinglist_product_marked_list";
                private static final String SHOPPINGLIST_PRODUCT_UNMARKED_LIST = "shoppinglist_product_unmarked_list";
                private static final String SHOPPINGLIST_ADDED_MANUALLY = "shoppinglist_added_manually";
                private static final String SHOPPINGLIST_CARD_BOUGHT_CHOSEN = "shoppinglist_card_bought_chosen";
                private static final String SHOPPINGLIST_CARD_TOBUY_CHOSEN = "shoppinglist_card_tobuy_chosen";
                private static final String STORE_NAME = "storeName";
                private static final String NUMBER_OF_PRODUCTS = "number_of_products";
                private static final String SHOPPINGLIST_STORE_EXPANDED = "shoppinglist_store_expanded";
                private static final String SHOPPINGLIST_STORE_COLLAPSED = "shoppinglist_store_collapsed";
                private static final String SHOPPINGLIST_LEAFLET_PAGE_CHOSEN = "shoppinglist_leaflet_page_chosen";
                private static final String SHOPPINGLIST_PRODUCT_DELETED_LONGCLICK = "shoppinglist_product_deleted_longclick";
                private static final String SHOPPINGLIST_PRODUCT_DELETED_SWIPE = "shoppinglist_product_deleted_swipe";
                private static final String SHOPPINGLIST_PRODUCT_DELETED_LEAFLET = "shoppinglist_product_deleted_leaflet";
                private static final String SHOPPINGLIST_PRODUCT_DELETE_UNDONDE = "shoppinglist_product_delete_undonde";
                private static final String SHOPPINGLIST_STORE_PRODUCTS_DELETED = "shoppinglist_store_products_deleted";
                private static final String SHOPPINGLIST_EXPIRED_PRODUCTS_DELETED = "shoppinglist_expired_products_deleted";
                private static final String SHOPPINGLIST_STORE_EXPIRED_PROD_DELETED = "shoppinglist_store_expired_prod_deleted";
                private static final String SHOPPINGLIST_BOUGHT_PRODUCTS_DELETED = "shoppinglist_bought_products_deleted";
                private static final String SHOPPINGLIST_CHOSEN_PRODUCT = "shoppinglist_chosen_product";
                private static final String SHOPPINGLIST_LIST_SIZE = "shoppinglist_list_size";
                private static final String SHOPPINGLIST_BOUGHT_SIZE = "shoppinglist_bought_size";
                private static final String ALL = "all";
                private static final String SHOPPINGLIST = "shoppinglist";
                private static final String SHOPPING_LIST_SIZE = "shopping_list_size";
                private static final String SHOPPINGLIST_CHOSEN = "shoppinglist_chosen";
                private static final String SHOPPING_LIST_BOUGHT_SIZE = "shopping_list_boughtSize";

                private static final String SHOPPING_LIST_OPEN = "shoppingList_open";
                private static final String SHOPPING_LIST_TO_BUY = "shoppingListToBuy";
                private static final String LIST_NAME = "listName";
                private static final String SHOPPING_LIST_BOUGHT = "shoppingListBought";
                private static final String WAS_ALREADY_SHARED = "wasAlreadyShared";

                /**
                 * Prefix for the shopping-list leaflet screen name built in
                 * trackShoppingListLeafletPageChosen.
                 */
                private static final String SHOP_LIST_LEAF = "shopListLeaf:";
                /**
                 * Same text as SHOPPINGLIST_CHOSEN, but used as a parameter key whose value is one
                 * of IN_MENU, IN_FAB or IN_ADDED_TOAST.
                 */
                private static final String SHOPPINGLIST_CHOSEN_2 = "shoppinglist_chosen";
                private static final String SHOPPING_LISTS_COUNT = "shopping_lists_count";
                private static final String SHARED_SHOPPING_LISTS_COUNT = "shared_shopping_lists_count";

                private static final String IN_MENU = "in-menu";
                private static final String IN_FAB = "in-fab";
                private static final String IN_ADDED_TOAST = "in-added-toast";
                private static final String PRODUCT_NAME = "productName";
                private static final String LEAFLET_NAME = "leafletName";
                private static final String PAGE = "page";
                private static final String IMAGE_WIDTH = "imageWidth";
                private static final String IMAGE_HEIGHT = "imageHeight";
                private static final String POSITION_X = "position_x";
                private static final String POSITION_Y = "position_y";
                private static final String IMAGE_URL = "imageUrl";
                private static final String REMOTE_ID = "remoteId";
                private static final String SHOPPING_LIST_LEAFLET_PAGES = "shoppingListLeafletPages";
                private static final String SHOPPING_LIST_PAGE_DESCRIPTION = "shoppingListPageDescription";
                private static final String SHOPPING_LIST_DESCRIPTION = "shoppingListDescription";

                private static final String SHOPPINGLIST_ADDING_GESTURE = "shoppinglist_adding_gesture";
                private static final String SHOPPINGLIST_ADDING_FAB = "shoppinglist_adding_fab";
            }
        }

        // deep linking
        private class DeepLinkEvents {

            /**
             * Category shared by the link-outcome events and by trackProductAddedFromDeepLink.
             */
            private static final String DEEP_LINK_CATEGORY = "deep_link";

            private static final String RECEIVE_DEEP_URL = "receive_deep_url";
            private static final String GO_TO_SPECIFIC_PLACE = "go_to_specific_place";

            private static final String DEEP_LINK = "deepLink";

            private static final String TYPE = "type";
            private static final String NAME = "name";

            private static final String STORE = "store";
            private static final String LEAFLET = "leaflet";
            private static final String WRONG = "wrong";
            private static final String NULL_STORE = "nullStore";
            private static final String NULL_LEAFLET = "nullLeaflet";
            private static final String BLANK = "blank";

            /**
             * The product-from-link event and its keys; the page and name keys match the
             * ShoppingListProductEvents texts.
             */
            private static final String SHOPPINGLIST_ADDED_DEEPLINK = "shoppinglist_added_deeplink";
            private static final String SHARED_URL = "sharedUrl";
            private static final String SHOPPINGLIST_PRODUCT_NAME = "shoppinglist_product_name";
            private static final String SHOPPINGLIST_PRODUCT_PAGE = "shoppinglist_product_page";
        }

        // fcm events
        private class FcmEvents {
            // category
            private static final String FCM = "fcm";

            // events
            private static final String RECEIVE_FCM = "receive_fcm";

            // params
            private static final String WITH_DATA = "withData";
            /**
             * Text flags set by the three message methods.
             */
            private static final String WAS_MESSAGES_VALID = "wasMessagesValid";
            private static final String MESSAGE_ID = "messageId";
            private static final String MESSAGE_TITLE = "messageTitle";
        }

        // recipes
        public class RecipesEvents {
            /**
             * A public class whose members are all private, so only AppAnalytics reads them.
             */
            private static final String RECIPES = "recipes";

            private static final String COOKS_NUMBER = "cooksNumber";
            private static final String COOK_NAME = "cookName";
            private static final String COOK_ID = "cookId";
            private static final String RECIPES_NUMBER = "recipesNumber";
            private static final String STEP_NUMBER = "stepNumber";
            private static final String ALL_STEPS_NUMBER = "allStepsNumber";
            private static final String FILTER_APPLIED = "filterApplied";
            private static final String IS_ONLY_ONE_APPLIED = "isOnlyOneApplied";
            private static final String FOUND_RECIPES = "foundRecipes";
            private static final String RECIPE_ID = "recipeId";
            private static final String RECIPE_NAME = "recipeName";
            private static final String STORE_ID = "storeId";
            private static final String LEAFLET_ID = "leafletId";
            private static final String PRODUCTS_NUMBER = "productsNumber";
            private static final String SEARCHED_TERM = "searchedTerm";

            private static final String RECIPES_COOK_CHOOSE = "recipes_cook_choose";
            private static final String RECIPES_COOKS_LIST_OPEN = "recipes_cooks_list_open";
            private static final String RECIPES_QUICKFILTER_CHOOSE = "recipes_quickfilter_choose";
            private static final String RECIPES_RECIPE_CHOOSE = "recipes_recipe_choose";
            private static final String RECIPES_STEP_CHOOSE = "recipes_step_choose";
            private static final String RECIPES_ADD_SHOPPING_LIST = "recipes_add_shopping_list";
            private static final String RECIPES_SEARCHVIEW_OPEN = "recipes_searchview_open";
            private static final String RECIPES_SEARCH = "recipes_search";
            private static final String RECIPES_VIEW_OPEN = "recipes_view_open";
        }

        /**
         * The recommended-item events, none of which carry a category.
         */
        private class RecommendedEvents {
            private static final String RECOMMENDED_LEAFLET_CLICKED = "recommended_leaflet_clicked";
            private static final String RECOMMENDED_STORE_CLICKED = "recommended_store_clicked";
            private static final String RECOMMENDED_APPRATE_CLICKED = "recommended_apprate_clicked";
        }

        /**
         * Holds only the leaflet share group.
         */
        private class ShareEvents {

            /**
             * SHARE is the category for every leaflet share event.
             */
            private class ShareLeafletEvents {
                private static final String SHARE = "share";

                private static final String SHARE_MODE = "shareMode";
                private static final String SHARED = "shared";
                private static final String COPIED_TO_CLIPBOARD = "copiedToClipboard";

                /**
                 * SHARE_PAGE is a parameter key, distinct from the SHARE_PAGE_EVENT name below.
                 */
                private static final String SHARE_PAGE = "sharePage";
                private static final String ACTUAL_PAGE = "actualPage";

                private static final String SHARED_URL = "sharedUrl";

                private static final String IS_FROM_SEARCH_RESULTS = "isFromSearchResults";
                private static final String IS_FIREBASE_LINK = "isFirebaseLink";

                private static final String SHARE_LEAFLET = "share_leaflet";
                private static final String SHARE_PAGE_EVENT = "share_page";
                private static final String SHARE_VIEW_CANCEL = "share_view_cancel";
                private static final String SHARE_BUTTON_CLICKED = "share_button_clicked";
                private static final String SHARED_LEAFLED_OPENED = "shared_leafled_opened";
            }

        }

        /**
         * The event name and the screen prefix are public inside a private class.
         */
        private class AdCompanionEvents {
            private static final String ADCOMPANION = "adcompanion";

            public static final String AD_COMP_INSERT_SHOW = "adCompInsertShow";
            public static final String AD_I_PREFIX = "adI:";
        }

        /**
         * Category, event names, screen names and keys for the trade-days views.
         */
        private class TradeDaysEvents {
            private static final String TRADE_DAYS = "tradeDays";

            private static final String DAYS_CLICKED_IN_DRAWER = "days_clickedInDrawer";
            private static final String DAYS_CALENDAR_CHOSEN = "days_calendarChosen";
            private static final String DAYS_IN_ADVANCE_CHOSEN = "days_inAdvanceChosen";

            private static final String DAYS_MONTH_CHANGED = "days_monthChanged";
            private static final String DAYS_DAY_CLICKED = "days_dayClicked";
            private static final String DAYS_SCROLLED = "days_scrolled";

            private static final String TRADE_DAYS_CALENDAR = "tradeDaysCalendar";
            private static final String TRADE_DAYS_IN_ADVANCE = "tradeDaysInAdvance";

            private static final String DATE = "date";
            private static final String DAY_STATUS = "dayStatus";
            private static final String DAY_TITLE = "dayTitle";
            private static final String MONTH = "month";

            private static final String SCROLL_DIRECTION = "scrollDirection";
        }

        // consent events
        private class ConsentEvents {
            /**
             * Category, error key and event names for the consent flow.
             */
            private static final String USER_CONSENT = "userConsent";
            private static final String ERROR_MESSAGE = "errorMessage";

            private static final String CONSENT_DIALOG_SHOW = "consentDialogShow";
            private static final String ON_CONSENT_INFO_UPDATE_FAILURE = "OnConsentInfoUpdateFailure";
            private static final String ON_CONSENT_FORM_LOAD_FAILURE = "OnConsentFormLoadFailure";
            private static final String CONSENT_FORM_NOT_READY_WHEN_REQUESTED = "consentFormNotReadyWhenRequested";
        }

        // rate
        private class RateEvents {
            /**
             * HAS_RATED is the event parameter, while the user property uses
             * PreferenceKeys.USER_HAS_RATED.
             */
            private static final String RATE = "rate";
            private static final String HAS_RATED = "hasRated";

            private static final String RATE_POPUP_YES = "rate_popup_yes";
            private static final String RATE_POPUP_NO = "rate_popup_no";
            private static final String RATE_POPUP_SHOWN = "rate_popup_shown";
        }

        // search
        private class SearchEvents {
            /**
             * SEARCH_FIELD_TYPE serves both typed-text events and page-shown events.
             */
            private static final String SEARCH = "search";

            private static final String SEARCH_FIELD_TYPE = "searchFieldType";
            private static final String SEARCHED_ITEM_CLICK = "searched_item_click";
            private static final String SEARCH_VIEW_SHOWN = "search_view_shown";
            private static final String SEARCH_RESULTS_LEAFLET_CLICKED = "search_results_leaflet_clicked";
            private static final String SEARCH_RECOMMENDED_LEAFLET_CLICKED = "search_recommended_leaflet_clicked";
            private static final String SEARCH_RECOMMENDED_STORE_CLICKED = "search_recommended_store_clicked";

            private static final String IS_STORE = "isStore";
            private static final String IS_PLUG_ITEM = "isPlugItem";
            private static final String CLICKED_ITEM = "clickedItem";
            private static final String STRING = "string";
            private static final String FOUND_ITEMS_NUMBER = "found_items_number";
            private static final String SEARCHED_PRODUCT = "searchedProduct";
            private static final String CURRENT_SEARCHED_PAGE = "currentSearchedPage";

            private static final String LEAFLET_ID = "leaflet_id";
            private static final String STORE_NAME = "store_name";

            private static final String PAGE_DESCRIPTION = "page_description";
            private static final String LEAFLET_DESCRIPTION = "leaflet_description";

            private static final String SRCH_RES_PREFIX = "srchRes:";
            /**
             * Prefix for the search page screen name.
             */
            private static final String SRCH_LEAF_PREFIX = "srchLeaf:";
        }

        // cards
        private class CardsEvents {
            /**
             * QUERY and NUMBER_OF_CARDS are single-event keys; the card keys at the end are filled
             * by addCardParams.
             */
            private static final String QUERY = "query";
            private static final String NUMBER_OF_CARDS = "numberOfCards";

            private static final String CARDS = "cards";

            private static final String CARDS_INVITATION = "cardsinvitation";
            private static final String CARDS_LIST = "cardslist";
            private static final String CARDS_SELECT = "cardsselect";

            /**
             * Prefixes joined to describeCard to form the card event and screen names.
             */
            private static final String CARDS_SHOW_PREFIX = "cardsshow:";
            private static final String CARDS_EDIT_PREFIX = "cardsedit:";
            private static final String CARDS_SCAN_PREFIX = "cardsscan:";

            private static final String CARDS_ENTERMANUAL = "cards_entermanual";
            private static final String CARDS_SCANNED = "cards_scanned";
            private static final String CARDS_TYPED = "cards_typed";

            private static final String CARDS_STARTADDING = "cards_startadding";
            private static final String CARDS_SAVEMANUAL = "cards_savemanual";
            private static final String CARDS_SAVESCANNER = "cards_savescanner";
            private static final String CARDS_LOADFROMDB = "cards_loadfromdb";
            private static final String CARDS_CLICKDRAWER = "cards_clickdrawer";
            private static final String CARDS_EDITCLICKED = "cards_editclicked";
            private static final String CARDS_MANUALENTERING = "cards_manualentering";
            private static final String CARDS_SHOW = "cards_show";
            private static final String CARDS_JUMPTOLEAFLETS = "cards_jumptoleaflets";
            private static final String CARDS_SAVEAFTEREDIT = "cards_saveafteredit";
            private static final String CARDS_DELETE = "cards_delete";

            private static final String CARD_NAME = "cardName";
            private static final String BARCODE_TYPE = "barcodeType";
            private static final String IS_OTHER = "isOther";
            private static final String STORE_NAME = "storeName";
        }

        // favourites
        private class FavouritesEvents {
            /**
             * ADD_STORE_TO_FAV is the event for both adding and removing, told apart by IS_ADDED.
             */
            private static final String ADD_STORE_TO_FAV = "add_store_to_fav";
            private static final String FAV_STORE = "favStore";
            private static final String IS_ADDED = "isAdded";
            private static final String FAVOURITES = "favourites";
        }

        // hidden stores
        private class HiddenStoreEvents {
            /**
             * HIDE_STORE covers hiding and unhiding, told apart by IS_HIDDEN.
             */
            private static final String HIDE_STORE = "hide_store";
            private static final String HIDD_STORE = "hiddStore";
            private static final String IS_HIDDEN = "isHidden";
            private static final String HIDDEN = "hidden";
        }

        /**
         * Keys for trackInspirationArticleClicked.
         */
        private class InspirationsEvents {
            private static final String INSPIRATIONS = "inspirations";
            private static final String ARTICLE_TITLE = "articleTitle";
            private static final String ARTICLE_URL = "articleUrl";
            private static final String ARTICLE_IMAGE_URL = "articleImageUrl";

            private static final String INSPIRATION_ARTICLE_CLICKED = "inspiration_article_clicked";
        }

        /**
         * Event names for the new-offers, custom and malformed notification events, plus their
         * shared keys.
         */
        private class NotificationEvents {
            private static final String NOTIFICATION = "notification";
            private static final String NOTIFICATION_NEW_OFFERS_SHOW = "notification_new_offers_show";
            private static final String NOTIFICATION_NEW_OFFERS_OPEN = "notification_new_offers_open";
            private static final String NOTIFICATION_CUSTOM_SHOW = "notification_custom_show";
            private static final String NOTIFICATION_CUSTOM_OPEN = "notification_custom_open";
            private static final String NOTIFICATION_MALFORMED_NOT_SHOWN = "notification_malformed_not_shown";

            private static final String ANALYTICS_ID = "analyticsId";
            private static final String CHANNEL = "channel";
            private static final String MESSAGE_STORES_LIST = "messageStoresList";
            private static final String SHOWN_STORES_LIST = "shownStoresList";
            private static final String NOTIFICATION_TITLE = "notificationTitle";
            private static final String NOTIFICATION_TEXT = "notificationText";
            private static final String BIG_ICON = "bigIcon";
            private static final String BIG_PICTURE = "bigPicture";
            private static final String DEEP_LINK = "deepLink";
            private static final String WEBPAGE_LINK = "webpageLink";
            private static final String ERROR = "error";
        }

        /**
         * The two redirect-source constants are public and are compared by trackMzRedirect and
         * trackInstallMzClicked.
         */
        public class MojeZakupyEvents {
            private static final String MOJE_ZAKUPY = "mojeZakupy";
            public static final String MOJE_ZAKUPY_REDIRECT_BOTTOM = "Moje Zakupy redirect - bottom";
            public static final String MOJE_ZAKUPY_REDIRECT_TALLERIO_LIST = "Moje Zakupy redirect - tallerioList";
            public static final String GO_TO_MZ_FROM_BOTTOM = "go_to_mz_fromBottom";
            private static final String GO_TO_MZ_FROM_LIST = "go_to_mz_fromList";
            private static final String CLOSE_MZ_BANNER = "close_mz_banner";
            private static final String INSTALL_MZ = "install_mz";

            private static final String IS_MZ_INSTALLED = "isMzInstalled";
            private static final String MZ_URL_OFFER = "mzUrlOffer";
            private static final String REDIRECT_SOURCE = "redirectSource";
            private static final String BOTTOM_BANNER = "bottomBanner";
            private static final String TALLERIO_LIST = "tallerioList";
        }

        /**
         * Event names and location keys for the store location events; NEAREST_LIST and MAP_VIEW
         * are public.
         */
        public class LocationsEvents {
            private static final String LOCATIONS = "locations";
            private static final String LOCATIONS_OPEN_STORES_MAPVIEW = "locations_open_stores_mapview";
            private static final String STORE_NAME = "storeName";
            private static final String STORE_ID = "storeId";
            private static final String NUMBER_OF_STORES = "numberOfStores";
            private static final String LOCATIONS_OPEN_STORES_NEAREST = "locations_open_stores_nearest";
            private static final String LOCATIONS_OPEN_SET_VIEW = "locations_open_set_view";
            private static final String LOCATIONS_SET_AUTOMATICALLY = "locations_set_automatically";
            private static final String LOCATION_CITY = "locationCity";
            private static final String LOCATION_COUNTRY = "locationCountry";
            private static final String LOCATION_POSTAL_CODE = "locationPostalCode";
            private static final String LOCATION_ROUTE = "locationRoute";
            private static final String LOCATION_ROUTE_NUMBER = "locationRouteNumber";
            private static final String LOCATION_STRING = "locationString";
            private static final String LOCATION_LAT = "locationLat";
            private static final String LOCATION_LNG = "locationLng";
            private static final String LOCATIONS_SET_MANUALLY = "locations_set_manually";
            private static final String LOCATIONS_OPEN_SPECIFIC_LOCATION = "locations_open_specific_location";
            private static final String LOCATION_ID = "locationId";
            private static final String OPEN_SOURCE = "openSource";
            private static final String LOCATIONS_DRIVE_TO_STORE = "locations_drive_to_store";

            public static final String NEAREST_LIST = "nearestList";
            public static final String MAP_VIEW = "mapView";
        }

        /**
         * Keys shared by the three reel events.
         */
        private class ReelsEvents {
            private static final String REELS = "reels";
            private static final String REELS_CIRCLE_CLICKED = "reels_circle_clicked";
            private static final String REELS_REEL_SHOWN = "reels_reel_shown";
            private static final String REELS_REEL_BUTTON_CLICKED = "reels_reel_button_clicked";

            private static final String CHANNELS_COUNT = "channelsCount";
            private static final String REELS_IN_CHANNEL_COUNT = "reelsInChannelCount";
            private static final String STORE_ID = "storeId";
            private static final String LEAFLET_ID = "leafletId";
        }

        /**
         * Article event names; CLICK_SOURCE receives an ArticleClickSource value.
         */
        private class ArticlesEvents {
            private static final String ARTICLES = "articles";
            private static final String ARTICLES_LIST_OPENED = "articles_list_opened";
            private static final String SHOPPINGLIST_ADDED_ARTICLE = "shoppinglist_added_article";
            private static final String SHOPPINGLIST_DELETED_ARTICLE = "shoppinglist_deleted_article";
            private static final String SHOPPINGLIST_ADD_MODE_ENABLED = "shoppinglist_add_mode_enabled";
            private static final String SHOPPINGLIST_ADD_MODE_DISABLED = "shoppinglist_add_mode_disabled";

            private static final String ACTUAL_PAGE = "actualPage";
            private static final String ARTICLES_COUNT = "articlesCount";
            private static final String ARTICLE_ARTICLE_NAME = "article_article_name";
            private static final String ARTICLE_BRAND_NAME = "article_brand_name";
            private static final String ARTICLE_CROSSED_PRICE = "article_crossed_price";
            private static final String ARTICLE_PRICE = "article_price";
            private static final String ARTICLE_PACKAGE = "article_package";
            private static final String SHOPPINGLIST_PRODUCT_PAGE = "shoppinglist_product_page";
            private static final String CLICK_SOURCE = "click_source";
        }

        /**
         * Promotion event name and keys; ITEMS holds the nested Bundle array.
         */
        private class PromotionEvents {
            private static final String VIEW_PROMOTION = "view_promotion";
            private static final String PROMOTION_ID = "promotion_id";
            private static final String ITEMS = "items";
            private static final String ITEM_ID = "item_id";
            private static final String ITEM_NAME = "item_name";
            private static final String USER_BUCKET = "user_bucket";
        }
    }

    /**
     * Its value text is what trackArticleAdded and trackArticleDeleted send under CLICK_SOURCE.
     */
    public enum ArticleClickSource {
        ARTICLES_LIST("articles_list"),
        LONG_CLICK("long_click"),
        ADD_MODE("add_mode");

        public final String value;

        ArticleClickSource(String value) {
            this.value = value;
        }
    }

    /**
     * User-property names passed to FirebaseAnalytics.setUserProperty; a new call with the same
     * key replaces the stored value.
     */
    private static class PreferenceKeys {
        private static final String USER_HAS_RATED = "user_hasRated";

        private static final String PREF_START_SCREEN = "pref_startScreen";
        /**
         * Set by trackAutoDeletePref.
         */
        private static final String PREF_AUTODELETE = "pref_autodelete";
        /**
         * Set by trackHideNotFavPref.
         */
        private static final String PREF_HIDE_NOT_FAV = "pref_hideNotFav";
        private static final String PREF_FULLSCREEN = "pref_fulscreen";
        private static final String PREF_IN_ADVANCE = "pref_inAdvance";
        private static final String PREF_SHOW_SHOPPING_LIST_FAB = "pref_showShoppingListFAB";
        private static final String PERM_CLUIFY = "perm_cluify";
        private static final String PERM_PROXI = "perm_proxi";
        private static final String MZ_MOJE_ZAKUPY_INSTALLED = "mz_mojeZakupyInstalled";
        private static final String PREF_NOTIFICATIONS = "pref_notifications";
        private static final String PREF_NOTIF_SOUND = "pref_notifSound";
        private static final String EXPERIMENT_A = "experimentA";
        private static final String EXPERIMENT_B = "experimentB";
        private static final String LIST_TYPE = "listType";
        private static final String THEME = "theme";
        private static final String PREF_SHOW_PAGE_COUNT = "pref_show_page_count";
        private static final String TARGET = "target";
        private static final String WEB_VIEW_PACKAGE = "web_view_package";
        private static final String WEB_VIEW_VERSION = "web_view_version";
        private static final String LOCATION_CITY = "locationCity";
        private static final String LOCATION_POSTAL_CODE = "locationPostalCode";
        private static final String LOCATION_COUNTRY = "locationCountry";
        private static final String HASHED_USER_EMAIL = "hashed_user_email";
    }
}
