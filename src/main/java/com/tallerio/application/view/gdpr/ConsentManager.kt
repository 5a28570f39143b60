/*
 * Drives the Google User Messaging Platform consent flow. tryToShowConsent first refreshes consent
 * information, resetting it when the last prompt is older than the validity period, and then loads
 * the form. The form is shown when the caller forces it or when the status is REQUIRED, and the
 * time it was shown is saved in preferences. Each dismissal emits true on consentFlow and reloads
 * the form without forcing it.
 */
package com.tallerio.application.view.gdpr

import android.app.Activity
import android.content.SharedPreferences
import androidx.core.content.edit
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import com.tallerio.application.common.AppAnalytics
import timber.log.Timber
import javax.inject.Inject
import javax.inject.Singleton
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

@Singleton
class ConsentManager @Inject constructor(private val preferences: SharedPreferences) {
    /**
     * With no replay and one buffered slot using DROP_OLDEST, tryEmit never fails or suspends, but
     * a collector that subscribes after an emission does not receive it.
     */
    private val consentChannel: MutableSharedFlow<Boolean> =
        MutableSharedFlow(replay = 0, extraBufferCapacity = 1, BufferOverflow.DROP_OLDEST)
    val consentFlow: SharedFlow<Boolean> = consentChannel.asSharedFlow()

    private fun showConsentForm(
        activity: Activity,
        consentInformation: ConsentInformation,
        display: Boolean,
    ) {
        UserMessagingPlatform.loadConsentForm(
            activity,
            { onConsentFormLoaded(
                display,
                consentInformation,
                activity,
                it
            ) }
        ) { logConsentFormError(it) }
    }

    private fun onConsentFormLoaded(
        display: Boolean,
        consentInformation: ConsentInformation,
        activity: Activity,
        consentForm: ConsentForm,
    ) {
        // Either condition on its own shows the form. When display is false and the status is not
        // REQUIRED, the loaded form is dropped and no timestamp is written.
        if (display || consentInformation.consentStatus == ConsentInformation.ConsentStatus.REQUIRED) {
            consentForm.show(activity) { onConsentFormDismissed(activity, consentInformation, it) }
            AppAnalytics.trackConsentDialogShown()
            preferences.edit {
                putLong(lastConsentAskedKey, System.currentTimeMillis())
            }
        }
    }

    private fun onConsentFormDismissed(
        activity: Activity,
        consentInformation: ConsentInformation,
        it: FormError?,
    ) {
        // This is emitted on every dismissal, whether or not a FormError is passed.
        consentChannel.tryEmit(true)
        // Because display is false here, the form is shown again only while the status is still
        // REQUIRED.
        showConsentForm(activity, consentInformation, false)
    }

    private fun logConsentFormError(it: FormError) {
        Timber.d(it.message)
    }

    suspend fun tryToShowConsent(activity: Activity, display: Boolean = false) {
        val params = ConsentRequestParameters.Builder().build()
        val consentInformation = UserMessagingPlatform.getConsentInformation(activity)
        val nowTime = System.currentTimeMillis()
        // Defaulting to now makes the difference zero when no prompt has ever been recorded, so a
        // first run never resets.
        val lastTime = preferences.getLong(lastConsentAskedKey, nowTime)
        // Ask again once the stored consent is older than the validity period
        if (nowTime - lastTime > consentValidityMillis) {
            consentInformation.reset()
        }
        // Turns the callback-based update into a suspension. A failure resumes with an Exception
        // carrying the error message, which propagates out of tryToShowConsent, so the form is
        // never loaded.
        suspendCoroutine<Unit> { cont ->
            consentInformation.requestConsentInfoUpdate(
                activity,
                params,
                { cont.resume(Unit) }
            ) { cont.resumeWithException(Exception(it.message)) }
        }
        suspendCoroutine<Unit> { cont ->
            consentInformation.requestConsentInfoUpdate(
                activity,
                params,
                { cont.resume(Unit) }
            ) { cont.resumeWithException(Exception(it.message)) }
        }
        showConsentForm(activity, consentInformation, display)
    }

    companion object {
        private const val lastConsentAskedKey: String = "last_consent_asked"
        private val consentValidityMillis: Long = TimeUnit.DAYS.toMillis(350)
    }
}
