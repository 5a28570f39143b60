/*
 * Shows a two-page calendar screen in which a ViewPager2 and a bottom navigation bar keep each
 * other in sync. Tapping a navigation item moves the pager. Each page selection then marks the
 * matching item, sets the app bar elevation, passes the index to the shared view model and, after
 * the first selection, reports it to analytics. The toolbar and status bar colours follow the view
 * model's tab indicator, and a locale-change broadcast asks the view model to refresh. The
 * receiver is registered during onCreate and unregistered in onDestroy, and the binding must be
 * inflated before the pager or observers are set up.
 */
package com.tallerio.application.view.calendar

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.navigation.NavigationBarView
import com.tallerio.application.R
import com.tallerio.application.common.AppAnalytics
import com.tallerio.application.common.applySystemInsets
import com.tallerio.application.common.getColorFromAttr
import com.tallerio.application.common.setStatusBarColorRes
import com.tallerio.application.common.setupToolbar
import com.cyvodex.ad.CalendarActivityBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
internal class CalendarActivity : HiltCalendarActivity(), NavigationBarView.OnItemSelectedListener {

    private lateinit var binding: CalendarActivityBinding
    /**
     * Activity-scoped, so fragments that use activityViewModels for CalendarViewModel get this
     * same instance.
     */
    private val viewModel: CalendarViewModel by viewModels()
    // False until the pager has dispatched the selection of its initial page.
    private var reportPageSelection = false
    /**
     * Reacts only to the locale-changed action it is registered for, by asking the view model to
     * reload its data.
     */
    private val localeReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(
                context: Context,
                intent: Intent,
            ) {
                viewModel.refreshData()
            }
        }

    // --- VIEW PAGER SETUP ---

    private fun setupViewPager() {
        binding.viewPager.adapter = CalendarPagerAdapter(this)

        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Detach the listener so selecting the item here does not switch the page again
                binding.bottomNavigation.setOnItemSelectedListener(null)
                // Position 0 maps to the days-in-advance item, and any other position maps to the
                // trade-days item.
                binding.bottomNavigation.selectedItemId = when (position) {
                    0 -> com.tallerio.application.R.id.menu_calendar_days_in_advance
                    else -> com.tallerio.application.R.id.menu_calendar_trade_days
                }
                binding.bottomNavigation.setOnItemSelectedListener(this@CalendarActivity)
                // The view model gets the page index, and it can emit a new tab indicator that
                // renderState then applies.
                viewModel.selectTab(position)

                // The first page shows a flat app bar and the other page shows a raised one. Each
                // page selection after the initial one is also reported to analytics.
                if (position == 0) {
                    binding.appBar.elevation = 0f
                    if (reportPageSelection) AppAnalytics.trackTradeDaysInAdvanceChosen(this@CalendarActivity)
                } else {
                    binding.appBar.elevation = resources.getDimension(R.dimen.calendar_toolbar_elevation)
                    if (reportPageSelection) AppAnalytics.trackTradeDaysCalendarChosen(this@CalendarActivity)
                }
                // Set only after the first dispatch, so the pager's initial selection of page 0 is
                // not reported. On a fresh start onCreate records days-in-advance once, the
                // initial onPageSelected(0) adds nothing, and a later swipe to page 1 records the
                // trade-days choice.
                reportPageSelection = true
            }
        })

        // With only two pages, a limit of 1 keeps the page that is not shown alive as well.
        binding.viewPager.offscreenPageLimit = 1

        // Attached after the page callback exists, so a tap always has a callback ready to sync
        // the bar back.
        binding.bottomNavigation.setOnItemSelectedListener(this)
    }

    // --- NAVIGATION ---

    private fun navigateBack() {
        // Goes through the dispatcher so any registered back callbacks run before the activity
        // finishes.
        onBackPressedDispatcher.onBackPressed()
    }

    // --- LIFECYCLE ---

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CalendarActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        applySystemInsets(com.tallerio.application.R.id.impressum_header)

        setupToolbar(
            binding.toolbar,
            getString(com.tallerio.application.R.string.calendar_toolbar_title),
            onNavigate = { navigateBack() },
        )

        setupViewPager()

        observeViewModel()

        // Runs only on first creation and not after recreation. The initial page selection is
        // skipped by the page callback, so this call covers it.
        if (savedInstanceState == null) {
            AppAnalytics.trackTradeDaysInAdvanceChosen(this)
        }
    }

    override fun onDestroy() {
        // Matches the registration done in observeViewModel, which runs once per onCreate.
        unregisterReceiver(localeReceiver)
        super.onDestroy()
    }

    private fun observeViewModel() {
        // Tied to the activity lifecycle, so updates stop being delivered once it is destroyed.
        viewModel.tabIndicator.observe(this) {
            renderState(it)
        }

        // ContextCompat needs an explicit exported or not-exported flag for runtime registration.
        ContextCompat.registerReceiver(
            this,
            localeReceiver,
            IntentFilter(Intent.ACTION_LOCALE_CHANGED),
            ContextCompat.RECEIVER_EXPORTED
        )
    }

    private fun renderState(state: CalendarViewModel.TabIndicator) {
        // Only these two indicator types change the UI, and any other value leaves the current
        // colours in place.
        if (state is CalendarViewModel.TabIndicator.DefaultIndicator) {
            binding.toolbar.setBackgroundColor(getColorFromAttr(com.google.android.material.R.attr.colorSurface))
            setStatusBarColorRes(R.color.calendar_status_bar_default)
            binding.toolbar.setTitleTextColor(getColorFromAttr(com.google.android.material.R.attr.colorOnSurface))
            binding.toolbar.setNavigationIconTint(getColorFromAttr(com.google.android.material.R.attr.colorOnSurface))
            binding.divider.visibility = View.VISIBLE
        } else if (state is CalendarViewModel.TabIndicator.ColorCustom) {
            // A custom indicator's single colour resource paints both the toolbar and the status
            // bar, with fixed content colours and no divider.
            binding.toolbar.setBackgroundResource(state.colorResourceId)
            setStatusBarColorRes(state.colorResourceId)
            binding.toolbar.setTitleTextColor(ResourcesCompat.getColor(resources, R.color.calendar_toolbar_content, null))
            binding.toolbar.setNavigationIconTint(ResourcesCompat.getColor(resources, R.color.calendar_toolbar_content, null))
            binding.divider.visibility = View.GONE
        }
    }

    /**
     * Returning true lets the bar mark the item. setCurrentItem then fires onPageSelected, which
     * sets the same item with this listener detached, so the two do not loop. Unknown ids return
     * false and leave the page as it is.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            com.tallerio.application.R.id.menu_calendar_days_in_advance -> {
                binding.viewPager.setCurrentItem(0)
                true
            }

            com.tallerio.application.R.id.menu_calendar_trade_days -> {
                binding.viewPager.setCurrentItem(1)
                true
            }

            else -> false
        }
    }

    // --- COMPANION OBJECT ---

    companion object {
        /**
         * Needs no extras, so any Context can open the screen.
         */
        fun start(context: Context) {
            val intent = Intent(context, CalendarActivity::class.java)
            context.startActivity(intent)
        }
    }
}
