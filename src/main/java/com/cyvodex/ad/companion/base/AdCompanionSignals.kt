/*
 * Holds a set of signal controllers and sends each signal out to all of them. Registration loads
 * the controller named by ADADAPTED_SIGNAL_CONTROLLER only when signals are enabled, the class is
 * on the classpath and no controller has been stored yet. Both public methods are synchronized on
 * the object, so registering and sending never interleave.
 */
package com.cyvodex.ad.companion.base

import android.app.Application
import androidx.annotation.Keep
import com.cyvodex.ad.companion.configuration.IAdConfiguration
import com.cyvodex.ad.companion.display.utils.signals.Signal
import com.cyvodex.ad.companion.display.utils.signals.SignalAction
import com.cyvodex.ad.companion.display.utils.signals.SignalController
import com.cyvodex.ad.companion.util.isClassAvailable

@Keep
object AdCompanionSignals {
    private const val ADADAPTED_SIGNAL_CONTROLLER =
        "com.cyvodex.ad.providers.adadapted.signals.AdAdaptedSignalController"

    private var adadaptedSignalController: SignalController? = null

    private var signalControllerSet: HashSet<SignalController> = HashSet()

    private fun createNewInstanceOfSignalControllerByClassName(className: String): SignalController? {
        val clazz: Class<*> = Class.forName(className)
        // Uses the no-argument constructor; a class that is not a SignalController yields null.
        return clazz.kotlin.java.newInstance() as? SignalController
    }

    @Keep
    @Synchronized
    fun registerSignalControllers(application: Application, configuration: IAdConfiguration) {
        if (configuration.isSignalsEnabled) {
            if (adadaptedSignalController == null
                && ADADAPTED_SIGNAL_CONTROLLER.isClassAvailable()
            ) {
                val controller = createNewInstanceOfSignalControllerByClassName(ADADAPTED_SIGNAL_CONTROLLER)
                controller?.let {
                    it.initialize(application)
                    signalControllerSet.add(it)
                }
                // The field is stored even when it is null, so a failed cast leaves it null and a
                // later registration tries again.
                adadaptedSignalController = controller
            }
        }
    }

    @Keep
    @Synchronized
    fun sendSignal(
        signalAction: SignalAction,
        itemName: String,
        listName: String?,
    ) {
        val signal = Signal.SignalFactory.create(signalAction, itemName, listName)

        // An exception from one controller stops the loop, so controllers later in the set miss
        // that signal; the error is only printed.
        try {
            signalControllerSet.forEach {
                it.sendSignal(signal)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
