/*
 * Keeps shopping lists and their leaflet selections in a local database through two DAOs, and
 * mirrors shared lists to a remote store through ShoppingListRemoteRepository. Local rows are
 * written first; the remote side is touched only when the list row is marked synced and has a
 * remote id. Readers subscribe to the dataChanges subject, and each emission makes their stream
 * reload rows from the DAO, so local writes call notifyDataUpdatedNow afterwards. The constructor
 * starts long-lived subscriptions held in one CompositeDisposable, which clearDisposables or close
 * end. The active list id is kept in ShoppingListPrefs rather than in a field.
 */
package com.cyvodex.ad;

import android.util.Pair;

import com.google.common.collect.Lists;
import com.tallerio.application.database.LeafletDatabase;
import com.tallerio.application.firestore.shoppinglist.ShoppingList;
import com.tallerio.application.firestore.shoppinglist.ShoppingListItem;
import com.tallerio.application.models.Leaflet;
import com.tallerio.application.models.LeafletSelection;
import com.tallerio.application.models.Store;
import com.tallerio.application.view.shoppinglist.data.ShoppingListAlreadyImportedException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import io.reactivex.rxjava3.subjects.PublishSubject;
import io.reactivex.rxjava3.subjects.Subject;
import kotlinx.coroutines.flow.Flow;
import timber.log.Timber;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.joda.time.DurationFieldType;

public class ShoppingListRepositoryImpl implements ShoppingListRepository {
    /**
     * Fed by emitSelectionChange and drained by the debounced pipeline that the constructor
     * subscribes; a PublishSubject keeps no value, so a change counts only if it arrives while
     * that subscription is live.
     */
    private final Subject<LeafletSelection> selectionChanges = PublishSubject.create();
    /**
     * A BehaviorSubject replays its latest value, so a stream that subscribes after a notify
     * reloads at once; before the first notifyDataUpdatedNow the observe methods emit nothing. The
     * Boolean is always TRUE and the loaders ignore it.
     */
    private final Subject<Boolean> dataChanges = BehaviorSubject.create();
    private final ShoppingListRemoteRepository remoteRepository = new ShoppingListRemoteRepository();
    /**
     * Holds the constructor's subscriptions and those added by observeRemoteList; after dispose,
     * anything added to a CompositeDisposable is disposed immediately.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final LeafletSelectionDao itemDao;
    private final ShoppingListDao listDao;
    private final ShoppingListPrefs shoppingListPrefs;

    /**
     * Passes a null remote list id, so the constructor starts no remote observation.
     */
    public ShoppingListRepositoryImpl(LeafletDatabase database, ShoppingListPrefs shoppingListPrefs) {
        this(database, shoppingListPrefs, null);
    }

    /**
     * The DAOs and prefs are assigned before the observe calls below because those subscriptions
     * read them on the io scheduler.
     */
    public ShoppingListRepositoryImpl(LeafletDatabase database, ShoppingListPrefs shoppingListPrefs, @Nullable Long observedRemoteShoppingListId) {
        this.itemDao = database.getLeafletSelectionDao();
        this.listDao = database.getShoppingListDao();
        this.shoppingListPrefs = shoppingListPrefs;
        observeSelectionChanges();
        observeDataChanges();
        if (observedRemoteShoppingListId != null) {
            observeRemoteList(observedRemoteShoppingListId);
        }
    }

    @Override
    public void ensureActiveList() {
        // Inserts a default-named list when the table is empty, so the get(0) below has a row to
        // read.
        if (listDao.getCount() == 0) {
            listDao.insert(new ShoppingListEntity(null, shoppingListPrefs.getDefaultListName(), null,
                    null, null, false, false, null, false, null));
        }
        // Resets the active id to the first row getAll returns, even when another list was active
        // before this call.
        shoppingListPrefs.setActiveListId(((ShoppingListEntity) listDao.getAll().get(0)).getId());
    }

    /**
     * Loads the local list once, drops it unless it is synced with a remote id, then follows the
     * remote item stream. Each remote emission replaces the list's local items through
     * saveItemsFromRemoteAsync and triggers a notify. The subscription lasts until the disposables
     * are disposed.
     */
    public void observeRemoteList(long remoteShoppingListId) {
        disposables.add(Observable.fromCallable(() -> loadListForSync(remoteShoppingListId))
                .filter((listEntity) -> isSyncedWithRemoteId(listEntity))
                .flatMap((listEntity) -> loadRemoteItems(listEntity))
                .flatMap((pair) -> loadPairItems(pair))
                .subscribeOn(Schedulers.io())
                .subscribe((pair) -> notifyRemoteDataChanged(pair))
        );
    }

    /**
     * Defers the blocking remote delete into a Completable on the io scheduler, so nothing runs
     * until subscription.
     */
    private Completable removeItemRemote(final LeafletSelection itemToRemove) {
        return Completable.create((emitter) -> removeSelectionRemote(itemToRemove, emitter)).subscribeOn(Schedulers.io());
    }

    /**
     * Every dataChanges emission re-reads all items of the given list and maps them to selections.
     */
    public Observable<List<LeafletSelection>> observeItemsOfList(final long shoppingListId) {
        return dataChanges.map((changed) -> loadItemsByListId(shoppingListId, changed));
    }

    @Override
    public String getRemoteIdByLocalId(final long localShoppingListId) {
        // An unknown local id yields an empty string; an existing list that was never shared may
        // still return a null remote id.
        ShoppingListEntity shoppingList = listDao.getById(localShoppingListId);
        return shoppingList != null ? shoppingList.getRemoteId() : "";
    }

    /**
     * Same reload pattern as observeItemsOfList, restricted to rows the DAO reports as done.
     */
    public Observable<List<LeafletSelection>> observeDoneSelectionsOfList(final long shoppingListId) {
        return dataChanges.map((changed) -> loadDoneSelections(shoppingListId, changed));
    }

    @Override
    public LeafletSelection createSelectionFromLeaflet(Leaflet leaflet, float x, float y, int bitmapWidth, int bitmapHeight, String imageIdentifier, int leafletPage, String selectionName) {
        // Builds an unsaved selection from a tap on a leaflet page: the id stays null until
        // insert, the coordinates are truncated, so x 12.9 becomes 12, and the selection belongs
        // to the active list.
        Store store = leaflet.getStore();
        String storeName = store.getName();
        String storeImage = store.getLogoUrl();
        String leafletName = leaflet.getAdditionalInfo1();
        // A missing store title leaves the publisher text starting with a single space before the
        // leaflet name.
        String leafletPublisher = (store.getTitle() != null ? store.getTitle() : "") + " " + leafletName;
        String leafletId = leaflet.getId();
        String storeId = leaflet.getStoreId();
        // Selections stay valid until the day after the leaflet ends
        Date btnDate = leaflet.isToEndOfStaff() || leaflet.getEndDate() == null ? null : leaflet.getEndDate().withFieldAdded(DurationFieldType.days(), 1).toDate();
        // btnDate is null when isToEndOfStaff is true or the leaflet has no end date; otherwise it
        // is the end date plus one day, so an end on day N gives day N+1.
        boolean isActive = LeafletSelection.Companion.isActive(storeName, btnDate, false);
        return new LeafletSelection(null, (int) x, (int) y, leafletPage, selectionName, imageIdentifier, leafletPublisher, storeName, storeImage, leafletId, storeId, this.getActiveListId(), null, null, new Date(), bitmapWidth, bitmapHeight, btnDate, isActive, false, null, false, null, null);
    }

    @Override
    public Single<Long> createShoppingList(final String shoppingListName, final String cyvodexShoppingListId) {
        // Emits the new row id; createListLocally makes it active only when it is the sole list.
        return Single.fromCallable(() -> createListLocally(shoppingListName, cyvodexShoppingListId));
    }

    @Override
    public Completable removeItem(final LeafletSelection removedItem) {
        // The local delete and notify run first; andThen subscribes to the remote delete only
        // after that step completes, so a failing local delete skips the remote call.
        return Completable.fromCallable(() -> deleteSelection(removedItem)).andThen(removeItemRemote(removedItem));
    }

    public Single<LeafletSelection> renameItemAsync(final LeafletSelection renamedItem) {
        // Writes the renamed row and notifies, then switches to io and pushes the row to the
        // remote list when the list is shared.
        return Single.fromCallable(() -> updateSelectionInDb(renamedItem))
                .observeOn(Schedulers.io())
                .flatMap((itemFromDb) -> updateRenamedItem(itemFromDb));
    }

    @Override
    public Single<LeafletSelection> createItem(final LeafletSelection item, boolean syncWithRemote) {
        // insertSelection emits a copy carrying the generated id; the remote add in
        // syncSelectionRemote is not awaited, so this Single emits the local copy without waiting
        // for the network.
        return Single.fromCallable(() -> insertSelection(item))
                .observeOn(Schedulers.io())
                .flatMap((itemFromDb) -> syncSelectionRemote(syncWithRemote, itemFromDb));
    }

    @Override
    public void clearDisposables() {
        // Ends every subscription in the composite; a later observeRemoteList call is then
        // disposed as soon as it is added.
        disposables.dispose();
    }

    public Single<LeafletSelection> setItemDoneAsync(final long itemId, final boolean isDone) {
        // Updates the done flag and timestamp, reloads the row, then syncs it to the remote list
        // if the list is shared.
        return Single.fromCallable(() -> setItemDone(itemId, isDone))
                .observeOn(Schedulers.io())
                .flatMap((itemFromDb) -> syncItemWithRemote(itemFromDb));
    }

    @Override
    public void emitSelectionChange(final LeafletSelection changedItem) {
        // Only the last change inside a 400 ms window reaches the database, so rapid edits to the
        // same selection collapse into one write.
        selectionChanges.onNext(changedItem);
    }

    /**
     * A null count row is treated as id -1, so it matches only when the active id itself is -1.
     */
    private static boolean hasListId(long activeListId, ShoppingListCount item) {
        return (item != null ? item.getId() : -1L) == activeListId;
    }

    @Override
    public void removeArticleFromLists(@NonNull String articleId, long shoppingListId) {
        // The rows are read before deletion so their remote ids are still known for the remote
        // deletes below.
        List<LeafletSelectionEntity> itemsToUpdate = itemDao.getByArticle(articleId, shoppingListId);
        itemDao.deleteAll(itemsToUpdate);
        for (LeafletSelectionEntity item : itemsToUpdate) {
            // Each remote delete blocks the calling thread with blockingAwait, so this loop waits
            // for every request in turn.
            deleteRemoteItem(shoppingListId, item.getRemoteId());
        }
        notifyDataUpdatedNow();
    }

    private void deleteRemoteItem(@NonNull Long shoppingListId, @Nullable String remoteId) {
        // Returns without a network call when the list is missing, not synced, or has no remote
        // id, and also when the item never received a remote id.
        ShoppingListEntity shoppingList = listDao.getById(shoppingListId);
        if (shoppingList == null || !shoppingList.isSynced() || shoppingList.getRemoteId() == null) {
            return;
        }
        if (remoteId != null) {
            remoteRepository.deleteItem(shoppingList.getRemoteId(), remoteId).blockingAwait();
        }
    }

    @Override
    public List<String> getListSourceIds() {
        return listDao.getSourceIds();
    }

    public boolean isActiveListInCounts(List<ShoppingListCount> shoppingListCounts) {
        // True when any count row carries the active id from prefs.
        long activeListId = shoppingListPrefs.getActiveListId();
        return com.google.common.collect.Iterables.tryFind(shoppingListCounts, (item) -> hasListId(activeListId, item)).isPresent();
    }

    public Completable markExpiredItemsDoneAsync(final long shoppingListId) {
        // Reads the items expired at this moment, marks each done and syncs it. flatMapCompletable
        // merges the per-item work, completes once all items finish, fails if any item fails, and
        // completes at once for an empty list.
        return Single.fromCallable(() -> loadExpiredItems(shoppingListId))
                .flatMapObservable(Observable::fromIterable)
                .flatMapCompletable((selectionEntity) -> markItemDoneAndSync(selectionEntity));
    }

    public long getActiveListId() {
        return shoppingListPrefs.getActiveListId();
    }

    @Override
    public Single<String> getShoppingListName(final long shoppingListId) {
        // Reads the list name when subscribed, not when the Single is built.
        return Single.fromCallable(() -> loadListName(shoppingListId));
    }

    @Override
    public Observable<List<ShoppingListCount>> getAllShoppingListsWithCount() {
        // Every emission of counts checks whether the active list still exists; if not,
        // ensureActiveList may insert a default list and resets the active id before the counts
        // pass on.
        return listDao.getShoppingListCounts().toObservable().map((value) -> ensureDefaultListIfNone(value));
    }

    public boolean isDisposed() {
        return disposables.isDisposed();
    }

    public Single<Integer> removeDoneItemsAsync(final long shoppingListId) {
        // Deletes the done rows and notifies, then on io starts the remote delete without waiting
        // for it, and emits how many rows were removed; three done items give 3.
        return Single.fromCallable(() -> removeDoneItemsOfList(shoppingListId))
                .observeOn(Schedulers.io())
                .flatMap((items) -> removeDoneItemsFromRemote(shoppingListId, items))
                .map(List::size);
    }

    private void removeSelectionRemote(LeafletSelection itemToRemove, CompletableEmitter emitter) throws Throwable {
        // Runs inside Completable.create and completes only after the blocking remote delete
        // returns; a local-only item or unshared list completes straight away.
        ShoppingListEntity shoppingList = listDao.getById(itemToRemove.getShoppingListId());
        if (shoppingList.isSynced() && shoppingList.getRemoteId() != null && itemToRemove.getRemoteId() != null) {
            remoteRepository.deleteItem(shoppingList.getRemoteId(), itemToRemove.getRemoteId()).blockingAwait();
        }
        emitter.onComplete();
    }

    public Single<LeafletSelection> loadSelectionAsync(final Long itemId) {
        // Loads one row by id when subscribed and maps it to a selection.
        return Single.fromCallable(() -> loadSelectionById(itemId));
    }

    private LeafletSelection loadSelectionById(Long itemId) throws Exception {
        return ShoppingListMapper.toSelectionFromEntity(itemDao.getById(itemId));
    }

    public Completable deleteListAsync(final long shoppingListId) {
        // Keeps the list and its items locally but clears the synced flag and remote id, so later
        // writes stay local; stopSharing relies on this.
        return Completable.fromAction(() -> markListUnsynced(shoppingListId));
    }

    public Observable<List<LeafletSelection>> observeSelectionsByStore(String url, @Nullable Long shoppingListId) {
        // Selections for a page url, using the DAO queries without an article; a null list id
        // searches every list.
        return dataChanges.map((changed) -> loadStoreSelections(shoppingListId, url, changed));
    }

    @Override
    public Completable renameShoppingList(final long shoppingListId, final String newName) {
        // Emits completion once the update runs; the Boolean from renameListInDb is discarded by
        // Completable.fromCallable.
        return Completable.fromCallable(() -> renameListInDb(shoppingListId, newName));
    }

    public void observeDataChanges() {
        // Runs observeListsWithItems once at construction, so each shared list is refreshed from
        // its remote copy and each saved list triggers a notify.
        disposables.add(this.observeListsWithItems().subscribeOn(Schedulers.io()).subscribe((pair) -> notifyDataChanged(pair))
        );
    }

    private Single<ShoppingList> attachStoreItems(final ShoppingList shoppingList, final long shoppingListId) {
        // Emits the list's local rows one by one; concatMap sends them to the remote list one
        // request at a time and in order, stores each returned remote id locally, and collects the
        // results as the list's items. An empty list yields an empty items list.
        return Observable.<LeafletSelectionEntity>create((emitter) -> emitItemsOfList(shoppingListId, emitter))
                .concatMap((selectionEntity) -> addItemToRemote(shoppingList, selectionEntity))
                .toList()
                .map((items) -> attachItems(shoppingList, items))
                .subscribeOn(Schedulers.io());
    }

    public Observable<Pair<ShoppingListEntity, List<LeafletSelectionEntity>>> observeListsWithItems() {
        // Fetches the remote items once for each list with a remote id and replaces the local
        // items with them, emitting one pair per list. The inner flatMaps let lists run
        // concurrently, so pairs may arrive in any order.
        return Observable.fromCallable(listDao::getSharedWithRemoteId)
                .flatMap(Observable::fromIterable)
                .flatMap((listEntity) -> loadListWithItems(listEntity))
                .flatMap((pair) -> toListPairs(pair));
    }

    public void setActiveList(long id) {
        // Writes straight to prefs; nothing checks that the id exists.
        shoppingListPrefs.setActiveListId(id);
    }

    @Override
    public Single<Boolean> isShoppingListShared(final long shoppingListId) {
        // True only for an existing list whose row is marked synced.
        return Single.fromCallable(() -> isListSynced(shoppingListId));
    }

    public Single<String> getListNameAsync(final long shoppingListId) {
        return getShoppingListName(shoppingListId);
    }

    public Single<Boolean> isListSyncedAsync(final long shoppingListId) {
        return isShoppingListShared(shoppingListId);
    }

    private Boolean isListSynced(long shoppingListId) throws Exception {
        ShoppingListEntity shoppingList = listDao.getById(shoppingListId);
        // A missing list counts as not shared instead of failing.
        return shoppingList != null && shoppingList.isSynced();
    }

    private static LeafletSelection toSelection(ShoppingListEntity shoppingList, ShoppingListItem itemWithId) throws Throwable {
        // Ties the remote item to the local list id so the selection refers to the local row.
        return ShoppingListMapper.toSelection(shoppingList.getId(), itemWithId);
    }

    public List<String> getRemoteIdsOfSharedLists() {
        // Returns remote ids, not local ids.
        return listDao.getRemoteIdsOfShared();
    }

    @Override
    public Single<Pair<ShoppingListEntity, List<LeafletSelectionEntity>>> importShoppingList(String remoteId, boolean localOnly) {
        // Fetches the remote list, throws ShoppingListAlreadyImportedException if a local copy
        // exists, inserts a synced local list, fetches and stores its items, and detaches
        // local-only and recipe imports from the remote. The Single emits the local list with its
        // saved items.
        return remoteRepository.fetchListByRemoteId(remoteId)
                .flatMap((list) -> importShoppingList(localOnly, list))
                .flatMap((list) -> createLocalList(list))
                .flatMap((listEntity) -> loadItemsOfList(listEntity))
                .flatMap((pair) -> saveItemsFromRemoteAsync(pair))
                .flatMap((pair) -> detachImportedCopyOnIo(localOnly, pair))
                .subscribeOn(Schedulers.io());
    }

    public void notifyDataUpdatedNow() {
        // Wakes every stream built on dataChanges, each of which reloads from the DAO on this
        // thread.
        dataChanges.onNext(Boolean.TRUE);
    }

    /**
     * A failed remote push is logged and the item passed on, so the stream keeps running; an error
     * from updateSelectionRow reaches the logging error handler, which ends this subscription. The
     * database update here does not notify dataChanges.
     */
    private void observeSelectionChanges() {
        // Changed selections are saved locally after a short debounce, then pushed to the remote list
        disposables.add(selectionChanges.observeOn(Schedulers.io())
                .debounce(400L, TimeUnit.MILLISECONDS)
                .map((selectedItem) -> updateSelectionRow(selectedItem))
                .flatMapSingle((selectedItem) -> syncItemWithRemote(selectedItem).doOnError((error) -> Timber.e(error)).onErrorReturnItem(selectedItem))
                .subscribe((selectedItem) -> { }, (error) -> Timber.e(error))
        );
    }

    @Override
    public Completable updateDefaultShoppingListName(final String defaultShoppingListName) {
        // Emits completion whether or not the name was applied, since the Boolean from
        // applyDefaultListName is discarded.
        return Completable.fromCallable(() -> applyDefaultListName(defaultShoppingListName));
    }

    public Single<List<LeafletSelection>> observeSelectionsListAsync(long shoppingListId) {
        // A one-time snapshot of the list's selections, unlike the dataChanges-driven streams.
        return Single.fromCallable(() -> loadSelectionsOfList(shoppingListId));
    }

    @Override
    public Flow<List<ShoppingListCount>> getAllShoppingListsWithCountFlow() {
        // Passed straight from the DAO, with none of the active-list check done by
        // getAllShoppingListsWithCount.
        return listDao.getShoppingListCountsFlow();
    }

    @Override
    public Observable<List<LeafletSelection>> observeForPageUrlUpdates(final String url, @Nullable final Long shoppingListId) {
        // Includes selections with an article, unlike observeSelectionsByStore; a null list id
        // searches every list.
        return dataChanges.map((changed) -> loadSelectionsByRemote(shoppingListId, url, changed));
    }

    public Single<Integer> removeStoreItemsAsync(final String storeName, final long shoppingListId) {
        // Deletes the store's rows in the list, starts their remote delete on io without waiting,
        // and emits the number removed.
        return Single.fromCallable(() -> removeItemsOfStore(storeName, shoppingListId))
                .observeOn(Schedulers.io())
                .flatMap((items) -> removeStoreItemsFromRemote(shoppingListId, items))
                .map(List::size);
    }

    public Single<Integer> removeExpiredStoreItemsAsync(final String storeName, final long shoppingListId) {
        // No observeOn here, so the remote step starts on whichever thread ran the local delete.
        return Single.fromCallable(() -> removeExpiredItemsOfStore(storeName, shoppingListId))
                .flatMap((items) -> removeExpiredStoreItemsFromRemote(shoppingListId, items))
                .map(List::size);
    }

    public Single<Boolean> hasUnnotifiedExpiredItemsAsync(final long shoppingListId) {
        // Evaluated when subscribed, against the current time.
        return Single.fromCallable(() -> hasUnnotifiedExpiredItemsNow(shoppingListId));
    }

    @Override
    public Completable deleteShoppingList(final long shoppingListId) {
        // Deletes only when more than one list exists, so the last list stays; if the deleted list
        // was active, ensureActiveList picks a new one.
        return Completable.fromAction(() -> deleteListLocally(shoppingListId));
    }

    public Single<Integer> removeExpiredItemsAsync(long shoppingListId) {
        // Same shape as removeDoneItemsAsync, for items expired at the current time.
        return Single.fromCallable(() -> removeExpiredItemsOfList(shoppingListId))
                .observeOn(Schedulers.io())
                .flatMap((items) -> removeExpiredItemsFromRemote(shoppingListId, items))
                .map(List::size);
    }

    @Override
    public Completable stopSharing(String remoteId) {
        // Looks up the local id for the remote id and unlinks that list. When nothing matches,
        // nothing is unlinked.
        return Single.fromCallable(() -> findIdByRemoteId(remoteId)).filter((id) -> id != -1L).flatMapCompletable(this::deleteListAsync);
    }

    @Override
    public Long getListIdBySourceId(String sourceId) {
        // Looks up by source id, the field detachImportedCopy fills for copied recipe lists.
        ShoppingListEntity shoppingListEntity = listDao.getBySourceId(sourceId);
        if (shoppingListEntity != null) {
            return shoppingListEntity.getId();
        } else {
            // Not found yields -1 here, while findShoppingListIdFor yields null. Callers must
            // check for the matching value.
            return -1L;
        }
    }

    @Override
    public Long findShoppingListIdFor(String cyvodexShoppingListId) {
        // Unlike getListIdBySourceId, a miss yields null instead of -1.
        ShoppingListEntity shoppingListEntity = listDao.getByCyvodexId(cyvodexShoppingListId);
        if (shoppingListEntity != null) {
            return shoppingListEntity.getId();
        } else {
            return null;
        }
    }

    private Single<LeafletSelection> syncItemWithRemote(LeafletSelection leafletSelection) {
        // Returns the selection unchanged when the list is not shared, when its row is gone, or
        // when the item has no remote id; otherwise the stored row is pushed and the remote result
        // mapped back.
        ShoppingListEntity shoppingList = listDao.getById(leafletSelection.getShoppingListId());
        if (!shoppingList.isSynced() || shoppingList.getRemoteId() == null) {
            return Single.just(leafletSelection);
        }
        // The current database row is used rather than the given selection, so the remote copy
        // matches what was stored.
        LeafletSelectionEntity leafletSelectionEntity = itemDao.getById(leafletSelection.getId());
        if (leafletSelectionEntity == null) {
            return Single.just(leafletSelection);
        }
        ShoppingListItem item = ShoppingListMapper.toItem.apply(leafletSelectionEntity);

        return item.getRemoteId() != null ? remoteRepository.updateItem(shoppingList.getRemoteId(), item, item.getRemoteId()).map((itemWithId) -> toSelection(shoppingList, itemWithId)) : Single.just(leafletSelection);
    }

    @Override
    public Single<String> getRemoteListId(final long shoppingListId) {
        // For an unshared list this creates the remote copy first; a shared list needs no network
        // call and its id comes from the DTO mapped from the stored row.
        return Single.fromCallable(() -> loadListEntity(shoppingListId)).flatMap((list) -> syncListFromRemote(shoppingListId, list)).map(ShoppingList::getId);
    }

    @Override
    public Single<Long> addAdCompanionItem(String name, String description, String imageUrl, Long newShoppingListId) {
        // A null list id falls back to the active list from prefs.
        Long listId = newShoppingListId != null ? newShoppingListId.longValue() : shoppingListPrefs.getActiveListId();
        // The selection has no leaflet position; it is saved and sent to the remote list through
        // createItem, and the Single emits the list id, not the new item id.
        return Single.fromCallable(() -> createCompanionSelection(name, imageUrl, listId, description))
                .flatMap((selection) -> addSelectionRemote(selection))
                .map((selectionResult) -> keepListId(listId, selectionResult));
    }

    private List<LeafletSelectionEntity> loadExpiredItems(long shoppingListId) throws Exception {
        // Uses the current time in milliseconds as the expiry cutoff.
        return itemDao.getExpiredItems(shoppingListId, (new Date()).getTime());
    }

    private static Pair<ShoppingListEntity, List<ShoppingListItem>> pairListWithItems(ShoppingListEntity list, List<ShoppingListItem> items) throws Throwable {
        return new Pair<>(list, items);
    }

    private Completable syncEntityWithRemote(LeafletSelectionEntity selection) {
        // Like syncItemWithRemote but uses the given entity as is and ignores the remote result,
        // completing at once for an unshared list or an item without a remote id.
        ShoppingListEntity shoppingList = listDao.getById(selection.getShoppingListId());
        if (shoppingList.isSynced() && shoppingList.getRemoteId() != null) {
            ShoppingListItem item = ShoppingListMapper.toItem.apply(selection);
            if (item.getRemoteId() != null) {
                return remoteRepository.updateItem(shoppingList.getRemoteId(), item, item.getRemoteId()).map((itemWithId) -> toSelectionAfterUpdate(shoppingList, itemWithId)).ignoreElement();
            }
        }
        return Completable.complete();
    }

    private ObservableSource<Pair<ShoppingListEntity, List<LeafletSelectionEntity>>> toListPairs(Pair<ShoppingListEntity, List<ShoppingListItem>> pair) throws Throwable {
        // Stores the remote items for the list and emits the saved pair once.
        return this.saveItemsFromRemoteAsync(pair).toObservable();
    }

    private SingleSource<ShoppingListEntity> createLocalList(ShoppingList shoppingList) throws Throwable {
        // Inserts the local list on io.
        return this.createLocalListEntity(shoppingList).subscribeOn(Schedulers.io());
    }

    private SingleSource<ShoppingList> pushListToRemote(long id, ShoppingList createdList) throws Throwable {
        // Pushes every local item of the list into the newly created remote list.
        return this.attachStoreItems(createdList, id).subscribeOn(Schedulers.io());
    }

    private List<LeafletSelection> loadItemsByListId(long listId, Boolean changed) throws Throwable {
        // The changed flag is ignored; each call performs a fresh query.
        return ShoppingListMapper.toSelections(itemDao.getItemsOfList(listId));
    }

    private ShoppingList checkNotImportedByRemoteId(ShoppingList shoppingList) throws Exception {
        // A local list holding this remote id means the list was imported before; the exception
        // carries that local id.
        ShoppingListEntity existingList = listDao.getByRemoteId(shoppingList.getId());
        if (existingList != null) {
            throw new ShoppingListAlreadyImportedException(existingList.getId());
        }
        return shoppingList;
    }

    /**
     * Local-only and recipe imports are checked by source id, because detachImportedCopy stores
     * their remote id there. All other imports are checked by remote id.
     */
    private SingleSource<ShoppingList> importShoppingList(boolean localOnly, ShoppingList shoppingList) throws Throwable {
        if (localOnly || shoppingList.isFromRecipe()) {
            return this.checkNotImportedSource(shoppingList).subscribeOn(Schedulers.io());
        }
        return this.checkNotImportedRemote(shoppingList).subscribeOn(Schedulers.io());
    }

    private ShoppingList checkNotImportedBySourceId(ShoppingList shoppingList) throws Exception {
        // Checks the source id, where detachImportedCopy stores a recipe list's former remote id.
        ShoppingListEntity existingList = listDao.getBySourceId(shoppingList.getId());
        if (existingList != null) {
            throw new ShoppingListAlreadyImportedException(existingList.getId());
        }
        return shoppingList;
    }

    private Single<ShoppingList> checkNotImportedRemote(ShoppingList shoppingList) {
        return Single.fromCallable(() -> checkNotImportedByRemoteId(shoppingList));
    }

    private Single<ShoppingList> checkNotImportedSource(ShoppingList sourceShoppingList) {
        return Single.fromCallable(() -> checkNotImportedBySourceId(sourceShoppingList));
    }

    private List<LeafletSelectionEntity> removeDoneItemsOfList(long shoppingListId) throws Exception {
        // The done rows are read before deletion so they can be returned for the remote delete and
        // the count.
        List<LeafletSelectionEntity> items = itemDao.getDoneItems(shoppingListId);
        itemDao.deleteDone(shoppingListId);
        notifyDataUpdatedNow();

        return items;
    }

    private SingleSource<List<LeafletSelectionEntity>> removeDoneItemsFromRemote(final long shoppingListId, final List<LeafletSelectionEntity> items) throws Throwable {
        return removeItemsFromRemote(shoppingListId, items);
    }

    private SingleSource<Pair<ShoppingListEntity, List<ShoppingListItem>>> loadItemsOfList(final ShoppingListEntity shoppingList) throws Throwable {
        // Pairs the unchanged local entity with one fetch of its remote items.
        return Single.just(shoppingList).zipWith(remoteRepository.fetchItems(shoppingList.getRemoteId()).subscribeOn(Schedulers.io()), Pair::new);
    }

    private SingleSource<LeafletSelection> updateRenamedItem(LeafletSelection itemFromDb) throws Throwable {
        return syncItemWithRemote(itemFromDb).subscribeOn(Schedulers.io());
    }

    private String loadListName(long shoppingListId) throws Exception {
        // Reads the list row directly; the name comes from whatever row getById returns.
        return listDao.getById(shoppingListId).getName();
    }

    private List<LeafletSelectionEntity> removeItemsOfStore(final String storeName, final long shoppingListId) throws Exception {
        // Reads the store's rows before deleting them so the caller can remove them remotely and
        // count them.
        List<LeafletSelectionEntity> items = itemDao.getByStore(storeName, shoppingListId);
        itemDao.deleteByStore(storeName, shoppingListId);
        notifyDataUpdatedNow();
        return items;
    }

    private List<LeafletSelectionEntity> removeExpiredItemsOfStore(final String storeName, final long shoppingListId) throws Exception {
        // Selects rows of this store and list that are expired at the current time, then deletes
        // exactly those rows.
        List<LeafletSelectionEntity> items = itemDao.getExpiredByStore(storeName, shoppingListId, (new Date()).getTime());
        itemDao.deleteAll(items);
        notifyDataUpdatedNow();
        return items;
    }

    private Single<Pair<ShoppingListEntity, List<LeafletSelectionEntity>>> detachImportedCopyAsync(Pair<ShoppingListEntity, List<LeafletSelectionEntity>> pair, boolean localOnly) {
        // Defers detachImportedCopy until subscription.
        return Single.fromCallable(() -> detachImportedCopy(localOnly, pair));
    }

    private SingleSource<List<LeafletSelectionEntity>> removeExpiredItemsFromRemote(final long shoppingListId, final List<LeafletSelectionEntity> items) throws Throwable {
        return removeItemsFromRemote(shoppingListId, items);
    }

    private ObservableSource<Pair<ShoppingListEntity, List<LeafletSelectionEntity>>> loadPairItems(Pair<ShoppingListEntity, List<ShoppingListItem>> pair) throws Throwable {
        // Saves the remote items on io and passes the pair on for a notify.
        return saveItemsFromRemoteAsync(pair).toObservable().subscribeOn(Schedulers.io());
    }

    private SingleSource<List<LeafletSelectionEntity>> removeExpiredStoreItemsFromRemote(final long shoppingListId, final List<LeafletSelectionEntity> items) throws Throwable {
        return removeItemsFromRemote(shoppingListId, items);
    }

    private SingleSource<ShoppingList> syncListFromRemote(final long shoppingListId, final ShoppingListEntity shoppingList) throws Throwable {
        // The local row is mapped to a DTO first; for a shared list that DTO is the result.
        ShoppingList shoppingListDto = ShoppingListMapper.toShoppingList(shoppingList, null);
        if (!shoppingList.isSynced()) {
            // Creates the remote list, pushes all local items, marks the local row synced with the
            // new remote id, and only then starts observing; observeRemoteList drops unsynced
            // lists, so starting it before markListSynced would do nothing.
            return remoteRepository.createRemoteList(shoppingListDto)
                    .flatMap((savedList) -> pushListToRemote(shoppingListId, savedList))
                    .flatMap((savedList) -> pushListUpdate(shoppingListId, savedList))
                    .doOnSuccess((savedList) -> finishListSync(shoppingListId, savedList))
                    .subscribeOn(Schedulers.io());
        } else {
            return Single.just(shoppingListDto);
        }
    }

    private void markListUnsynced(final long shoppingListId) throws Throwable {
        // The items keep their own remote ids; only the list loses its link.
        ShoppingListEntity shoppingList = listDao.getById(shoppingListId);
        shoppingList.setSynced(false);
        shoppingList.setRemoteId(null);
        listDao.update(shoppingList);
    }

    private Single<ShoppingListEntity> createLocalListEntity(ShoppingList shoppingList) {
        // Defers creating the local list row until subscription.
        return Single.fromCallable(() -> toLocalList(shoppingList));
    }

    private SingleSource<List<LeafletSelectionEntity>> removeStoreItemsFromRemote(final long shoppingListId, final List<LeafletSelectionEntity> items) throws Throwable {
        return removeItemsFromRemote(shoppingListId, items);
    }

    private void emitItemsOfList(long shoppingListId, ObservableEmitter<LeafletSelectionEntity> emitter) throws Throwable {
        // Completes after the last row; an empty list completes at once and yields an empty items
        // list downstream.
        for (LeafletSelectionEntity item : itemDao.getItemsOfList(shoppingListId)) {
            emitter.onNext(item);
        }
        emitter.onComplete();
    }

    private static ShoppingList attachItems(ShoppingList shoppingList, List<ShoppingListItem> items) throws Throwable {
        // Mutates and returns the same ShoppingList instance.
        shoppingList.setItems(items);
        return shoppingList;
    }

    private Observable<ShoppingListItem> addItemRemote(ShoppingList shoppingList, LeafletSelectionEntity selection) {
        // Adds the item remotely, then writes the returned remote id onto the local row so later
        // updates and deletes can target it.
        ShoppingListItem item = ShoppingListMapper.toItem.apply(selection);
        return remoteRepository.addItem(shoppingList.getId(), item)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map((itemWithRemoteId) -> saveItemRemoteId(selection, itemWithRemoteId))
                .toObservable();
    }

    private List<LeafletSelection> loadSelectionsByRemote(Long listId, String url, Boolean changed) throws Throwable {
        // A null list id searches the url across all lists.
        return ShoppingListMapper.toSelections(listId != null ? itemDao.getByUrlAndShoppingList(url, listId.longValue()) : itemDao.getByUrl(url));
    }

    private List<LeafletSelection> loadDoneSelections(long shoppingListId, Boolean changed) throws Throwable {
        // Maps the done rows of the list to selections.
        return ShoppingListMapper.toSelections(itemDao.getDoneItems(shoppingListId));
    }

    private List<LeafletSelection> loadSelectionsOfList(long shoppingListId) throws Exception {
        // Maps every row of the list to a selection.
        return ShoppingListMapper.toSelections(itemDao.getItemsOfList(shoppingListId));
    }

    private static Long keepListId(Long listId, LeafletSelection selectionResult) throws Throwable {
        // Drops the created selection so addAdCompanionItem emits the list id.
        return listId;
    }

    private ObservableSource<Pair<ShoppingListEntity, List<ShoppingListItem>>> loadListWithItems(ShoppingListEntity shoppingList) throws Throwable {
        // fetchItems emits once, so zip produces a single pair for this list.
        return Observable.just(shoppingList).zipWith(remoteRepository.fetchItems(shoppingList.getRemoteId()).toObservable().subscribeOn(Schedulers.io()), Pair::new);
    }

    private List<LeafletSelection> loadStoreSelections(Long listId, String url, Boolean changed) throws Throwable {
        return ShoppingListMapper.toSelections(listId != null ? itemDao.getByUrlAndShoppingListWithoutArticle(url, listId.longValue()) : itemDao.getByUrlWithoutArticle(url));
    }

    private static LeafletSelection toSelectionAfterUpdate(ShoppingListEntity shoppingList, ShoppingListItem itemWithId) throws Throwable {
        // Ties the updated remote item to the local list id.
        return ShoppingListMapper.toSelection(shoppingList.getId(), itemWithId);
    }

    private Single<Pair<ShoppingListEntity, List<LeafletSelectionEntity>>> saveItemsFromRemoteAsync(Pair<ShoppingListEntity, List<ShoppingListItem>> pair) {
        // Performs the upsert and cleanup on io.
        return Single.fromCallable(() -> saveItemsFromRemote(pair)).subscribeOn(Schedulers.io());
    }

    private Pair<ShoppingListEntity, List<LeafletSelectionEntity>> saveItemsFromRemote(Pair<ShoppingListEntity, List<ShoppingListItem>> pair) throws Exception {
        // Replaces the list's local items with the remote set. Example: local rows 1, 2 and 3, and
        // remote items matching rows 1 and 3 plus one new item: 1 and 3 are updated, the new item
        // is inserted, and row 2 is deleted.
        ShoppingListEntity list = pair.first;
        List<LeafletSelectionEntity> items = Lists.transform(pair.second, ShoppingListMapper.toEntityForList(list.getId()));
        List<Long> updatedItems = resolveItemIds(items);
        removeStaleItems(list, updatedItems);
        return new Pair<>(list, items);
    }

    private SingleSource<ShoppingList> pushListUpdate(long id, ShoppingList results) throws Throwable {
        // Marks the local row synced once the items are pushed.
        return pushListChange(results, id).subscribeOn(Schedulers.io());
    }

    private List<Long> resolveItemIds(List<LeafletSelectionEntity> listItems) {
        // Matches by remote id across every list, updating a matching row in place and inserting
        // the others; returns the resulting local ids in input order.
        List<Long> updatedItems = new ArrayList<>();
        for (LeafletSelectionEntity item : listItems) {
            LeafletSelectionEntity duplicate = itemDao.getByRemoteId(item.getRemoteId());
            if (duplicate != null) {
                item.setId(duplicate.getId());
                itemDao.update(item);
            } else {
                long itemId = itemDao.insert(item);
                item.setId(itemId);
            }
            updatedItems.add(item.getId());
        }
        return updatedItems;
    }

    private void finishListSync(long shoppingListId, ShoppingList list) throws Throwable {
        // The list argument is unused; only the local id is needed to start observing.
        observeRemoteList(shoppingListId);
    }

    private ShoppingListEntity loadListEntity(final long shoppingListId) throws Exception {
        // Called from getRemoteListId to read the list row before syncing.
        return listDao.getById(shoppingListId);
    }

    private ShoppingListEntity loadListForSync(final long shoppingListId) throws Exception {
        // Called by observeRemoteList to read the row the sync filter checks.
        return listDao.getById(shoppingListId);
    }

    private ObservableSource<ShoppingListItem> addItemToRemote(ShoppingList shoppingList, LeafletSelectionEntity selectionEntity) throws Throwable {
        // Delegates to addItemRemote, which stores the returned remote id.
        return addItemRemote(shoppingList, selectionEntity);
    }

    private static boolean isSyncedWithRemoteId(ShoppingListEntity shoppingList) throws Throwable {
        // Both conditions are needed before any remote call in this class.
        return shoppingList.isSynced() && shoppingList.getRemoteId() != null;
    }

    private ObservableSource<Pair<ShoppingListEntity, List<ShoppingListItem>>> loadRemoteItems(ShoppingListEntity shoppingList) throws Throwable {
        // observeItems can emit many times; each emission is paired with the same local entity
        // loaded at subscription.
        return remoteRepository.observeItems(shoppingList.getRemoteId()).map((items) -> pairListWithItems(shoppingList, items)).subscribeOn(Schedulers.io());
    }

    private LeafletSelection updateSelectionInDb(LeafletSelection selection) throws Exception {
        // Notifies after the write so observers reload the renamed row.
        itemDao.update(ShoppingListMapper.toEntity(selection));
        notifyDataUpdatedNow();

        return selection;
    }

    private void removeStaleItems(ShoppingListEntity list, List<Long> updatedItems) {
        // Deletes every row of the list whose id is not among those just written from the remote
        // set.
        List<LeafletSelectionEntity> items = itemDao.getItemsOfList(list.getId());
        for (LeafletSelectionEntity oldItem : items) {
            if (!updatedItems.contains(oldItem.getId())) {
                itemDao.delete(oldItem);
            }
        }
    }

    private LeafletSelection insertSelection(LeafletSelection selection) throws Exception {
        // Notifies after the insert so observers reload, then returns a copy carrying the
        // generated id.
        long id = itemDao.insert(ShoppingListMapper.toEntity(selection));
        notifyDataUpdatedNow();

        return LeafletSelection.Companion.copyWithId(selection, id);
    }

    private SingleSource<LeafletSelection> syncSelectionRemote(boolean sync, LeafletSelection itemFromDb) throws Throwable {
        // The remote add is subscribed and left running; its outcome never reaches the returned
        // Single, which emits the local item at once.
        ShoppingListEntity shoppingList = listDao.getById(itemFromDb.getShoppingListId());
        if (sync && shoppingList.isSynced() && shoppingList.getRemoteId() != null) {
            addItemRemote(ShoppingListMapper.toShoppingList(shoppingList, null), ShoppingListMapper.toEntity(itemFromDb)).subscribe();
        }
        return Single.just(itemFromDb);
    }

    private SingleSource<LeafletSelection> addSelectionRemote(LeafletSelection selection) throws Throwable {
        // Always requests a remote sync; it applies only when the list is shared.
        return createItem(selection, true);
    }

    private LeafletSelection updateSelectionRow(LeafletSelection selectedItem) throws Throwable {
        // Updates the row only; no notify follows, so observers reload on the next data change.
        itemDao.update(ShoppingListMapper.toEntity(selectedItem));
        Timber.d("ALEX: Managed to update");

        return selectedItem;
    }

    private Single<ShoppingList> pushListChange(ShoppingList shoppingList, long shoppingListId) {
        // Wraps markListSynced so it runs when subscribed.
        return Single.create((emitter) -> markListSynced(shoppingListId, shoppingList, emitter));
    }

    private void markListSynced(final long shoppingListId, final ShoppingList list, SingleEmitter emitter) throws Throwable {
        // Sets synced and takes the remote list's id as the local remote id, then emits the remote
        // list.
        ShoppingListEntity shoppingList = listDao.getById(shoppingListId);
        shoppingList.setSynced(true);
        shoppingList.setRemoteId(list.getId());
        listDao.update(shoppingList);
        emitter.onSuccess(list);
    }

    private SingleSource<Pair<ShoppingListEntity, List<LeafletSelectionEntity>>> detachImportedCopyOnIo(boolean localOnly, Pair<ShoppingListEntity, List<LeafletSelectionEntity>> pair) throws Throwable {
        // Runs detachImportedCopy on io.
        return detachImportedCopyAsync(pair, localOnly).subscribeOn(Schedulers.io());
    }

    private List<LeafletSelectionEntity> removeExpiredItemsOfList(long shoppingListId) throws Exception {
        // Same time cutoff as loadExpiredItems, followed by deletion and a notify.
        List<LeafletSelectionEntity> items = itemDao.getExpiredItems(shoppingListId, (new Date()).getTime());
        itemDao.deleteAll(items);
        notifyDataUpdatedNow();
        return items;
    }

    // Turns an imported list into a local copy that is no longer linked to a remote list
    private Pair<ShoppingListEntity, List<LeafletSelectionEntity>> detachImportedCopy(boolean localOnly, Pair<ShoppingListEntity, List<LeafletSelectionEntity>> pair) throws Exception {
        // For a recipe list the remote id is copied into the source id before being cleared, so a
        // later import is still detected by checkNotImportedBySourceId. Each item's remote id is
        // then cleared so no remote call targets it.
        if (localOnly || ((ShoppingListEntity) pair.first).isFromRecipe()) {
            if (((ShoppingListEntity) pair.first).isFromRecipe()) {
                ((ShoppingListEntity) pair.first).setCopyOfRecipeList(true);
                ((ShoppingListEntity) pair.first).setSourceId(((ShoppingListEntity) pair.first).getRemoteId());
            }
            ((ShoppingListEntity) pair.first).setSynced(false);
            ((ShoppingListEntity) pair.first).setRemoteId(null);
            ((ShoppingListEntity) pair.first).setFromRecipe(false);
            listDao.update((ShoppingListEntity) pair.first);
            for (LeafletSelectionEntity selection : (List<LeafletSelectionEntity>) pair.second) {
                itemDao.clearRemoteId(selection.getRemoteId());
            }
        }
        return pair;
    }

    private Single<List<LeafletSelectionEntity>> removeItemsFromRemote(long shoppingListId, List<LeafletSelectionEntity> items) {
        // The remote delete is started without waiting, and the same items are returned whether or
        // not the list is shared.
        ShoppingListEntity shoppingList = listDao.getById(shoppingListId);
        if (shoppingList.isSynced() && shoppingList.getRemoteId() != null) {
            remoteRepository.deleteItems(shoppingList.getRemoteId(), Lists.transform(items, ShoppingListMapper.toItem)).subscribe();
        }
        return Single.just(items);
    }

    private ShoppingListItem saveItemRemoteId(LeafletSelectionEntity selectionEntity, ShoppingListItem itemWithId) throws Throwable {
        // Persists the remote id on the local row and returns the remote item.
        selectionEntity.setRemoteId(itemWithId.getRemoteId());
        itemDao.update(selectionEntity);
        return itemWithId;
    }

    private ShoppingListEntity toLocalList(ShoppingList shoppingList) throws Exception {
        // The new row is marked synced and takes the remote list's id as its remote id; the
        // publish date is stored as its string form.
        ShoppingListEntity localList = new ShoppingListEntity(null, shoppingList.getName(), shoppingList.getPublishDate().toString(), shoppingList.getOwnerId(), shoppingList.getId(), shoppingList.isFromRecipe(), shoppingList.getCopyOfRecipeList(), shoppingList.getSourceId(), true, shoppingList.getCyvodexShoppingListId());
        long listId = listDao.insert(localList);
        localList.setId(listId);
        return localList;
    }

    private CompletableSource markItemDoneAndSync(LeafletSelectionEntity itemEntityToUpdate) throws Throwable {
        // Mutates the passed entity, writes it, then syncs that entity.
        itemEntityToUpdate.setDone(true);
        itemDao.update(itemEntityToUpdate);
        return syncEntityWithRemote(itemEntityToUpdate);
    }

    private static LeafletSelection createCompanionSelection(String name, String imageUrl, Long shoppingListId, String description) throws Exception {
        // Uses -1 for position and page, zero bitmap size, no end date, and the fixed store name
        // "AD_COMPANION".
        return new LeafletSelection(null, -1, -1, -1, name, imageUrl, null, "AD_COMPANION", null, null, null, shoppingListId, null, null, new Date(), 0, 0, null, false, false, description, false, null, null);
    }

    private Long deleteSelection(LeafletSelection selection) throws Exception {
        if (selection != null) {
            // Deletes by the entity mapped from the selection, then notifies.
            itemDao.delete(ShoppingListMapper.toEntity(selection));
        }
        notifyDataUpdatedNow();
        return selection.getId();
    }

    private LeafletSelection setItemDone(long itemId, boolean isDone) throws Exception {
        // The done time is now when marking done and null when unmarking.
        Long dateTimeNow = (new Date()).getTime();
        itemDao.updateDone(itemId, isDone, isDone ? dateTimeNow : null);
        notifyDataUpdatedNow();

        return ShoppingListMapper.toSelectionFromEntity(itemDao.getById(itemId));
    }

    private List<ShoppingListCount> ensureDefaultListIfNone(List<ShoppingListCount> counts) throws Throwable {
        // Repairs the active list id before the counts are passed on.
        if (!isActiveListInCounts(counts)) {
            ensureActiveList();
        }
        return counts;
    }

    private Boolean hasUnnotifiedExpiredItemsNow(long shoppingListId) throws Exception {
        // Whether an undone item of the list has expired by now without the user being told yet.
        return itemDao.existsExpired(shoppingListId, (new Date()).getTime());
    }

    private Long createListLocally(String listName, String cyvodexShoppingListId) throws Exception {
        // If the table holds only this new row, it becomes the active list.
        long listId = listDao.insert(new ShoppingListEntity(null, listName, null,
                null, null, false, false, null, false, cyvodexShoppingListId));

        if (listDao.getAll().size() == 1) {
            shoppingListPrefs.setActiveListId(listId);
        }
        return listId;
    }

    private Boolean applyDefaultListName(String name) throws Exception {
        // Applies the name at most once: only for a non-null name, only while the prefs flag is
        // unset, and it sets the flag only when renameAll returns 1.
        if (name != null && !shoppingListPrefs.isDefaultListNameSet()) {
            boolean isDefault = listDao.renameAll(name) == 1;
            if (isDefault) {
                shoppingListPrefs.markDefaultListNameSet();
            }
            return isDefault;
        }
        return Boolean.FALSE;
    }

    private Boolean renameListInDb(long shoppingListId, String listName) throws Exception {
        ShoppingListEntity listEntity = listDao.getById(shoppingListId);
        // True when the update changed exactly one row.
        listEntity.setName(listName);
        return listDao.update(listEntity) == 1;
    }

    private void deleteListLocally(long shoppingListId) throws Throwable {
        // With one list or none nothing is deleted; the id-only entity is what the DAO delete
        // receives.
        if (listDao.getCount() > 1) {
            listDao.delete(new ShoppingListEntity(shoppingListId, null, null, null, null, false, false, null, false, null));
            if (shoppingListPrefs.getActiveListId() == shoppingListId) {
                ensureActiveList();
            }
        }
    }

    private Long findIdByRemoteId(String remoteId) throws Exception {
        // -1 signals no match; stopSharing filters it out.
        ShoppingListEntity listEntity = listDao.getByRemoteId(remoteId);
        if (listEntity == null) {
            return -1L;
        }
        return listEntity.getId();
    }

    private void notifyDataChanged(Pair<ShoppingListEntity, List<LeafletSelectionEntity>> pair) throws Throwable {
        // The pair is unused; any refreshed list triggers a full notify.
        notifyDataUpdatedNow();
    }

    private void notifyRemoteDataChanged(Pair<ShoppingListEntity, List<LeafletSelectionEntity>> pair) throws Throwable {
        // The pair is unused; each remote emission triggers a full notify.
        notifyDataUpdatedNow();
    }

    @Override
    public void clearShoppingList(long shoppingListId) {
        // The items are read before they are deleted, so a shared list loses them remotely too.
        List<LeafletSelectionEntity> items = itemDao.getItemsOfList(shoppingListId);
        // The remote delete afterwards is started without waiting.
        itemDao.deleteByShoppingList(shoppingListId);
        removeItemsFromRemote(shoppingListId, items);
        notifyDataUpdatedNow();
    }

    /**
     * Every list that is not shared yet gets its remote copy; the count is of the lists converted.
     */
    @Override
    public Single<Integer> convertMineShoppingLists() {
        // Each unshared list gets its remote copy through getRemoteListId; flatMapSingle runs them
        // concurrently, and one failure fails the count.
        return Single.fromCallable(listDao::getAll)
                .flattenAsObservable((lists) -> lists)
                .filter((list) -> !list.isSynced())
                .flatMapSingle((list) -> getRemoteListId(list.getId()))
                .count()
                .map(Long::intValue)
                .subscribeOn(Schedulers.io());
    }

    /**
     * The default list gets its name, then every shared list takes the items of its remote copy.
     */
    @Override
    public Completable syncShoppingLists(String defaultListName) {
        // The notify runs once, after every shared list has been refreshed; an error in any fetch
        // fails the Completable with no notify.
        return updateDefaultShoppingListName(defaultListName)
                .andThen(observeListsWithItems().ignoreElements())
                .doOnComplete(this::notifyDataUpdatedNow)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public List<String> getAllShoppingListIds() {
        // Returns remote ids of shared lists, as getRemoteIdsOfSharedLists does.
        return listDao.getRemoteIdsOfShared();
    }

    /**
     * Another user's list is imported as a shared one; the owner's own list is already here.
     */
    @Override
    public Completable shareShoppingList(String remoteListId, boolean isOwner) {
        // For the owner nothing happens.
        if (isOwner) {
            return Completable.complete();
        }
        // Imported as shared, not local-only, so the list stays linked to the remote.
        return importShoppingList(remoteListId, false).ignoreElement();
    }

    @Override
    public void close() {
        // Same effect as clearDisposables.
        disposables.dispose();
    }

    @Override
    public Observable<List<LeafletSelection>> getSelectionsForList(long shoppingListId) {
        // Emits one snapshot and completes, unlike getSelections.
        return observeSelectionsListAsync(shoppingListId).toObservable();
    }

    @Override
    public Single<LeafletSelection> getSelection(Long itemId) {
        // Loads the selection once when subscribed.
        return loadSelectionAsync(itemId);
    }

    @Override
    public Completable removeSelection(LeafletSelection selection) {
        // Runs the local delete, then the remote delete.
        return removeItem(selection);
    }

    @Override
    public void refreshSelections() {
        // Makes every dataChanges-based stream reload.
        notifyDataUpdatedNow();
    }

    @Override
    public Single<LeafletSelection> setSelectionDone(long itemId, boolean isDone) {
        // Updates the done state, then syncs to remote if the list is shared.
        return setItemDoneAsync(itemId, isDone);
    }

    @Override
    public Single<LeafletSelection> saveSelection(LeafletSelection selection, boolean syncWithRemote) {
        // Inserts locally; the remote add is not awaited.
        return createItem(selection, syncWithRemote);
    }

    @Override
    public Single<LeafletSelection> renameSelection(LeafletSelection renamedItem) {
        // Updates the row, then syncs to remote if the list is shared.
        return renameItemAsync(renamedItem);
    }

    @Override
    public Single<Integer> removeDoneItems(long shoppingListId) {
        // Emits the number of done items removed.
        return removeDoneItemsAsync(shoppingListId);
    }

    @Override
    public Single<Integer> removeStoreItems(String storeName, long shoppingListId) {
        // Emits the number of store items removed.
        return removeStoreItemsAsync(storeName, shoppingListId);
    }

    @Override
    public Single<Integer> removeExpiredStoreItems(String storeName, long shoppingListId) {
        // Emits the number of expired store items removed.
        return removeExpiredStoreItemsAsync(storeName, shoppingListId);
    }

    @Override
    public Single<Integer> removeExpiredItems(long shoppingListId) {
        // Emits the number of expired items removed.
        return removeExpiredItemsAsync(shoppingListId);
    }

    @Override
    public Observable<Boolean> hasUnnotifiedExpiredItems(long shoppingListId) {
        // A single value, evaluated at subscription.
        return hasUnnotifiedExpiredItemsAsync(shoppingListId).toObservable();
    }

    @Override
    public Completable markExpiredItemsNotified(long shoppingListId) {
        // Passes the current time to markOutdatedPrompt for this list.
        return Completable.fromAction(() -> itemDao.markOutdatedPrompt(shoppingListId, (new Date()).getTime()));
    }

    @Override
    public Observable<List<LeafletSelection>> getSelections(long shoppingListId) {
        // A live stream that reloads on every data change.
        return observeItemsOfList(shoppingListId);
    }

    @Override
    public Observable<List<LeafletSelection>> getDoneSelections(long shoppingListId) {
        // A live stream of done items that reloads on every data change.
        return observeDoneSelectionsOfList(shoppingListId);
    }
}
