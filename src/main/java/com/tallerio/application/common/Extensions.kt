/*
 * Small Android UI helpers for window and status-bar setup, toolbars, insets, the soft keyboard,
 * dialogs, toasts and in-app reviews, plus resource lookups, version-aware Bundle and Intent
 * reads, view-state saving, string tests, unit conversion, safe navigation and lifecycle-bound
 * flow collection. Each function stands alone and shares no state with the others. The one chain
 * runs from the Activity toolbar helper into the private setupActionBar, which attaches the
 * toolbar as the support action bar.
 */
@file:JvmName("ExtensionsKt")

package com.tallerio.application.common

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.SparseArray
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.BundleCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.children
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.tallerio.application.R
import java.io.Serializable
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import timber.log.Timber

fun Activity.setStatusBarColor(@ColorRes color: Int) {
    // A null theme means the colour comes from the resources alone, not from any theme attribute.
    window.statusBarColor = ResourcesCompat.getColor(resources, color, null)
}

fun Activity.hideSystemBars() {
    // Bars are hidden only when the content view is found; otherwise nothing happens.
    window.decorView.findViewById<View>(android.R.id.content)?.let {
        WindowCompat.getInsetsController(window, it).hide(WindowInsetsCompat.Type.systemBars())
    }
}

fun AppCompatActivity.setupToolbar(
    toolbar: Toolbar,
    title: String? = null,
    @DrawableRes navIcon: Int? = R.drawable.D0,
    @StringRes subtitle: Int? = null,
    onNavigate: (() -> Unit)? = null
) {
    // The lambda is wrapped into a click listener only when it is given, so a null onNavigate
    // leaves the up button hidden.
    setupActionBar(
        activity = this,
        toolbar = toolbar,
        title = title,
        navIcon = navIcon,
        subtitle = subtitle,
        listener = onNavigate?.let { callback -> View.OnClickListener { callback() } }
    )
}

/**
 * Unlike the Activity version, this only configures the toolbar and never installs it as the
 * action bar. A null title clears it, and a null navIcon keeps the current icon.
 */
fun Fragment.setupToolbar(
    toolbar: Toolbar,
    title: String? = null,
    @DrawableRes navIcon: Int? = R.drawable.D0,
    onNavigate: ((View) -> Unit)? = null
) {
    toolbar.title = title
    navIcon?.let { toolbar.setNavigationIcon(it) }
    onNavigate?.let { callback -> toolbar.setNavigationOnClickListener { callback(it) } }
}

private fun setupActionBar(
    activity: AppCompatActivity,
    toolbar: Toolbar,
    title: String? = null,
    @DrawableRes navIcon: Int? = R.drawable.D0,
    @StringRes subtitle: Int?,
    listener: View.OnClickListener? = null
) {
    // This must run first, because supportActionBar below is the wrapper built for this toolbar.
    activity.setSupportActionBar(toolbar)

    activity.supportActionBar?.apply {
        // A null title becomes an empty string, so the toolbar shows no title text.
        setTitle(title ?: "")
        navIcon?.let { setHomeAsUpIndicator(it) }
        // The up arrow shows only when there is a navigation listener.
        setDisplayHomeAsUpEnabled(listener != null)
        subtitle?.let { setSubtitle(it) }
    }

    if (listener != null) {
        toolbar.setNavigationOnClickListener(listener)
    }
}

fun Activity.applyWindowInsets(@IdRes viewId: Int = android.R.id.content) {
    // With this off, the decor view stops padding for the system bars, so the listener below must
    // do it.
    WindowCompat.setDecorFitsSystemWindows(window, false)

    // Only status-bar insets are read, so navigation-bar space is not reserved. With a 24px status
    // bar, the view gets a top padding of 24px.
    ViewCompat.setOnApplyWindowInsetsListener(findViewById(viewId)) { view, insets ->
        val bars = insets.getInsets(
            WindowInsetsCompat.Type.statusBars()
        )

        // This overwrites the view's own top, left and right padding and keeps its bottom padding.
        view.updatePadding(
            top = bars.top,
            left = bars.left,
            right = bars.right
        )

        // The insets are returned unconsumed, so child views still receive them.
        insets
    }
}

fun AppCompatActivity.requestInAppReview() {
    val manager = ReviewManagerFactory.create(this)
    val requestFlow = manager.requestReviewFlow()
    // The review is launched only after the request task succeeds. A failed request is only
    // logged.
    requestFlow.addOnCompleteListener { request ->
        if (request.isSuccessful) {
            val reviewInfo = request.result
            val flow = manager.launchReviewFlow(this, reviewInfo)
            // This runs on completion whatever the user did, so it only logs.
            flow.addOnCompleteListener { Timber.i("In-app review flow completed") }
        } else {
            Timber.d("In-app review cannot be handled")
        }
    }
}

fun View.showKeyboard() {
    // Focus is taken first so the input method has a view to attach to.
    requestFocus()
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

fun Activity.hideKeyboard() {
    // The focused view's window, or the decor view's when nothing has focus.
    val view = currentFocus ?: window.decorView
    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .hideSoftInputFromWindow(view.windowToken, 0)
}

fun Activity.showConfirmDialog(onPositiveButtonClick: () -> Unit) {
    // The positive button runs the callback, and the negative button has no listener, so it only
    // dismisses.
    MaterialAlertDialogBuilder(this)
        .setTitle(R.string.w0)
        .setMessage(R.string.z0)
        .setPositiveButton(R.string.y0) { _, _ -> onPositiveButtonClick() }
        .setNegativeButton(R.string.x0, null)
        .create()
        .show()
}

fun Activity.showToast(messageRes: Int, duration: Int = Toast.LENGTH_SHORT) =
    Toast.makeText(this, messageRes, duration).show()

fun Activity.showToast(message: String, duration: Int = Toast.LENGTH_SHORT) =
    Toast.makeText(this, message, duration).show()

/**
 * requireContext throws if the fragment is not attached.
 */
fun Fragment.showToast(messageRes: Int, duration: Int = Toast.LENGTH_SHORT) =
    Toast.makeText(requireContext(), messageRes, duration).show()

fun Fragment.showToast(message: String, duration: Int = Toast.LENGTH_SHORT) =
    Toast.makeText(requireContext(), message, duration).show()

fun Context.openUri(uri: Uri) {
    val intent = Intent(Intent.ACTION_VIEW, uri)

    try {
        // Any failure, such as no app handling ACTION_VIEW for the URI, is reported to Crashlytics
        // and is not rethrown.
        startActivity(intent)
    } catch (cause: Exception) {
        FirebaseCrashlytics.getInstance().recordException(cause)
    }
}

fun Activity.getDrawableCompat(id: Int) = ContextCompat.getDrawable(this, id)

fun Fragment.getDrawableCompat(id: Int) =
    ContextCompat.getDrawable(requireContext(), id)

fun Activity.getColorCompat(@ColorRes id: Int) = ContextCompat.getColor(this, id)

fun Context.getColorCompat(@ColorRes id: Int) = ContextCompat.getColor(this, id)

fun Fragment.getColorCompat(@ColorRes id: Int) = ContextCompat.getColor(requireContext(), id)

/**
 * The result of resolveAttribute is ignored, so an unknown attribute returns whatever data the
 * TypedValue holds, which is 0 for a fresh one.
 */
@ColorInt
fun Context.resolveThemeColor(
    @AttrRes attr: Int,
    typedValue: TypedValue = TypedValue(),
    resolveRefs: Boolean = true
): Int = theme.resolveAttribute(attr, typedValue, resolveRefs).let { typedValue.data }

inline fun <reified T : Parcelable> Bundle.getParcelableCompat(key: String): T? =
    BundleCompat.getParcelable(this, key, T::class.java)

inline fun <reified T : Serializable> Bundle.getSerializableCompat(key: String): T? =
    if (Build.VERSION.SDK_INT >= 33) {
        getSerializable(key, T::class.java)
    } else {
        // T is reified, so this cast is checked and throws ClassCastException when the stored
        // value is not a T.
        @Suppress("DEPRECATION") getSerializable(key) as T?
    }

inline fun <reified T : Parcelable> Bundle.getSparseParcelableArrayCompat(key: String): SparseArray<T>? =
    BundleCompat.getSparseParcelableArray(this, key, T::class.java)

inline fun <reified T : Serializable> Intent.getSerializableExtraCompat(key: String): T? =
    if (Build.VERSION.SDK_INT >= 33) {
        getSerializableExtra(key, T::class.java)
    } else {
        @Suppress("DEPRECATION") getSerializableExtra(key) as T?
    }

fun ViewGroup.restoreChildStates(childViewStates: SparseArray<Parcelable>) {
    // Every child reads from the same array, keyed by view ID, so only children with IDs get their
    // state back.
    children.forEach { it.restoreHierarchyState(childViewStates) }
}

/**
 * The container's own state is not saved, only its children's hierarchies.
 */
fun ViewGroup.saveChildStates(): SparseArray<Parcelable> {
    val childViewStates = SparseArray<Parcelable>()
    children.forEach { it.saveHierarchyState(childViewStates) }

    return childViewStates
}

/**
 * A blank argument gives false, whereas plain contains("") would give true; "abc" with " " gives
 * false.
 */
fun String.containsIfNotBlank(other: String): Boolean =
    if (other.isBlank()) false else contains(other)

fun String.startsWithIfNotBlank(other: String): Boolean =
    if (other.isBlank()) false else startsWith(other)

/**
 * Metres to kilometres: 1500 gives 1.5f.
 */
fun Long.toKilometers(): Float = this / 1000f

/**
 * For example, 1500 gives 1.5f.
 */
fun millisToSeconds(millis: Long) = millis.toFloat() / 1000

/**
 * If the layout was not refreshing, it goes true then false. Setting an unchanged value would not
 * redraw, which is why the true step comes first.
 */
fun SwipeRefreshLayout.restoreRefreshOnAttach() {
    addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(view: View) {
            // Toggle to re-apply the current refreshing state
            val isRefreshing = isRefreshing
            this@restoreRefreshOnAttach.isRefreshing = true
            this@restoreRefreshOnAttach.isRefreshing = isRefreshing
        }

        override fun onViewDetachedFromWindow(view: View) = Unit
    })
}

/**
 * A missing or null value throws IllegalArgumentException naming the key. T is not reified, so a
 * wrong type fails only where the value is used.
 */
fun <T> SavedStateHandle.requireValue(key: String): T =
    requireNotNull(this[key]) { "Value for key: $key cannot be null" }

fun NavController.navigateSafely(directions: NavDirections) {
    // An exception from navigate, such as an action unknown to the current destination, is logged
    // and swallowed, so no navigation happens.
    try {
        navigate(directions)
    } catch (exception: Exception) {
        Timber.e(exception)
    }
}

/**
 * Collection pauses when the lifecycle drops below minActiveState and restarts from the upstream
 * when it returns. The Job ends with lifecycleScope or can be cancelled earlier.
 */
inline fun <T> Flow<T>.observeWithLifecycle(
    lifecycleOwner: LifecycleOwner,
    minActiveState: Lifecycle.State = Lifecycle.State.STARTED,
    crossinline action: suspend (T) -> Unit
): Job = lifecycleOwner.lifecycleScope.launch {
    flowWithLifecycle(
        lifecycle = lifecycleOwner.lifecycle,
        minActiveState = minActiveState
    ).collect { action(it) }
}
