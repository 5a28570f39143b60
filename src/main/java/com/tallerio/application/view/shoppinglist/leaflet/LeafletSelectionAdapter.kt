/*
 * Feeds a SelectableTouchImageView with the leaflet selections for one image, keeping a local copy
 * that a data source refreshes. Attaching subscribes to the source on the I/O scheduler and
 * delivers each new list on the main thread. There it replaces the copy and notifies the view.
 * Detaching disposes that subscription.
 */
package com.tallerio.application.view.shoppinglist.leaflet

import com.tallerio.application.models.LeafletSelection
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.disposables.Disposable
import java.util.ArrayList
import java.util.concurrent.Executors
import java.util.concurrent.Executor
import android.os.Handler
import android.os.Looper

class LeafletSelectionAdapter(
    val dataSource: LeafletSelectionDataSource,
    private val imageIdentifier: String,
    private val selectionLimit: Int
) : SelectableTouchImageView.Adapter<LeafletSelection>() {

    private val selections = mutableListOf<LeafletSelection>()
    private var disposable: Disposable? = null
    // Selections are loaded on the shared I/O scheduler
    private val scheduler: Scheduler = Schedulers.io()
    /**
     * Runs each task by posting it to the main looper, so list updates and notifications happen on
     * the UI thread.
     */
    private val mainScheduler: Scheduler = Schedulers.from(Executor { Handler(Looper.getMainLooper()).post(it) })

    override fun onAttached() {
        super.onAttached()
        // Drops any earlier subscription so repeated attaches never leave two streams writing to
        // selections.
        disposable?.dispose()
        disposable = dataSource.observeUpdates(label)
            .subscribeOn(scheduler)
            .observeOn(mainScheduler)
            .subscribe {
                selections.clear()
                selections.addAll(it)
                notifyDataChanged()
            }
    }

    override fun onDetached() {
        super.onDetached()
        disposable?.dispose()
    }

    override val label: String
        get() = imageIdentifier

    override val color: Int
        get() = selectionLimit

    override val itemCount: Int
        get() = selections.size

    /**
     * Returns a copy, so callers cannot change the adapter's list.
     */
    override val items: Collection<LeafletSelection>
        get() = ArrayList(selections)

    override fun getItem(index: Int): LeafletSelection {
        return selections[index]
    }

    interface LeafletSelectionDataSource {
        fun observeUpdates(pageUrl: String): Observable<List<LeafletSelection>>
    }
}
