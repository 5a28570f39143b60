/*
 * Lets the user set their location either by picking a place on an autocomplete screen or by
 * automatic detection, which first needs a location permission. Taps on the field or its text
 * launch the picker, and a successful result goes to the view model. The automatic button asks the
 * view model to detect right away if fine or coarse access is already granted; otherwise it
 * requests both, and if both are denied it shows a dialog that leads to the app's settings. View
 * model state fills the address text and toggles two progress overlays, while one-off events
 * either close the host activity or show a toast.
 */
package com.tallerio.application.view.localization

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import com.google.android.gms.tasks.CancellationTokenSource
import com.tallerio.application.R
import com.tallerio.application.common.AppAnalytics
import com.tallerio.application.common.observeWithLifecycle
import com.tallerio.application.view.localization.SetLocationViewModel.ViewEvent
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.cyvodex.ad.LocationPromptBinding
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

@AndroidEntryPoint
class SetLocationFragment : SetLocationFragmentBase() {

    private var _binding: LocationPromptBinding? = null

    /**
     * Throws if read before onCreateView or after onDestroyView; observers are bound to
     * viewLifecycleOwner, so they stop before the binding is cleared.
     */
    private val binding: LocationPromptBinding
        get() = _binding!!

    private val viewModel: SetLocationViewModel by viewModels()

    private var cancellationTokenSource: CancellationTokenSource? = null

    /**
     * Both launchers are registered as property initializers, because the Activity Result API
     * requires registration before the fragment reaches STARTED.
     */
    private val localizationPickerLauncher = registerForActivityResult(PlaceAutocompleteContract()) { result -> onLocalizationResult(result) }
    private val permissionsLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { results -> onPermissionResult(results) }

    /**
     * The view model is created lazily on first access here, so this must only be called once the
     * fragment is attached.
     */
    fun setShouldClose(shouldClose: Boolean) {
        viewModel.automaticLocationRequested = shouldClose
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppAnalytics.trackLocationSetViewOpened()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = LocationPromptBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onDestroy() {
        cancellationTokenSource?.cancel()
        super.onDestroy()
    }

    override fun onDestroyView() {
        // The fragment instance can outlive its view, for example on the back stack, so the
        // binding is dropped to avoid holding destroyed views.
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.locationInputLayout.setOnClickListener(this@SetLocationFragment::onLocalizationFieldClick)
        binding.locationText.setOnClickListener(this@SetLocationFragment::onLocationTextClick)
        binding.buttonSetLocationAutomatically.setOnClickListener(this@SetLocationFragment::onLocationButtonClick)
        binding.locationInputLayout.setEndIconOnClickListener(this@SetLocationFragment::onEndIconClick)
        binding.searchingCancelButton.setOnClickListener(this@SetLocationFragment::onSecondaryButtonClick)

        registerObservers()
    }

    private fun onEndIconClick(view: View) {
        viewModel.clearLocation()
    }

    private fun onSecondaryButtonClick(view: View) {
        viewModel.cancelLocationRequests()
    }

    private fun registerObservers() {
        // Collected only while the view is at least STARTED; each emission redraws the whole
        // state, and a null location clears the text field.
        viewModel.viewState.observeWithLifecycle(
            this@SetLocationFragment.viewLifecycleOwner,
            Lifecycle.State.STARTED
        ) { viewState ->
            binding.locationText.setText(viewState.currentLocalization?.fullAddress)

            if (viewState.isAutomaticLocalizationInProgress) {
                binding.automaticLocalizationProgressOverlay.visibility = View.VISIBLE
            } else {
                binding.automaticLocalizationProgressOverlay.visibility = View.GONE
            }
            if (viewState.isLoading) {
                binding.generalInProgressOverlay.visibility = View.VISIBLE
            } else {
                binding.generalInProgressOverlay.visibility = View.GONE
            }

        }

        viewModel.viewEvents.observeWithLifecycle(
            this@SetLocationFragment.viewLifecycleOwner,
            Lifecycle.State.STARTED
        ) { event ->
            when (event) {
                // The safe cast means nothing happens if the host activity is not a
                // LocationActivity.
                ViewEvent.ShowAutomaticLocationPrompt -> {
                    (requireActivity() as? LocationActivity)?.closeScreen()
                }

                ViewEvent.ShowLocationError -> showToast()
            }
        }
    }

    private fun hasLocationPermission(): Boolean {
        // Either grant is enough, so a user who allows only approximate location can still use
        // automatic detection.
        return ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
    }

    private fun onPermissionResult(permissionsResult: Map<String, Boolean>) {
        when {
            // Fine is checked before coarse, but both branches do the same thing. For example,
            // {fine=false, coarse=true} still starts detection, while {fine=false, coarse=false}
            // or an empty map from a cancelled request falls through to the dialog.
            permissionsResult[Manifest.permission.ACCESS_FINE_LOCATION] == true -> {
                viewModel.detectAutomaticLocation()
            }

            permissionsResult[Manifest.permission.ACCESS_COARSE_LOCATION] == true -> {
                viewModel.detectAutomaticLocation()
            }

            else -> {
                showNotificationPermissionDeniedDialog()
            }
        }
    }

    private fun onLocalizationFieldClick(view: View) {
        localizationPickerLauncher.launch(Unit)
    }

    private fun onLocationTextClick(view: View) {
        localizationPickerLauncher.launch(Unit)
    }

    private fun onLocationButtonClick(view: View) {
        if (hasLocationPermission()) {
            viewModel.detectAutomaticLocation()
        } else {
            // Both permissions are requested together so the system can offer approximate access
            // as a choice.
            permissionsLauncher.launch(
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )
            )
        }
    }

    private fun onLocalizationResult(result: PlaceAutocompleteContract.Result) {
        // Any result other than Success or Error, such as the user backing out, is ignored and the
        // current location stays as it is.
        if (result is PlaceAutocompleteContract.Result.Success) {
            viewModel.onPlaceChanged(result.place)
        } else if (result is PlaceAutocompleteContract.Result.Error) {
            // The failure is only logged; the user sees no message.
            Timber.d(
                "Failed to select localization. Status code: " + result.status.statusCode +
                    ", Status message: " + result.status.statusMessage
            )
        }
    }

    private fun showToast() {
        Toast.makeText(requireContext(), R.string.ga, Toast.LENGTH_SHORT).show()
    }

    private fun openAppSettings(dialog: DialogInterface, which: Int) {
        // Opens this app's system details page so the user can grant the permission by hand.
        // Nothing re-checks the permission on return, so detection only starts when the button is
        // tapped again.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        val uri = Uri.fromParts("package", requireContext().packageName, null)
        intent.data = uri
        startActivity(intent)
    }

    private fun onCancelDialog(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    private fun showNotificationPermissionDeniedDialog() {
        // Function references fit DialogInterface.OnClickListener because both handlers take
        // (dialog, which).
        MaterialAlertDialogBuilder(requireContext())
            .setMessage(R.string.h4)
            .setPositiveButton(R.string.E6, ::openAppSettings)
            .setNegativeButton(R.string.D6, ::onCancelDialog)
            .show()
    }
}
