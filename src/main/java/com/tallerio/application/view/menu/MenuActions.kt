/*
 * Defines the shared menu entries as top-level MenuItem2 values, together with the private actions
 * they run, each taking the FragmentActivity that hosts the menu. Most actions only start another
 * activity. Some first record an analytics event through AppAnalytics, and the outward-facing ones
 * build intents for the store, the browser, email and the share sheet. The values are created
 * once, when this file's class is initialised, and keep their lambdas for the life of the process.
 */
package com.tallerio.application.view.menu

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.google.android.material.button.MaterialButton
import com.tallerio.application.R
import com.tallerio.application.common.AppAnalytics
import com.tallerio.application.view.categories.CategoriesActivity
import com.tallerio.application.view.hidden.HiddenStoresActivity
import com.tallerio.application.view.offlines.OfflineTallerioActivity
import com.tallerio.application.view.preferences.PreferencesActivity
import com.tallerio.application.view.recipe.host.RecipeHostActivity
import com.tallerio.application.view.shoppinglist.dashboard.ShoppingListDashboardActivity
import com.tallerio.application.view.shoppinglist.dashboard.ShoppingListDashboardStartLocation
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import androidx.core.app.ShareCompat
import android.annotation.SuppressLint

val categoriesItem = MenuItem2.TextWithIcon(R.drawable.O1, R.string.P5) {
    openCategories(it)
}

val shoppingListItem = MenuItem2.TextWithIcon(R.drawable.X1, R.string.e6) {
    openShoppingList(it)
}

val recipesItem = MenuItem2.TextWithIcon(R.drawable.T1, R.string.a6) {
    openRecipes(it)
}

val offlinesItem = MenuItem2.TextWithIcon(R.drawable.U1, R.string.b6) {
    openOfflineTallerio(it)
}

val hiddenStoresItem = MenuItem2.TextWithIcon(R.drawable.P1, R.string.R5) {
    openHiddenStores(it)
}

val preferencesItem = MenuItem2.TextWithIcon(R.drawable.W1, R.string.c6) {
    openPreferences(it)
}

val rateItem = MenuItem2.Text(R.string.y5) {
    openRateApp(it)
}

val websiteItem = MenuItem2.Text(R.string.w5) {
    openWebsite(it)
}

val feedbackItem = MenuItem2.Text(R.string.A5) {
    sendFeedback(it)
}

val shareItem = MenuItem2.Text(R.string.B5) {
    shareApp(it)
}

@SuppressLint("InflateParams")
val aboutItem = MenuItem2.Text(R.string.t5) {
    showAboutDialog(it)
}

private fun openCategories(activity: FragmentActivity) {
    AppAnalytics.trackCategoriesTab("Drawer")
    CategoriesActivity.start(activity)
}

private fun openHiddenStores(activity: FragmentActivity) {
    HiddenStoresActivity.start(activity)
}

/**
 * Builds the same about dialog as MainMenuItems but without the title tap counter; the builder's
 * show() creates and shows the dialog in one call.
 */
private fun showAboutDialog(activity: FragmentActivity) {
    AppAnalytics.trackAboutClicked()
    val aboutTitle = "${activity.getString(R.string.I)} 7.0.3"
    val parentView = activity.layoutInflater.inflate(R.layout.I0, null)
    parentView.findViewById<TextView>(R.id.M4).text = aboutTitle
    val descriptionTextView = parentView.findViewById<TextView>(R.id.L4)
    descriptionTextView.text = String.format(activity.getString(R.string.t3), activity.getString(R.string.I))
    parentView.findViewById<MaterialButton>(R.id.U5).setOnClickListener { openLicenses(activity, it) }

    MaterialAlertDialogBuilder(activity)
        .setView(parentView)
        .setPositiveButton(R.string.L6, null)
        .show()
}

private fun openLicenses(activity: FragmentActivity, view: View) {
    OssLicensesMenuActivity.setActivityTitle(activity.getString(R.string.D5))
    activity.startActivity(Intent(activity, OssLicensesMenuActivity::class.java))
}

private fun sendFeedback(activity: FragmentActivity) {
    AppAnalytics.trackWriteClicked()
    val emailSubject = String.format(activity.getString(R.string.p5), activity.getString(R.string.I))
    val informationPlaceholder = String.format(activity.getString(R.string.o5), activity.getString(R.string.I))
    // Footer placed under the user's text: a dashed separator, then the version line, the Nc line,
    // the OS release and the device model, one per line.
    val deviceInfo = arrayOf(
        "----------",
        String.format(activity.getString(R.string.Lc), "7.0.3"),
        activity.getString(R.string.Nc),
        String.format(activity.getString(R.string.Oc), Build.VERSION.RELEASE),
        String.format(activity.getString(R.string.Mc), Build.MODEL)
    ).joinToString("\n")
    // The body is the placeholder text, then a blank line, then the device footer.
    val emailIntentMessage = arrayOf(informationPlaceholder, "", deviceInfo).joinToString("\n")
    val emailIntentText = String.format(activity.getString(R.string.n5), activity.getString(R.string.I))
    val intent = Intent(Intent.ACTION_SENDTO).apply {
        // ACTION_SENDTO with a bare mailto: URI limits handlers to apps registered for that
        // scheme; the recipient comes from EXTRA_EMAIL instead of the URI.
        data = Uri.parse("mailto:")
        putExtra(Intent.EXTRA_EMAIL, arrayOf(activity.getString(R.string.r2)))
        putExtra(Intent.EXTRA_SUBJECT, emailSubject)
        putExtra(Intent.EXTRA_TEXT, emailIntentMessage)
    }
    // Launches through a chooser titled with emailIntentText rather than going straight to a
    // default app.
    activity.startActivity(Intent.createChooser(intent, emailIntentText))
}

private fun openPreferences(activity: FragmentActivity) {
    PreferencesActivity.start(activity)
}

private fun openRecipes(activity: FragmentActivity) {
    RecipeHostActivity.start(activity)
}

private fun openWebsite(activity: FragmentActivity) {
    AppAnalytics.trackClickLike()
    // Opens the G2 string as a URI in whichever activity handles ACTION_VIEW for it.
    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.G2))))
}

private fun openOfflineTallerio(activity: FragmentActivity) {
    OfflineTallerioActivity.start(activity)
}

private fun openShoppingList(activity: FragmentActivity) {
    ShoppingListDashboardActivity.start(activity, ShoppingListDashboardStartLocation.MENU)
}

private fun openRateApp(activity: FragmentActivity) {
    AppAnalytics.trackClickRate()
    // The market scheme plus this app's package name points the link at the app's own store
    // listing.
    val uri = Uri.parse("market://details?id=${activity.applicationContext.packageName}")
    val goToMarketIntent = Intent(Intent.ACTION_VIEW, uri)
    // Asks, with no flags, whether any installed activity resolves the store URI; with none,
    // starting it would throw ActivityNotFoundException, so a toast is shown instead.
    val isMarketAppAvailable = activity.packageManager.queryIntentActivities(
        goToMarketIntent,
        0
    ).size > 0
    if (isMarketAppAvailable) {
        activity.startActivity(goToMarketIntent)
    } else {
        Toast.makeText(activity, R.string.x3, Toast.LENGTH_LONG).show()
    }
}

private fun shareApp(activity: FragmentActivity) {
    AppAnalytics.trackShareClicked()
    val sharedSubject = String.format(activity.getString(R.string.da), activity.getString(R.string.I))
    // The share text fills the ea template with the dd string, while the subject uses the app
    // name.
    val text = String.format(activity.getString(R.string.ea), activity.getString(R.string.dd))
    // ShareCompat builds a plain-text ACTION_SEND intent and starts it through a chooser.
    ShareCompat.IntentBuilder(activity).setType("text/plain")
        .setText(text)
        .setSubject(sharedSubject)
        .startChooser()
}
