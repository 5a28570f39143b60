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
    sealed class DownloadState {
        object Idle : DownloadState()
    }

    /** A download in progress; [progress] runs from 0 to 100. */
    class Progress(val progress: Int) : DownloadState()

    private val state = MutableLiveData<DownloadState>(DownloadState.Idle)
    private val subscription: Disposable = downloader.state
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe { downloadState ->
            state.value = if (downloadState is OfflineLeafletDownloader.ProgressDownloadState) {
                Progress(downloadState.progress)
            } else {
                DownloadState.Idle
            }
        }

    /** Cancels the running download. */
    fun cancelDownload() = downloader.cancelDownload()

    /** Saves the whole leaflet. */
    fun downloadLeaflet(leaflet: Leaflet) = downloader.downloadLeaflet(leaflet)

    /** Saves one page of the leaflet. */
    fun downloadPage(leaflet: Leaflet, page: Int) = downloader.downloadPage(leaflet, page)

    fun downloadState(): LiveData<DownloadState> = state

    /** Stops listening to the downloader; a running download goes on. */
    fun release() = subscription.dispose()
}
