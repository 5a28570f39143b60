/*
 * Downloads leaflet page images into app-private storage and keeps a serialized map from leaflet
 * id to OfflineLeaflet that records which pages are stored. Both download entry points build the
 * same pipeline. Pages are fetched one by one on an IO thread into temp files, then recorded in
 * the map on the main thread. Progress is published as a percentage through a BehaviorSubject, and
 * the map is written to the list file once every page has succeeded. init loads that map and may
 * prune expired entries; removeLeaflet deletes a leaflet's directory and rewrites the list.
 */
package com.tallerio.application.modules;

import android.content.Context;
import android.widget.Toast;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.tallerio.application.R;
import com.tallerio.application.common.AppAnalytics;
import com.tallerio.application.models.Leaflet;
import com.tallerio.application.models.LeafletOfflineLeafletCommon;
import com.tallerio.application.models.OfflineLeaflet;
import androidx.annotation.MainThread;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import com.cyvodex.ad.PageNumberFormatter;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import android.annotation.SuppressLint;

import io.reactivex.rxjava3.disposables.Disposable;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Process-wide singleton. init must run before any other call, because cacheDir, context and
 * offlineTallerio stay null until it does.
 */
public class OfflineLeafletDownloader {
    /**
     * Created eagerly when the class loads, so the Crashlytics lookup in the constructor runs at
     * that time.
     */
    private static final OfflineLeafletDownloader INSTANCE = new OfflineLeafletDownloader();
    private static final String CACHE_DIR_NAME = "mg_offline_tallerio";
    private static final String LIST_FILE_NAME = "offline_list.mg";

    private final FirebaseCrashlytics crashlytics;

    private File cacheDir;
    private Context context;
    /**
     * Keyed by leaflet id; download recording mutates it on the main thread, and saveOfflineList
     * writes it whole to the list file.
     */
    private HashMap<String, OfflineLeaflet> offlineTallerio;
    /**
     * Holds only the current whole-leaflet download; single-page downloads are never stored here.
     */
    private Disposable downloadSubscription;
    /**
     * Starts as Idle; as a BehaviorSubject it replays the latest state to each new observer of
     * getState.
     */
    private BehaviorSubject<LeafletDownloadState> stateSubject;

    private OfflineLeafletDownloader() {
        stateSubject = BehaviorSubject.createDefault(new IdleDownloadState());
        crashlytics = FirebaseCrashlytics.getInstance();
    }

    public static OfflineLeafletDownloader getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context;
        // mkdir creates only this single directory level, whose parent is the app's files
        // directory.
        this.cacheDir = new File(context.getFilesDir(), CACHE_DIR_NAME);
        if (!cacheDir.isDirectory()) {
            cacheDir.mkdir();
        }

        File listFile = new File(cacheDir, LIST_FILE_NAME);
        if (listFile.exists()) {
            try {
                // If reading fails, offlineTallerio stays null and is replaced below by an empty
                // map.
                try (FileInputStream fileInputStream = new FileInputStream(listFile);
                     ObjectInputStream objectInputStream = new ObjectInputStream(fileInputStream)) {
                    Object listObject = objectInputStream.readObject();
                    if (listObject instanceof HashMap) {
                        offlineTallerio = (HashMap<String, OfflineLeaflet>) listObject;
                    }
                }
            } catch (ClassCastException | ClassNotFoundException | IOException e) {
                crashlytics.recordException(e);
            }
            // Expired tallerio are removed only when the settings flag is set
            List<OfflineLeaflet> toRemove = new ArrayList<>();
            if (offlineTallerio != null) {
                for (OfflineLeaflet offlineLeaflet : offlineTallerio.values()) {
                    if (SettingsModule.getInstance().isStartupFlagSet()) {
                        if (offlineLeaflet.isExpired()) {
                            toRemove.add(offlineLeaflet);
                        }
                    }
                }
            } else {
                offlineTallerio = new HashMap<>();
            }
            // Removal happens after the loop because removeLeaflet deletes from the map, which
            // would break iteration over its values; each call also rewrites the list file.
            for (OfflineLeaflet leafletToRemove : toRemove) {
                removeLeaflet(leafletToRemove);
            }
            toRemove.clear();
        } else {
            offlineTallerio = new HashMap<>();
        }
    }

    public void trackOfflineLeaflet(OfflineLeaflet offlineLeaflet) {
        AppAnalytics.trackOfflineOfferOpened(offlineLeaflet);
    }

    @SuppressLint("CheckResult")
    public void downloadPage(Leaflet leaflet, int page) {
        // The returned disposable is dropped, so cancelDownload cannot stop a page download, and a
        // new call does not cancel an earlier one.
        buildDownloadPipeline(leaflet, Collections.singletonList(page), LeafletDownloadState.DownloadType.PAGE)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::onPageDownloadStart)
                .doFinally(this::onPageDownloadFinished)
                .subscribe(this::showPageDownloadSuccess, this::handlePageDownloadError);
    }
    private Completable buildDownloadPipeline(Leaflet offerPreviewData, List<Integer> pages, LeafletDownloadState.DownloadType downloadType) {
        return Observable.fromIterable(pages)
                .subscribeOn(Schedulers.io())
                .concatMapSingle(page -> (createDownloadObservable(offerPreviewData, page)))
                .observeOn(AndroidSchedulers.mainThread())
                .concatMapSingle(page -> createRecordObservable(offerPreviewData, page))
                .doOnNext(page -> reportPageProgress(pages, downloadType, page))
                .toList()
                .subscribeOn(Schedulers.io())
                .flatMapCompletable(list -> saveOfflineListAsync(list));
    }

    private Single<Integer> createDownloadObservable(Leaflet offerPreviewData, int page) {
        return Single.fromCallable(() -> downloadPageFile(page, offerPreviewData));
    }

    /**
     * Runs on subscription, publishing 0% before any page is fetched.
     */
    private void onPageDownloadStart(Disposable disposable) throws Throwable {
        stateSubject.onNext(new ProgressDownloadState(0, LeafletDownloadState.DownloadType.PAGE));
    }

    /**
     * doFinally runs on success, error or disposal, so the state returns to Idle in each case.
     */
    private void onPageDownloadFinished() throws Throwable {
        stateSubject.onNext(new IdleDownloadState());
    }

    private void showPageDownloadSuccess() throws Throwable {
        Toast.makeText(context, R.string.page_saved_offline, Toast.LENGTH_SHORT).show();
    }

    private void handlePageDownloadError(Throwable throwable) throws Throwable {
        Toast.makeText(context, R.string.page_save_failed, Toast.LENGTH_SHORT).show();
        crashlytics.recordException(throwable);
    }

    public void downloadLeaflet(Leaflet offerPreviewData) {
        List<Integer> pages = new ArrayList<>();
        // Pages are numbered from 1 to getPageCount inclusive. A count of 0 gives an empty list,
        // which completes at once, writes the list file and shows the success toast.
        for (int i = 1; i <= offerPreviewData.getPageCount(); i++) {
            pages.add(i);
        }
        // Disposing the previous leaflet download runs its doFinally, emitting Idle before the new
        // download emits its 0% progress.
        if (downloadSubscription != null) {
            downloadSubscription.dispose();
        }
        downloadSubscription = buildDownloadPipeline(offerPreviewData, pages, LeafletDownloadState.DownloadType.LEAFLET)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::onLeafletDownloadStart)
                .doFinally(this::onLeafletDownloadFinished)
                .subscribe(this::showLeafletDownloadSuccess, this::handleLeafletDownloadError);
    }

    private void onLeafletDownloadStart(Disposable disposable) throws Throwable {
        stateSubject.onNext(new ProgressDownloadState(0, LeafletDownloadState.DownloadType.LEAFLET));
    }

    private void onLeafletDownloadFinished() throws Throwable {
        stateSubject.onNext(new IdleDownloadState());
    }

    private void showLeafletDownloadSuccess() throws Throwable {
        Toast.makeText(context, R.string.leaflet_saved_offline, Toast.LENGTH_SHORT).show();
    }

    private void handleLeafletDownloadError(Throwable throwable) throws Throwable {
        Toast.makeText(context, R.string.leaflet_save_failed, Toast.LENGTH_SHORT).show();
        crashlytics.recordException(throwable);
    }

    public void cancelDownload() {
        // Affects only the download started by downloadLeaflet; disposal triggers its doFinally
        // and so an Idle state.
        if (downloadSubscription != null) {
            downloadSubscription.dispose();
        }
    }

    public void removeLeaflet(OfflineLeaflet offerPreviewData) {
        // Drops the map entry, deletes the leaflet's page directory, then rewrites the list file
        // so it matches the map.
        offlineTallerio.remove(offerPreviewData.getId());
        File dataToDelete = new File(cacheDir, offerPreviewData.getId());
        deleteRecursively(dataToDelete);
        saveOfflineList();
    }

    public File getPageFile(int page, LeafletOfflineLeafletCommon offerPreviewData) {
        // The layout is cacheDir/<leaflet id>/<formatted page>.jpg; downloads and readers both
        // locate pages through this method.
        File offerDirectory = new File(cacheDir, offerPreviewData.getId());
        return new File(offerDirectory, PageNumberFormatter.formatPageNumber(page) + ".jpg");
    }

    public Observable<LeafletDownloadState> getState() {
        return stateSubject;
    }

    public HashMap<String, OfflineLeaflet> getOfflineTallerio() {
        return offlineTallerio;
    }


    @MainThread
    private Single<Integer> createRecordObservable(Leaflet offerPreviewData, int page) {
        // The callable runs where it is subscribed, which in the pipeline is the main thread after
        // observeOn.
        return Single.fromCallable(() -> recordDownloadedPage(offerPreviewData, page));
    }

    private Integer downloadPageFile(int page, Leaflet offerPreviewData) throws Exception {
        String urlStr = buildPageUrl(page, offerPreviewData);
        InputStream input = null;
        FileOutputStream output = null;
        HttpURLConnection connection = null;
        File pageFile = getPageFile(page, offerPreviewData);
        // The body goes to a sibling .part file and is moved over pageFile only after the whole
        // stream has been read, so pageFile never holds a partly written image.
        File tempFile = new File(pageFile.getPath() + ".part");
        // The result of createNewFile is ignored because the finished download replaces the
        // file anyway.
        pageFile.getParentFile().mkdirs();
        boolean ignored = pageFile.createNewFile();

        URL url = new URL(urlStr);
        connection = (HttpURLConnection) url.openConnection();
        try {
            input = new BufferedInputStream(connection.getInputStream());
            output = new FileOutputStream(tempFile);
            connection.connect();

            // downloading
            byte buffer[] = new byte[1024 * 100];
            int count;
            while ((count = input.read(buffer)) != -1) {
                output.write(buffer, 0, count);

            }
            // Closed before renaming so every byte is written; the later close in finally matters
            // only on the error paths.
            output.close();
            if (!tempFile.renameTo(pageFile)) {
                // A failed rename surfaces as an error, which ends the pipeline and triggers the
                // failure toast.
                throw new IOException("Could not move page file into place");
            }
        } finally {
            if (output != null) {
                output.close();
            }
            if (input != null) {
                input.close();
            }
            connection.disconnect();
        }

        return page;
    }

    private void reportPageProgress(List<Integer> pages, LeafletDownloadState.DownloadType downloadType, Integer page) throws Throwable {
        publishProgress(page, pages, downloadType);
    }

    private Integer recordDownloadedPage(Leaflet offerPreviewData, int page) throws Exception {
        // The first recorded page of a leaflet creates its OfflineLeaflet from the leaflet data;
        // later pages are added to that entry.
        if (offlineTallerio.containsKey(offerPreviewData.getId())) {
            OfflineLeaflet offlineOffer = offlineTallerio.get(offerPreviewData.getId());
            offlineOffer.addPage(page);
        } else {
            OfflineLeaflet offlineOffer = new OfflineLeaflet(offerPreviewData);
            offlineOffer.addPage(page);
            offlineTallerio.put(offlineOffer.getId(), offlineOffer);
        }
        return page;
    }

    private void publishProgress(int page, List<Integer> pages, LeafletDownloadState.DownloadType downloadType) {
        // Progress is the page's 1-based position in the requested list as a truncated percentage.
        // With pages [1,2,3], page 2 has index 1, giving (2/3)*100 = 66.67, stored as 66. A
        // single-page download gives 100, and a page missing from the list publishes nothing.
        int pageIndex = pages.indexOf(page);
        if (pageIndex != -1) {
            int progress = (int) (((double) pageIndex + 1) / pages.size() * 100);
            stateSubject.onNext(new ProgressDownloadState(progress, downloadType));
        }
    }

    private CompletableSource saveOfflineListAsync(List<Integer> integers) throws Throwable {
        // The page numbers are not used; completion only triggers one write of the whole map.
        return Completable.fromAction(this::saveOfflineList);
    }

    private void saveOfflineList() {
        File listFile = new File(cacheDir, LIST_FILE_NAME);
        try {
            if (!listFile.exists()) {
                listFile.createNewFile();
            }
            // FileOutputStream truncates the file, so each save replaces the previous list with
            // the current map; a failure is only reported to Crashlytics.
            try (FileOutputStream fileOutputStream = new FileOutputStream(listFile);
                 ObjectOutputStream objectOutputStream = new ObjectOutputStream(fileOutputStream)) {
                objectOutputStream.writeObject(getOfflineTallerio());
                objectOutputStream.flush();
            }
        } catch (IOException ex) {
            crashlytics.recordException(ex);
        }
    }

    private void deleteRecursively(File fileOrDirectory) {
        // Children are deleted first because File.delete does not remove a non-empty directory;
        // delete results are not checked.
        if (fileOrDirectory.isDirectory()) {
            for (File child : fileOrDirectory.listFiles()) {
                deleteRecursively(child);
            }
        }
        fileOrDirectory.delete();
    }

    private String buildPageUrl(int page, Leaflet offerPreviewData) {
        return offerPreviewData.getPageImageUrl(page);
    }

    /**
     * Common type of the states published through getState; DownloadType separates single-page
     * progress from whole-leaflet progress.
     */
    public interface LeafletDownloadState {
        enum DownloadType {
            PAGE,
            LEAFLET
        }
    }

    public class ProgressDownloadState implements LeafletDownloadState {
        /**
         * Percentage from 0 to 100: 0 at start, then the value computed by publishProgress.
         */
        private int progress;
        private LeafletDownloadState.DownloadType downloadType;

        ProgressDownloadState(int progress, LeafletDownloadState.DownloadType downloadType) {
            this.progress = progress;
            this.downloadType = downloadType;
        }

        public LeafletDownloadState.DownloadType getDownloadType() {
            return downloadType;
        }

        public int getProgress() {
            return progress;
        }
    }

    /**
     * Published as the initial state and again when each download ends.
     */
    public class IdleDownloadState implements LeafletDownloadState {
    }
}
