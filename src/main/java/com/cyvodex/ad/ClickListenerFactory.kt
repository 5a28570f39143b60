/*
 * Builds a touch listener that reports a lifted finger for an EventBinding and otherwise passes
 * every touch on to the listener already attached to the host view. create returns null, without
 * building anything, when nG.e is true for this class. It also returns null when construction
 * throws, after handing the throwable to nG.c. The listener holds its binding, its two views and
 * the delegate from Z82.h. On each ACTION_UP it calls Gx.d with them.
 */
package com.cyvodex.ad

import android.view.MotionEvent
import android.view.View
import com.facebook.appevents.codeless.internal.EventBinding
import java.lang.ref.WeakReference

object ClickListenerFactory {
    @JvmStatic
    fun create(
        binding: EventBinding,
        rootView: View,
        hostView: View
    ): MappedTouchListener? {
        return if (nG.e(ClickListenerFactory::class.java)) {
            null
        } else try {
            MappedTouchListener(binding, rootView, hostView)
        } catch (e: Throwable) {
            nG.c(e, ClickListenerFactory::class.java)
            null
        }
    }

    class MappedTouchListener(
        binding: EventBinding,
        rootView: View,
        hostView: View
    ) : View.OnTouchListener {
        private val mapping: EventBinding
        var isEnabled = true
        /**
         * Both views are held weakly, so the listener does not keep them from being garbage
         * collected.
         */
        private val hostRef: WeakReference<View>
        private val rootRef: WeakReference<View>
        private val delegate: View.OnTouchListener?

        init {
            mapping = binding
            hostRef = WeakReference(hostView)
            rootRef = WeakReference(rootView)
            delegate = Z82.h(hostView)
        }

        override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
            val rootView = rootRef.get()
            val hostView = hostRef.get()
            // Gx.d runs only on ACTION_UP, and only while both views are still reachable, so
            // nothing is reported once either has been collected.
            if (rootView != null && hostView != null && motionEvent.action == MotionEvent.ACTION_UP) {
                Gx.d(mapping, rootView, hostView)
            }
            // The event counts as consumed only if the delegate consumes it; with no delegate this
            // returns false.
            return delegate != null && delegate.onTouch(view, motionEvent)
        }
    }
}
