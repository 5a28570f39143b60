/*
 * Hosts the app's settings screen, inflating its preferences from XML and keeping some of them in
 * step with stored values. onCreatePreferences builds the screen, sets visibility and summaries,
 * and wires the consent item; onViewCreated pads the list and rebuilds the screen whenever the
 * view model's changeLiveData emits. While the fragment is started, onSharedPreferenceChanged
 * reports each recognised key to AppAnalytics and updates dependent items, the notification helper
 * or the theme. Opening the Q7 preference on Android 13 and above first goes through the
 * notification permission request, whose refusal leads to a dialog that opens the app's system
 * settings.
 */
package com.tallerio.application.view.preferences

import android.Manifest
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.Keep
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.preference.Preference
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.tallerio.application.R
import com.tallerio.application.common.AppAnalytics
import com.tallerio.application.modules.SettingsModule
import com.tallerio.application.modules.SettingsModuleBase
import com.tallerio.application.view.gdpr.ConsentManager
import dagger.hilt.android.AndroidEntryPoint
import com.cyvodex.ad.HiltPreferenceFragment
import javax.inject.Inject
import com.cyvodex.ad.NotificationHelper
import kotlinx.coroutines.launch
import java.util.Locale

@Keep
@AndroidEntryPoint
class PreferencesFragment : HiltPreferenceFragment(),
    SharedPreferences.OnSharedPreferenceChangeListener {

    companion object {
        /**
         * Plain factory with no arguments, so the fragment starts with no saved state.
         */
        fun createFragment(): PreferencesFragment {
            return PreferencesFragment()
        }
    }

    @Inject
    lateinit var consentManager: ConsentManager

    private val viewModel: PreferenceFragmentViewModel by viewModels()

    /**
     * Registered as a property initializer because activity result launchers must be registered
     * before the fragment reaches STARTED; a granted result does nothing here.
     */
    private val requestPermissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (!isGranted) {
            // Guide the user to the app settings
            showNotificationPermissionDeniedDialog()
        }
    }

    @Inject
    lateinit var notificationsModule: NotificationHelper

    /**
     * Fills the v7 format string with the A7 label when the list type is LIST and with the x7
     * label for any other type, lowercased in the default locale, and sets it as the z7 summary.
     */
    private fun setListTypeSummary() {
        val listType = if (SettingsModule.getInstance().listType == SettingsModuleBase.ListType.LIST) {
            requireContext().getString(
                R.string.v7,
                requireContext().getString(R.string.A7).lowercase(Locale.getDefault())
            )
        } else {
            requireContext().getString(
                R.string.v7,
                requireContext().getString(R.string.x7).lowercase(Locale.getDefault())
            )
        }
        preferenceScreen.findPreference<Preference>(getString(R.string.z7))?.let { listTypePref ->
            listTypePref.summary = listType
        }
    }

    /**
     * Walks a fixed shape, a LinearLayout whose first child is a FrameLayout whose first child is
     * a RecyclerView, and leaves the view as it is at the first mismatch.
     */
    private fun setScrollLayoutParameters(preferencesView: View?) {

        if (preferencesView is LinearLayout) {
            val scrollView = preferencesView
            if (scrollView.childCount > 0) {
                if (scrollView.getChildAt(0) is FrameLayout) {
                    val frameLayout = scrollView.getChildAt(0) as FrameLayout
                    if (frameLayout.childCount > 0) {
                        if ((scrollView.getChildAt(0) as FrameLayout).getChildAt(0) is RecyclerView) {
                            ((scrollView.getChildAt(0) as FrameLayout).getChildAt(0) as RecyclerView).apply {
                                // With clipToPadding off, items scroll through the X padding
                                // instead of being cut at its edge, and the scrollbar is drawn
                                // over that padding.
                                clipToPadding = false
                                setPadding(
                                    preferencesView.context.resources.getDimensionPixelSize(R.dimen.X),
                                    preferencesView.context.resources.getDimensionPixelSize(R.dimen.X),
                                    preferencesView.context.resources.getDimensionPixelSize(R.dimen.X),
                                    preferencesView.context.resources.getDimensionPixelSize(R.dimen.X)
                                )
                                scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // Also runs again from the changeLiveData observer after removeAll, so everything set up
        // below must be safe to repeat.
        addPreferencesFromResource(R.xml.f)

        // G7 is hidden only when the stored Q7 value equals P7; a missing Q7 reads as "?", which
        // leaves G7 visible unless P7 is that same string.
        preferenceScreen.findPreference<Preference>(getString(R.string.G7))?.let { ringtone ->
            ringtone.isVisible = !(
                PreferenceManager.getDefaultSharedPreferences(requireContext())
                    .getString(getString(R.string.Q7), "?") == getString(R.string.P7)
                )
        }

        preferenceScreen.findPreference<Preference>(getString(R.string.U7))?.apply {
            setOnPreferenceClickListener {
                // consent management
                viewLifecycleOwner.lifecycleScope.launch {
                    try {
                        consentManager.tryToShowConsent(requireActivity(), true)
                    } catch (e: Exception) {
                        Toast.makeText(requireContext(), R.string.U1, Toast.LENGTH_SHORT).show()
                    }
                }

                // Returning true marks the click as handled.
                true
            }
        }

        setListTypeSummary()
    }

    override fun onDisplayPreferenceDialog(preference: Preference) {
        // Check if the preference is for notifications and request permissions if needed
        if (preference.key == getString(R.string.Q7)) {
            // The permission exists only from API 33, so older devices and already-granted cases
            // go straight to the dialog. When the request is launched, the dialog is not shown by
            // this call, even if the user then grants.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // Request the permission if not granted
                requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            } else {
                super.onDisplayPreferenceDialog(preference)
            }
        } else {
            super.onDisplayPreferenceDialog(preference)
        }
    }

    private fun showNotificationPermissionDeniedDialog() {
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.F6)
            .setPositiveButton(R.string.E6) { _, _ ->
                // Open app settings to allow the user to enable notifications
                val intent = Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                // The "package" scheme URI makes the settings screen open on this app's own
                // details page.
                val uri = Uri.fromParts("package", requireContext().packageName, null)
                intent.data = uri
                startActivity(intent)
            }
            .setNegativeButton(R.string.D6) { dialog, _ ->
                dialog.dismiss()
            }
            .show()
    }

    override fun onSharedPreferenceChanged(prefs: SharedPreferences, key: String?) {
        // requireContext throws once the fragment is detached, so changes delivered then are
        // ignored.
        if (!isAdded) return
        when {
            // Keys are compared ignoring case, and each branch reads its value with its own
            // default, true for most booleans and false for G7 and e8.
            key.equals(requireContext().getString(R.string.i7), true) -> {
                AppAnalytics.trackFullscreenPref(prefs.getBoolean(key, true))
            }
            key.equals(requireContext().getString(R.string.c7), true) -> {
                AppAnalytics.trackAutoDeletePref(prefs.getBoolean(key, true))
            }
            key.equals(requireContext().getString(R.string.q7), true) -> {
                AppAnalytics.trackInAdvancePref(prefs.getBoolean(key, true))
            }
            key.equals(requireContext().getString(R.string.l8), true) -> {
                AppAnalytics.trackStartScreenPref(prefs.getString(key, "?"))
            }
            key.equals(requireContext().getString(R.string.Q7), true) -> {
                val notsRet = prefs.getString(key, "?")
                AppAnalytics.trackNotificationsPref(notsRet)
                // Repeats the G7 visibility rule from onCreatePreferences so the ringtone item
                // follows Q7 without a rebuild.
                notificationsModule.setNotificationsMode(notsRet)

                // ringtone setting visibility
                preferenceScreen.findPreference<Preference>(getString(R.string.G7))?.let { ringtone ->
                    ringtone.isVisible = !(notsRet == getString(R.string.P7))
                }
            }
            key.equals(requireContext().getString(R.string.G7), true) -> {
                AppAnalytics.trackNotificationSoundPref(prefs.getBoolean(key, false))
            }
            key.equals(requireContext().getString(R.string.X7), true) -> {
                AppAnalytics.trackShoppingListSettingsFab(prefs.getBoolean(key, true))
            }
            key.equals(requireContext().getString(R.string.z7), true) -> {
                // The summary is refreshed before tracking, and g7 is the default passed to the
                // analytics read when z7 is absent.
                setListTypeSummary()
                AppAnalytics.trackListTypePref(
                    prefs.getString(
                        key,
                        requireContext().getString(R.string.g7)
                    )
                )
            }
            key.equals(requireContext().getString(R.string.e8), true) -> {
                AppAnalytics.trackShowPageCountPref(prefs.getBoolean(key, false))
            }
            key.equals(requireContext().getString(R.string.t8), true) -> {
                val theme = prefs.getString(key, getString(R.string.q8))
                AppAnalytics.trackThemePref(theme)
                // getString is typed as nullable, so the theme is applied only when a value comes
                // back.
                if (theme != null) { viewModel.applyTheme(theme) }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Listening only between onStart and onStop means changes made while the screen is stopped
        // reach neither analytics nor the helpers.
        preferenceScreen.sharedPreferences?.registerOnSharedPreferenceChangeListener(this)
    }

    override fun onStop() {
        preferenceScreen.sharedPreferences?.unregisterOnSharedPreferenceChangeListener(this)
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs on the root view passed in, so it only takes effect when that view has the layout
        // shape checked in setScrollLayoutParameters.
        setScrollLayoutParameters(view)

        // Apply padding for navigation bar
        listView.clipToPadding = false

        // listView is the preference RecyclerView, so if it is the one padded above, the X bottom
        // padding is replaced by the system bars' bottom inset, for example 48 pixels for a 48
        // pixel navigation bar.
        ViewCompat.setOnApplyWindowInsetsListener(listView) { v, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            v?.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, insets.bottom)
            // The insets are returned unconsumed, so child views still receive them.
            windowInsets
        }

        // LiveData hands its latest value to each new observer, so a recreated view also rebuilds
        // once if changeLiveData already holds a value.
        viewModel.changeLiveData.observe(viewLifecycleOwner) {
            preferenceScreen.removeAll()
            onCreatePreferences(null, null)
        }
    }
}
