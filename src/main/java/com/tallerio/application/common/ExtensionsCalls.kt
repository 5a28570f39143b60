/*
 * Static and alias names for extension functions on activities, contexts, fragments, views and
 * other UI types. Each member of the object is @JvmStatic and passes its first argument as the
 * receiver of an extension call, and each top-level function forwards its receiver unchanged.
 * Several names lead to one target: setupToolbar and configureToolbar share a target, and many
 * window names call applyWindowInsets. No member adds logic of its own, except showGlobalToast,
 * which builds and shows its toast itself.
 */
package com.tallerio.application.common

import android.app.Activity
import android.content.Context
import android.util.TypedValue
import android.view.View
import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import android.widget.Toast

/**
 * The extensions of Extensions.kt under the static names its Java-style callers use
 * (Extensions.name(receiver, ...)).
 */
object Extensions {
    @JvmStatic
    fun setupToolbar(
        activity: AppCompatActivity,
        toolbar: Toolbar,
        title: String?,
        @DrawableRes navIcon: Int?,
        @StringRes subtitle: Int?,
        onNavigate: (() -> Unit)?
    ) = activity.setupToolbar(toolbar, title, navIcon, subtitle, onNavigate)

    /**
     * Same target and argument order as setupToolbar, so the two names behave identically.
     */
    @JvmStatic
    fun configureToolbar(
        activity: AppCompatActivity,
        toolbar: Toolbar,
        title: String?,
        @DrawableRes navIcon: Int?,
        @StringRes subtitle: Int?,
        onNavigate: (() -> Unit)?
    ) = activity.setupToolbar(toolbar, title, navIcon, subtitle, onNavigate)

    /**
     * This and the next four members pass viewId unchanged to applyWindowInsets and differ only in
     * name.
     */
    @JvmStatic
    fun applyWindowInsets(activity: Activity, @IdRes viewId: Int) = activity.applyWindowInsets(viewId)

    @JvmStatic
    fun applySystemWindowInsets(activity: Activity, @IdRes viewId: Int) = activity.applyWindowInsets(viewId)

    @JvmStatic
    fun enableEdgeToEdge(activity: Activity, @IdRes viewId: Int) = activity.applyWindowInsets(viewId)

    @JvmStatic
    fun setupWindowInsets(activity: Activity, @IdRes viewId: Int) = activity.applyWindowInsets(viewId)

    @JvmStatic
    fun applyInsets(activity: Activity, @IdRes viewId: Int) = activity.applyWindowInsets(viewId)

    /**
     * Passes no view id, so the activity's applyWindowInsets is called with its other arguments
     * left out.
     */
    @JvmStatic
    fun configureWindow(activity: Activity) = activity.applyWindowInsets()

    @JvmStatic
    fun showKeyboard(view: View) = view.showKeyboard()

    @JvmStatic
    fun showSoftKeyboard(view: View) = view.showKeyboard()

    /**
     * Unlike showKeyboard, which takes the focused view, hiding takes the whole activity.
     */
    @JvmStatic
    fun hideKeyboard(activity: Activity) = activity.hideKeyboard()

    @JvmStatic
    fun hideSoftKeyboard(activity: Activity) = activity.hideKeyboard()

    /**
     * Forwards the caller's TypedValue and resolveRefs flag, while getColorFromAttr passes only
     * the attribute.
     */
    @JvmStatic
    fun resolveColorAttr(context: Context, @AttrRes attr: Int, typedValue: TypedValue, resolveRefs: Boolean) =
        context.resolveThemeColor(attr, typedValue, resolveRefs)

    @JvmStatic
    fun getColorFromAttr(context: Context, @AttrRes attr: Int) = context.resolveThemeColor(attr)

    /**
     * Two overloads; Java picks the Context or Fragment one from the argument's type.
     */
    @JvmStatic
    fun resolveColor(context: Context, @ColorRes color: Int) = context.getColorCompat(color)

    @JvmStatic
    fun resolveColor(fragment: Fragment, @ColorRes color: Int) = fragment.getColorCompat(color)

    /**
     * Only the click callback is forwarded to showConfirmDialog; no title or message is passed
     * here.
     */
    @JvmStatic
    fun showLogoutWarningDialog(activity: Activity, onPositiveButtonClick: () -> Unit) =
        activity.showConfirmDialog(onPositiveButtonClick)
}

// The extensions of Extensions.kt under the other names their callers use.

fun Activity.applySystemInsets(@IdRes viewId: Int) = applyWindowInsets(viewId)

fun Activity.setWindowStyleFooterBackFbc(@IdRes viewId: Int) = applyWindowInsets(viewId)

/**
 * The activity is a parameter rather than a receiver, so Kotlin callers write
 * setWindowStyle(activity).
 */
fun setWindowStyle(activity: Activity) = activity.applyWindowInsets()

fun Activity.setupWindow() = applyWindowInsets()

fun Activity.configureScreen() = applyWindowInsets()

fun Activity.setupActivity() = applyWindowInsets()

/**
 * The color resource id goes unchanged to setStatusBarColor.
 */
fun Activity.setStatusBarColorRes(@ColorRes color: Int) = setStatusBarColor(color)

@androidx.annotation.ColorInt
fun Context.getColorFromAttr(@AttrRes attr: Int) = resolveThemeColor(attr)

@androidx.annotation.ColorInt
fun Context.getThemeColor(@AttrRes attr: Int) = resolveThemeColor(attr)

fun Fragment.getDrawableOrNull(@DrawableRes id: Int) = getDrawableCompat(id)

/** Shown on the application context, so it outlives the fragment. */
fun Fragment.showGlobalToast(@StringRes messageRes: Int) =
    Toast.makeText(requireContext().applicationContext, messageRes, Toast.LENGTH_SHORT).show()

/**
 * Only calls restoreRefreshOnAttach.
 */
fun SwipeRefreshLayout.setupSwipeRefresh() = restoreRefreshOnAttach()

/**
 * Forwards the directions unchanged to navigateSafely.
 */
fun NavController.safeNavigate(directions: NavDirections) = navigateSafely(directions)

/**
 * Same call as setupSwipeRefresh; it sets no visibility of its own.
 */
fun SwipeRefreshLayout.gone() = restoreRefreshOnAttach()
