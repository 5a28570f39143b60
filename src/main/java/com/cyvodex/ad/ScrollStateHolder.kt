package com.cyvodex.ad

import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.BundleCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * Keeps the scroll positions of nested horizontal lists (keyed by Callback.scrollKey) while their
 * rows are recycled, and across the host being recreated through save()/the constructor.
 */
class ScrollStateHolder(savedInstanceState: Bundle?) {

    interface Callback {
        val scrollKey: String
    }

    private val scrollStates = HashMap<String, Parcelable>()
    private val scrolledKeys = HashSet<String>()
    private val listeners = HashMap<RecyclerView, RecyclerView.OnScrollListener>()

    init {
        savedInstanceState?.getBundle(STATE_BUNDLE)?.let { bundle ->
            bundle.keySet().forEach { key ->
                BundleCompat.getParcelable(bundle, key, Parcelable::class.java)?.let { scrollStates[key] = it }
            }
        }
    }

    /** Starts tracking the list: once the user scrolls it, its state is kept on release. */
    fun attach(recyclerView: RecyclerView, callback: Callback) {
        val listener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (dx != 0 || dy != 0) {
                    scrolledKeys.add(callback.scrollKey)
                }
            }
        }
        listeners.remove(recyclerView)?.let { recyclerView.removeOnScrollListener(it) }
        listeners[recyclerView] = listener
        recyclerView.addOnScrollListener(listener)
    }

    /** Restores the kept position of the list, or puts it at its start when none is kept. */
    fun restore(recyclerView: RecyclerView, callback: Callback) {
        val layoutManager = recyclerView.layoutManager ?: return
        val state = scrollStates[callback.scrollKey]
        if (state != null) {
            layoutManager.onRestoreInstanceState(state)
        } else {
            layoutManager.scrollToPosition(0)
        }
        scrolledKeys.remove(callback.scrollKey)
    }

    /** Keeps the position of a list the user scrolled, before its row is reused. */
    fun release(recyclerView: RecyclerView, callback: Callback) {
        val key = callback.scrollKey
        if (scrolledKeys.remove(key)) {
            recyclerView.layoutManager?.onSaveInstanceState()?.let { scrollStates[key] = it }
        }
    }

    fun save(outState: Bundle) {
        val bundle = Bundle()
        scrollStates.forEach { (key, state) -> bundle.putParcelable(key, state) }
        outState.putBundle(STATE_BUNDLE, bundle)
    }

    private companion object {
        const val STATE_BUNDLE = "scroll_state_bundle"
    }
}
