/*
 * Shows the user's shopping lists in a RecyclerView backed by a Hilt-provided view model, and
 * hosts an inline form for creating or renaming a list. The view model sends UiState through
 * LiveData, and handleUiState redraws the rows, the empty overlay, the tutorial hints and the add
 * button from it. One-shot NavEvents open the delete confirmation, the share fragment, the rename
 * form or the list details screen. User actions go back to the view model, and the form stays open
 * whenever createList or renameItem returns false.
 */
package com.tallerio.application.view.shoppinglist.dashboard

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.tallerio.application.R
import com.tallerio.application.common.Extensions
import com.tallerio.application.view.shoppinglist.list.ShoppingListActivity
import com.tallerio.application.view.shoppinglist.share.ShareShoppingListFragment
import com.cyvodex.ad.ActivityShoppingListDashboardBinding
import com.cyvodex.ad.DensityUtils
import com.cyvodex.ad.Event
import androidx.core.view.ViewCompat
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dagger.hilt.android.AndroidEntryPoint
import com.cyvodex.ad.ScrollableContent
import com.cyvodex.ad.ShoppingListDashboardAdapter
import com.cyvodex.ad.ShoppingListEntry
import androidx.core.view.WindowInsetsCompat

/**
 * Hilt entry point, needed for the injected view model; as a DismissListener it reloads the list
 * when the share fragment reports dismissal.
 */
@AndroidEntryPoint
class ShoppingListDashboardActivity : DashboardActivityBase(),ScrollableContent, ShareShoppingListFragment.DismissListener {


    /**
     * Builds an explicit intent that carries the optional start location under START_LOCATION_KEY;
     * a null location is still put as an extra.
     */
    companion object Launcher {
            const val START_LOCATION_KEY = "START_LOCATION_KEY"
        fun start(context: Context, startLocation: ShoppingListDashboardStartLocation?) {
            Intent(context, ShoppingListDashboardActivity::class.java).apply {
                putExtra(START_LOCATION_KEY, startLocation)
                context.startActivity(this)
            }
        }
    }

    // An entry with id 0 has not been stored yet
    private fun isNewEntry(listEntry: ShoppingListEntry?): Boolean = listEntry != null && listEntry.id == 0L

    /**
     * Dispatches on the event's type tag and casts to the matching subclass, so a tag paired with
     * the wrong subclass throws ClassCastException and any other tag throws
     * IllegalArgumentException.
     */
    private fun handleNavEvent(navEvent: NavEvent) {
        when (navEvent.type){
            NavEvent.NavType.SHOW_DELETE_CONFIRM ->  showDeleteDialog((navEvent as NavEvent.ShowDeleteConfirmEvent).listEntry)
            NavEvent.NavType.SHOW_SHARING_FORM -> (navEvent as NavEvent.ShowSharingFormEvent).let { rxEvent -> showShareDialog(rxEvent.sharedListId, rxEvent.wasSharedBefore) }
            NavEvent.NavType.SHOW_RENAME -> showRenameForm((navEvent as NavEvent.ShowRenameEvent).listEntry)
            // Opens the details screen for the tapped list's id, passing false as the second flag.
            NavEvent.NavType.SHOW_DETAILS -> (navEvent as NavEvent.ShowDetailsEvent).let { rxEvent -> ShoppingListActivity.start(this, rxEvent.listEntry.id, false) }
            else -> throw IllegalArgumentException()
        }
    }


    /**
     * Reloads the entries once the share fragment closes.
     */
    override fun onDismissed() {
        viewModel.refreshList(false)
    }

    private val viewModel: ShoppingListDashboardViewModel by viewModels()
    private lateinit var binding: ActivityShoppingListDashboardBinding
    /**
     * Bound to the main looper so the delayed keyboard request in showEditForm runs on the UI
     * thread.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())

    private lateinit var adapter: ShoppingListDashboardAdapter



    /**
     * Gives ScrollableContent callers the list RecyclerView.
     */
    override fun getScrollableView(): View = binding.shoppingList

    /**
     * While the form is visible, back only closes it; a second press leaves the activity.
     */
    override fun onBackPressed() {
        if(binding.formContainer.visibility == View.VISIBLE) closeForm()
        else super.onBackPressed()
    }

    /**
     * The adapter must be created before registerObservers, because handleUiState calls
     * adapter.submitList and the lateinit adapter would throw if a state arrived first.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityShoppingListDashboardBinding.inflate(layoutInflater)
        setContentView(binding.root)
        Extensions.enableEdgeToEdge(this, android.R.id.content)

        // Each insets listener returns the insets unchanged, so dispatch to other views continues.
        ViewCompat.setOnApplyWindowInsetsListener(binding.fabShoppingList) { v, insets ->
            applyBottomMarginInsets(v, insets)
        }
        ViewCompat.setOnApplyWindowInsetsListener(binding.shoppingList) { v, insets ->
            applyPaddingInsets(v, insets)
        }
        ViewCompat.setOnApplyWindowInsetsListener(binding.formContainer) { v, insets ->
            applyImePaddingInsets(v, insets)
        }

        Extensions.configureToolbar(this, binding.toolbar, getString(R.string.Ia), R.drawable.D0, null) { onBackPressed() }
        adapter = ShoppingListDashboardAdapter(viewModel)
        val layoutManager = LinearLayoutManager(this)
        val divider = DividerItemDecoration(this, layoutManager.orientation)
        binding.shoppingList.layoutManager = layoutManager
        binding.shoppingList.addItemDecoration(divider)
        binding.shoppingList.adapter = adapter
        this.setupToolbar()

        this.setupTexts()

        binding.fabShoppingList.setOnClickListener(::onAddClicked)
        binding.closeButton.setOnClickListener(::onCloseClicked)
        // Pull-to-refresh gestures are off; the widget only serves as the loading spinner through
        // isRefreshing.
        binding.swipeRefresh.isEnabled = false
        registerObservers()
    }

    /**
     * Sets rather than adds the margin, so repeated dispatch never accumulates; for example a 48px
     * bar plus 16dp at density 2 (32px) gives an 80px margin. The cast requires a parent that
     * supplies MarginLayoutParams.
     */
    private fun applyBottomMarginInsets(v: android.view.View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        val lp = v.layoutParams as ViewGroup.MarginLayoutParams
        lp.bottomMargin = DensityUtils.dpToPx(16) + systemInsets.bottom
        v.layoutParams = lp
        return insets
    }

    private fun applyPaddingInsets(v: android.view.View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        // Bottom padding is replaced by the system bar inset, so the last row can scroll clear of
        // the navigation bar.
        v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, systemInsets.bottom)
        return insets
    }

    private fun applyImePaddingInsets(v: android.view.View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Combining systemBars with ime takes the larger value per side, so with a 48px bar and an
        // 800px keyboard the bottom padding becomes 800px plus 8dp.
        val systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime())
        v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, systemInsets.bottom + DensityUtils.dpToPx(8))
        return insets
    }

    private fun onAddClicked(v: View) {
        this.showEditForm(false, null)
    }

    private fun onCloseClicked(v: View) {
        this.closeForm()
    }

    override fun onResume() {
        super.onResume()
        // Both refresh variants run on every resume, the false one first.
        viewModel.refreshList(false)
        viewModel.refreshList(true)
    }

    private fun registerObservers() {

        // Lifecycle-bound observer, so updates stop while the activity is destroyed.
        viewModel.uiState.observe(this, { uiState ->  this.handleUiState(uiState)})

        // The !! throws if the observer ever hands over a null event.
        viewModel.navEvents.observe(this, Event.EventObserver<NavEvent> { navEvent -> this.handleNavEvent(navEvent!!) })
    }

    private fun showSaveError() {
        Toast.makeText(this, R.string.hb, Toast.LENGTH_SHORT).show()
    }

    private fun showDeleteDialog(currentListEntry: ShoppingListEntry) {
        // The default list gets its own message without the name; other lists have their name
        // inserted into the text.
        val message: String = if (currentListEntry.isDefault) {
            getString(R.string.Ya)
        } else {
            getString(R.string.Xa, currentListEntry.name)
        }
        MaterialAlertDialogBuilder(this)
            .setTitle(R.string.ab)
            .setMessage(message)
            .setPositiveButton(R.string.bb) { _: DialogInterface?, _: Int -> deleteListEntry(currentListEntry) }
            .setNegativeButton(R.string.Za, null)
            .show()
    }

    private fun deleteListEntry(currentListEntry: ShoppingListEntry) {
        viewModel.deleteItem(currentListEntry)
    }

    private fun showShareDialog(sharedListId: Long, wasSharedBefore: Boolean) {
        val shareFragment = ShareShoppingListFragment()
        shareFragment.showForList(
            supportFragmentManager, shareFragment.tag, sharedListId, wasSharedBefore
        )
    }

    /**
     * Shared by create and rename; only rename fills the field, so creation relies on closeForm
     * having cleared it.
     */
    private fun showEditForm(isRename: Boolean, currentEntry: ShoppingListEntry?) {
        when(isRename){
            true -> {
                binding.confirmButton.setText(R.string.Xb)
                binding.itemName.setText(currentEntry!!.name)
                // An unsaved entry (id 0) has its text selected on focus so typing replaces it; a
                // stored entry keeps its text with the cursor at the end.
                if (isNewEntry(currentEntry)) {
                    binding.itemName.setSelectAllOnFocus(true)
                } else {
                    binding.itemName.setSelectAllOnFocus(false)
                    binding.itemName.setSelection(binding.itemName.text.length)
                }
            }
            false -> binding.confirmButton.setText(R.string.cb)
        }
        binding.formContainer.visibility = View.VISIBLE
        binding.fabShoppingList.visibility = View.GONE
        DensityUtils.setVisibility(binding.inputLayout, View.VISIBLE)
        // Give the form time to appear before requesting the keyboard
        handler.postDelayed({ focusItemName() }, 300)
        // The listener is replaced on every open, so it always uses this call's isRename and
        // entry; a new list's name is read at click time.
        binding.confirmButton.setOnClickListener { v: View? ->
            when (isRename) {
                true -> renameList(currentEntry!!)
                else -> saveNewList(binding.itemName.text.toString())
            }
        }
    }

    private fun focusItemName() {
        Extensions.showKeyboard(binding.itemName)
    }

    private fun showRenameError() {
        Toast.makeText(this, R.string.hb, Toast.LENGTH_SHORT).show()
    }

    private fun showRenameForm(currentListEntry: ShoppingListEntry) {
        showEditForm(true, currentListEntry)
    }

    /**
     * For example, one entry while not loading shows all three tutorial views and hides the
     * overlay; zero entries while loading hides both, and the spinner runs instead.
     */
    private fun handleUiState(uiState: ShoppingListDashboardViewModel.UiState) {
        adapter.submitList(uiState.entries)
        val entriesCount = uiState.entries.size
        // Tutorial hints are shown only while exactly one list exists
        val showTutorial = entriesCount == 1 && !uiState.isLoading
        binding.emptyListOverlay.visibility = if (uiState.entries.isEmpty() && !uiState.isLoading) View.VISIBLE else View.GONE
        binding.tutorialText.visibility = if (showTutorial) View.VISIBLE else View.GONE
        binding.clickTutorialText.visibility = if (showTutorial) View.VISIBLE else View.GONE
        binding.clickTutorialImage.visibility = if (showTutorial) View.VISIBLE else View.GONE
        // The add button is hidden while loading or while the form is open.
        binding.fabShoppingList.visibility = if (uiState.isLoading || binding.formContainer.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        binding.swipeRefresh.isRefreshing = uiState.isLoading
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.let { actionBar ->
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setHomeButtonEnabled(true)
            // Calls finish() directly, so unlike a back press it does not close an open form
            // first.
            binding.toolbar.setNavigationOnClickListener { v: View? -> finishActivity(v) }
            val upArrow = binding.toolbar.navigationIcon
            // The !! throws if the toolbar has no navigation icon; the tint follows
            // colorOnBackground so the arrow matches the theme.
            upArrow!!.setTint(Extensions.resolveColorAttr(this, com.google.android.material.R.attr.colorOnBackground, TypedValue(), true))
        }
    }

    private fun finishActivity(v: View?) {
        finish()
    }

    /**
     * The background span starts right after the newline and covers the secondary text with its
     * padding spaces; with a main text of "Abc\n" (length 4) and a secondary text of " Xy "
     * (length 4), the span runs from 4 to 8.
     */
    private fun setupTexts() {
        val mainText: String = getString(R.string.rc) + "\n"
        val secondaryText = " " + getString(R.string.sc) + " "
        val fullText = mainText + secondaryText
        val spannable = SpannableString(fullText)
        spannable.setSpan(
            BackgroundColorSpan(resources.getColor(R.color.e1)),
            mainText.length,
            fullText.length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        binding.tutorialText.text = spannable
        // The string resource holds markup that Html.fromHtml turns into styled text.
        binding.clickTutorialText.text = Html.fromHtml(getString(R.string.Ta))
    }

    /**
     * The form closes only when the view model accepts the name; otherwise it stays open with a
     * toast.
     */
    private fun saveNewList(name: String) {
        if (viewModel.createList(name)) {
            closeForm()
        } else {
            showSaveError()
        }
    }

    private fun renameList(currentEntry: ShoppingListEntry) {
        val newName = binding.itemName.text.toString()
        // The new name is read from the field at click time, not when the form opened.
        if (viewModel.renameItem(currentEntry, newName)) {
            closeForm()
        } else showRenameError()
    }

    /**
     * Clearing the field means the next create form starts empty; the button is shown even if a
     * later state update hides it again while loading.
     */
    private fun closeForm() {
        Extensions.hideKeyboard(this)
        binding.formContainer.visibility = View.GONE
        binding.fabShoppingList.visibility = View.VISIBLE
        binding.itemName.text.clear()
        DensityUtils.setVisibility(binding.inputLayout, View.GONE)
    }
}
