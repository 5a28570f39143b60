/*
 * Shows one loyalty card passed in through fragment arguments, draws its barcode, and lets the
 * user edit, rescan or delete it. onViewCreated reads the card from the arguments, then sets up
 * the toolbar, the view visibilities, the logo and color, and the click and view-model listeners.
 * Saving and deleting go to the activity-scoped SingleCardViewModel. Its CardRemoved event sets
 * the views back to their non-edit visibility. The barcode is drawn only after the first layout
 * pass, because its bitmap takes the size of view c.
 */
package com.tallerio.application.view.loyaltycard.singleCard

import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Toast
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.activityViewModels
import com.bumptech.glide.Glide
import com.google.zxing.BarcodeFormat
import com.google.zxing.WriterException
import com.tallerio.application.R
import com.tallerio.application.api.LoyaltyCardDefinition
import com.tallerio.application.common.AppAnalytics
import com.tallerio.application.common.getThemeColor
import com.tallerio.application.common.hideKeyboard
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import androidx.core.graphics.drawable.DrawableCompat
import com.cyvodex.ad.ImageUrls
import com.cyvodex.ad.TallerioModule
import com.journeyapps.barcodescanner.BarcodeEncoder
import dagger.hilt.android.AndroidEntryPoint
import androidx.core.content.res.ResourcesCompat
import com.cyvodex.ad.ScanCardContract
import com.cyvodex.ad.SingleCardBinding
import androidx.core.view.ViewCompat
import androidx.lifecycle.Observer
import androidx.activity.result.ActivityResultLauncher
import androidx.core.view.WindowInsetsCompat

/**
 * Fragment showing a single loyalty card, with editing and removal
 */
@AndroidEntryPoint
class SingleCardFragment : HiltSingleCardFragment() {
    /**
     * Argument keys: a parcelable card under CARD_DEFINITION_KEY, which must be present, plus two
     * optional booleans that default to false.
     */
    companion object {
        const val CARD_DEFINITION_KEY = "KEY_CARD_DEFINITION"
        const val START_IN_EDIT_MODE_KEY = "KEY_START_IN_EDIT_MODE"
        const val HIDE_DELETE_KEY = "KEY_HIDE_DELETE"
    }

    /**
     * Set in onCreateView and cleared in onDestroyView, so the binding getter throws outside that
     * window.
     */
    private var _binding: SingleCardBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    val binding get() = _binding!!

    /**
     * Assigned in onViewCreated, which runs before onResume. Both onResume and every handler
     * depend on that order.
     */
    private lateinit var card : LoyaltyCardDefinition

    /**
     * Scoped to the host activity, so the fragment shares this view model with the activity and
     * other fragments.
     */
    private val viewModel : SingleCardViewModel by activityViewModels()

    /**
     * Registered in a field initializer because AndroidX requires result launchers to be
     * registered before the fragment is started. Results arrive in onScanResult.
     */
    private val editLauncher : ActivityResultLauncher<LoyaltyCardDefinition> =
            registerForActivityResult(ScanCardContract(), ::onScanResult)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = SingleCardBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // The same argument as in onViewCreated picks the analytics event: edit when true, shown
        // otherwise. It fires again on every resume.
        if (arguments?.getBoolean(START_IN_EDIT_MODE_KEY, false) == true) {
            AppAnalytics.trackCardEditEvent(card)
        } else {
            AppAnalytics.trackCardShownEvent(card)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewCompat.setOnApplyWindowInsetsListener(binding.n, ::applyWindowInsets)

        // A missing card argument makes the view unusable, so it fails fast with
        // IllegalArgumentException.
        card = requireArguments().getParcelable(CARD_DEFINITION_KEY)
                ?: throw IllegalArgumentException()
        val startInEditMode =
                requireArguments().getBoolean(START_IN_EDIT_MODE_KEY, false)

        setupToolbar(requireArguments().getBoolean(HIDE_DELETE_KEY, false))

        // Set the name for custom cards
        if (card.isOther)
            binding.o.setText(card.name)


        // Generate the barcode once the layout has been measured
        binding.l.viewTreeObserver.
                addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // The listener is removed only once the card has a number. With a null
                        // number it stays attached and checks again on every later layout pass.
                        card.number?.also {
                            binding.l.viewTreeObserver.removeOnGlobalLayoutListener(this)
                            showBarcode()
                        }
                    }
                })
        if (startInEditMode) {
            AppAnalytics.trackCardManualEntryClicked(card)
        } else {
            AppAnalytics.trackCardShown(card)
        }
        // Visibility of j changes only when the card names a store and the store map is non-empty.
        // Otherwise j keeps its layout default.
        if (card.storeName != null && TallerioModule.instance.stores.isNotEmpty()) {
            binding.j.visibility = if (TallerioModule.instance.stores
                            [card.storeName] != null) View.VISIBLE else View.INVISIBLE
        }

        if (startInEditMode) {
            enterEditMode()
        } else {
            // A screenBrightness of 1f asks for full brightness for this window while the card is
            // shown outside edit mode.
            val layout = requireActivity().window.attributes
            layout.screenBrightness = 1f
            requireActivity().window.attributes = layout
        }

        binding.p.visibility = if (card.isOther) View.VISIBLE else View.GONE

        // The logo comes from the URL built for card.imageName and is loaded into view e.
        Glide.with(this).load(ImageUrls.forName(card.imageName)).
            into(binding.e)
        try {
            // Color.parseColor throws on unparseable input. For example, "#FF0000" gives red,
            // while "blue-ish" falls back to gray.
            binding.e.setBackgroundColor(Color.parseColor(card.cardColor))
        } catch (e: Exception) {
            binding.e.setBackgroundColor(Color.GRAY)
        }


        setClickListeners()
        observeViewModel()
    }

    private fun addCardFromStore() {
        val storeName = TallerioModule.instance.stores[card.storeName]
        // The store is opened only when the map has an entry for the card's storeName. Otherwise
        // the click does nothing.
        if (storeName != null) {
            AppAnalytics.trackCardsJumpToTallerio(card)
            viewModel.openStore(card)
        }
    }

    private fun enterEditMode() {
        // Display edit fields and actions, hide barcode and store button
        binding.k.visibility = View.VISIBLE
        binding.l.visibility = View.INVISIBLE
        binding.j.visibility = View.INVISIBLE
        // Display keyboard
        binding.f.requestFocus()
        // The synthetic DPAD_CENTER key-up is sent after focus is requested, so it reaches the
        // focused view f.
        binding.f.onKeyUp(KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER))
        // Puts the cursor after any existing text.
        binding.f.setSelection(binding.f.text.length)

    }

    private fun onScanResult(resultData: ScanCardContract.ScanResult) {
        // resultData.card is nullable. When it is null, the safe call passes null to setText.
        binding.f.setText(resultData.card?.number)
    }

    private fun showBarcode() {
        val barcodeEncoder = BarcodeEncoder()
        // valueOf is case-sensitive and throws on unknown names. "QR_CODE" maps to QR_CODE, while
        // "qr_code" or an invalid name falls back to CODE_128.
        val barcodeType = try {
            BarcodeFormat.valueOf(card.barcodeType)
        } catch(e: Exception) { BarcodeFormat.CODE_128 }
        try {
            // The bitmap takes c's measured size, which is why onViewCreated defers this until
            // layout. An encoding failure is only logged, and the previous image stays.
            val bitmap = barcodeEncoder.encodeBitmap(card.number, barcodeType,
                binding.c.width, binding.c.height)
            binding.c.setImageBitmap(bitmap)
        } catch (e: WriterException) {
            e.printStackTrace()
        }
        // Writes card.number into both f and d, so after a save they show the trimmed number.
        binding.f.setText(card.number)
        binding.d.setText(card.number)
    }

    private fun applyWindowInsets(v: View, insets: WindowInsetsCompat):
            WindowInsetsCompat {
        // The bottom of the first inset type becomes padding
        val statusBar = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        // The system-bar inset's bottom goes to padding, and the IME inset's bottom goes to the
        // bottom margin. This assumes v sits in a CoordinatorLayout, or the cast throws.
        val navigationBar = insets.getInsets(WindowInsetsCompat.Type.ime())
        v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, statusBar.bottom)
        // The bottom of the second inset type becomes the bottom margin
        val placeholderParams = v.layoutParams as CoordinatorLayout.LayoutParams
        placeholderParams.setMargins(
                placeholderParams.leftMargin,
                placeholderParams.topMargin,
                placeholderParams.rightMargin,
                navigationBar.bottom)
        v.layoutParams = placeholderParams
        // The insets are returned unconsumed, so children still receive them.
        return insets
    }

    private fun observeViewModel() {
        val valuesObserver = Observer<SingleCardViewModel.SingleCardEvent?> { cardState ->
            cardState.let { handleViewState(cardState) }
        }
        viewModel.events.observe(viewLifecycleOwner, valuesObserver)
    }

    private fun handleViewState(cardState: SingleCardViewModel.SingleCardEvent?) {
        // Only CardRemoved is acted on. Any other event, or null, leaves the views unchanged.
        if (cardState == SingleCardViewModel.SingleCardEvent.CardRemoved) {
            binding.k.visibility = View.INVISIBLE
            binding.l.visibility = View.VISIBLE
            if (card.storeName != null && TallerioModule.instance.stores.isNotEmpty()) {
                binding.j.visibility = if (TallerioModule.instance.stores
                                [card.storeName] != null) View.VISIBLE else View.INVISIBLE
            }
        }
    }

    private fun saveCardDefinition() {
        // The trimmed text is stored on card before validation. The number is checked first, and
        // the name only for isOther cards. Each failed check shows a toast and stops before the
        // view model is called.
        card.number = binding.f.text.toString().trim()
        if (card.number.isEmpty()) {
            Toast.makeText(requireContext(),
                    R.string.g1,
                    Toast.LENGTH_SHORT).show()
            return
        }
        if (card.isOther) {
            card.name = binding.o.text.toString().trim()
            if (card.name.isEmpty()) {
                Toast.makeText(requireContext(), R.string.h1, Toast.LENGTH_SHORT).show()
                return
            }
        }
        binding.o.setText(card.name)
        // The barcode is redrawn with the new number before the card goes to the view model.
        showBarcode()
        viewModel.addCard(card)
        requireActivity().hideKeyboard()
    }

    private fun setClickListeners() {
        binding.m.setOnClickListener { v -> onSaveButtonClick(v) }
        binding.j.setOnClickListener { v -> onStoreButtonClick(v) }
        binding.b.setOnClickListener { v -> onScanButtonClick(v) }
    }

    private fun onSaveButtonClick(view: View) {
        saveCardDefinition()
    }

    private fun onStoreButtonClick(view: View) {
        addCardFromStore()
    }

    private fun onScanButtonClick(view: View) {
        editLauncher.launch(card)
    }

    private fun setupToolbar(hideDelete: Boolean) {
        setHasOptionsMenu(true)
        val darkMode = requireContext()
        // The tint color comes from the theme's colorOnSurface attribute, resolved against the
        // fragment's context, and is applied to the navigation icon and both menu icons.
        val iconsColor = darkMode.getThemeColor(com.google.android.material.R.attr.colorOnSurface)
        binding.s.inflateMenu(R.menu.h)
        // The item with id ac is hidden when HIDE_DELETE_KEY is true.
        binding.s.menu.findItem(R.id.ac)?.isVisible = !hideDelete
        binding.s.navigationIcon = ResourcesCompat.getDrawable(resources, R.drawable.D0, null)
        binding.s.navigationIcon?.setTint(iconsColor)
        binding.s.setNavigationOnClickListener { v -> onNavigateUp(v) }
        binding.s.menu.findItem(R.id.bc)?.
              icon?.also { DrawableCompat.setTint(it, iconsColor) }
        binding.s.menu.findItem(R.id.ac)?.
                icon?.also { DrawableCompat.setTint(it, iconsColor) }
        binding.s.title = card.name
        binding.s.setOnMenuItemClickListener { menuItem -> onMenuItemClick(menuItem) }
    }
    private fun onNavigateUp(view: View) {
        // Up navigation goes through the back dispatcher, so registered back callbacks still run.
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    private fun onMenuItemClick(item: MenuItem): Boolean {
        // Returns true for the two known items and false otherwise, so the click can go on to
        // other handlers.
        when (item.itemId) {
            R.id.bc -> {
                AppAnalytics.trackCardEditClicked(card)
                enterEditMode()
                AppAnalytics.trackCardEditEvent(card)
            }
            R.id.ac -> {
                // Deletion happens only through the positive button. The negative button has no
                // listener and just dismisses the dialog.
                MaterialAlertDialogBuilder(requireContext())
                        .setTitle(R.string.p0)
                        .setMessage(R.string.n0)
                        .setPositiveButton(R.string.o0) {
                            dialog, which -> onDeleteConfirmed(dialog, which)
                        }
                        .setNegativeButton(R.string.m0, null)
                        .show()
            }
            else -> {
                return false
            }
        }
        return true
    }

    private fun onDeleteConfirmed(dialog: DialogInterface, which: Int) {
        // The view model answers with CardRemoved, which handleViewState turns into the visibility
        // reset.
        viewModel.removeCard(card)
    }

}
