package com.cyvodex.ad

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.tallerio.application.models.Leaflet
import com.tallerio.application.modules.OfflineLeafletDownloader
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import javax.inject.Inject

/**
 * Saves a leaflet or one page of it for offline reading and reports the download state to the
 * viewer.
 */
class LeafletDownloadUseCase @Inject constructor(
    private val downloader: OfflineLeafletDownloader
) {
    /** Download state shown by the viewer. */
    sealed class c {
        object Idle : c()
    }

    /** A download in progress; [a] gives the progress from 0 to 100. */
    class b(private val progress: Int) : c() {
        fun a(): Int = progress
    }

    private val state = MutableLiveData<c>(c.Idle)
    private val subscription: Disposable = downloader.state
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe { downloadState ->
            state.value = if (downloadState is OfflineLeafletDownloader.ProgressDownloadState) {
                b(downloadState.progress)
            } else {
                c.Idle
            }
        }

    /** Cancels the running download. */
    fun b() = downloader.cancelDownload()

    /** Saves the whole leaflet. */
    fun c(leaflet: Leaflet) = downloader.downloadLeaflet(leaflet)

    /** Saves one page of the leaflet. */
    fun d(leaflet: Leaflet, page: Int) = downloader.downloadPage(leaflet, page)

    fun f(): LiveData<c> = state

    /** Stops listening to the downloader; a running download goes on. */
    fun g() = subscription.dispose()
}
