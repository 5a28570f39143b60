/*
 * Supplies the main menu as an ordered list of MenuItem2 entries. The list mixes the shared items
 * declared at top level in this package with three entries built here for the calendar, location
 * and about actions. Each entry holds a lambda that receives the hosting FragmentActivity and
 * opens a screen or dialog from it. The aboutItem member here shadows the top-level value of the
 * same name, so the list gets the dialog that has the title tap counter.
 */
package com.tallerio.application.view.menu

import android.content.Intent
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.google.android.material.button.MaterialButton
import com.tallerio.application.R
import com.tallerio.application.common.AppAnalytics
import com.tallerio.application.view.calendar.CalendarActivity
import com.tallerio.application.view.localization.LocationActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.cyvodex.ad.MenuItemsProvider
import javax.inject.Inject
import android.annotation.SuppressLint
import com.cyvodex.ad.companion.base.AdCompanion

class MainMenuItems @Inject constructor() : MenuItemsProvider() {

    private val calendarItem = MenuItem2.TextWithIcon(R.drawable.M1, R.string.N5) {
        openCalendar(it)
    }

    private val locationItem = MenuItem2.TextWithIcon(R.drawable.w1, R.string.U5) {
        openLocation(it)
    }

    /**
     * The about layout is inflated with a null parent, which this lint suppression covers; the
     * dialog becomes its parent through setView.
     */
    @SuppressLint("InflateParams")
    private val aboutItem = MenuItem2.Text(R.string.t5) {
        showAboutDialog(it)
    }
    private fun openCalendar(activity: FragmentActivity) {
        CalendarActivity.start(activity)
    }

    private fun openLocation(activity: FragmentActivity) {
        LocationActivity.launch(activity, false)
    }

    private fun showAboutDialog(activity: FragmentActivity) {
        AppAnalytics.trackAboutClicked()
        // The title is the app name string followed by a fixed version literal, not a version read
        // from the package.
        val aboutTitle = "${activity.getString(R.string.I)} 7.0.3"
        val parentView = activity.layoutInflater.inflate(R.layout.I0, null)
        parentView.findViewById<TextView>(R.id.M4).text = aboutTitle
        val descriptionTextView = parentView.findViewById<TextView>(R.id.L4)
        descriptionTextView.text = String.format(activity.getString(R.string.t3), activity.getString(R.string.I))
        // Hidden toggle: 7 taps on the title enable ad logging, 9 taps disable it and reset the counter
        parentView.findViewById<View>(R.id.M4).setOnClickListener(object : View.OnClickListener {
            // The counter lives in this listener object, so each opening of the dialog starts at
            // zero. Taps 1 to 6 and tap 8 do nothing, tap 7 starts, and tap 9 stops and resets, so
            // tap 16 starts logging again.
            var clickCount = 0

            override fun onClick(v: View) {
                clickCount++
                if (clickCount == 7) {
                    AdCompanion.startLogging(activity.application)
                    Toast.makeText(activity, "Aktywowano", Toast.LENGTH_SHORT).show()
                } else if (clickCount == 9) {
                    AdCompanion.stopLogging(activity.application)
                    Toast.makeText(activity, "Deaktywowano", Toast.LENGTH_SHORT).show()
                    clickCount = 0
                }
            }
        })
        parentView.findViewById<MaterialButton>(R.id.U5).setOnClickListener { openLicenses(activity, it) }

        // A positive button with a null listener only dismisses the dialog.
        MaterialAlertDialogBuilder(activity)
            .setView(parentView)
            .setPositiveButton(R.string.L6, null)
            .create()
            .show()
    }

    private fun openLicenses(activity: FragmentActivity, view: View) {
        OssLicensesMenuActivity.setActivityTitle(activity.getString(R.string.D5))
        activity.startActivity(Intent(activity, OssLicensesMenuActivity::class.java))
    }

    /**
     * This order is the display order; DividerItem separates the navigation entries from the rate,
     * website, feedback, share and about actions.
     */
    override fun getMenuItems(): List<MenuItem2> {
        return listOf(
            categoriesItem,
            shoppingListItem,
            calendarItem,
            recipesItem,
            offlinesItem,
            hiddenStoresItem,
            locationItem,
            preferencesItem,
            MenuItem2.DividerItem,
            rateItem,
            websiteItem,
            feedbackItem,
            shareItem,
            aboutItem
        )
    }
}
