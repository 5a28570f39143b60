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

import io.reactivex.rxjava3.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.joda.time.DurationFieldType;

public class ShoppingListRepositoryImpl implements ShoppingListRepository {
    private final cT1<LeafletSelection> selectionChanges = PublishSubject.create();
    private final cT1<Boolean> dataChanges = zl.R9();
    private final ShoppingListRemoteRepository remoteRepository = new ShoppingListRemoteRepository();
    private final HB disposables = new HB();
    private final LeafletSelectionDao itemDao;
    private final ShoppingListDao listDao;
    private final ShoppingListPrefs shoppingListPrefs;

    public ShoppingListRepositoryImpl(LeafletDatabase database, ShoppingListPrefs shoppingListPrefs) {
        this(database, shoppingListPrefs, null);
    }

    /**
     * Local change tracking starts in the constructor. A remote list is observed only when an id
     * is passed.
     */
    public ShoppingListRepositoryImpl(LeafletDatabase database, ShoppingListPrefs shoppingListPrefs, @OZ0 Long observedRemoteShoppingListId) {
        this.itemDao = database.leafletSelectionDao();
        this.listDao = database.shoppingListDao();
        this.shoppingListPrefs = shoppingListPrefs;
        observeSelectionChanges();
        observeDataChanges();
        if (observedRemoteShoppingListId != null) {
            observeRemoteList(observedRemoteShoppingListId);
        }
    }

    @Override
    public void ensureActiveList() {
        // Creates a default list only when there are none. The active id is then always reset to
        // the first list returned, even if another list was active.
        if (listDao.getCount() == 0) {
            listDao.insert(new ShoppingListEntity(null, shoppingListPrefs.getDefaultListName(), null,
                    null, null, false, false, null, false, null));
        }
        shoppingListPrefs.setActiveListId(((ShoppingListEntity) listDao.getAll().get(0)).getId());
    }

    @Override
    public void observeRemoteList(long remoteShoppingListId) {
        // Only lists that are synced and have a remote id are followed. Each remote update is
        // saved locally and then triggers a data-change notification.
        disposables.b(n01.U3(() -> loadListForSync(remoteShoppingListId))
                .n3((listEntity) -> isListActive(listEntity))
                .t3((listEntity) -> loadRemoteItems(listEntity))
                .t3((pair) -> loadPairItems(pair))
                .l7(mz1.e())
                .g7((pair) -> notifyRemoteDataChanged(pair))
        );
    }

    private az removeItemRemote(final LeafletSelection itemToRemove) {
        return az.F((emitter) -> removeSelectionRemote(itemToRemove, emitter)).b1(mz1.e());
    }

    @Override
    public n01<List<LeafletSelection>> observeItemsOfList(final long shoppingListId) {
        // Items are reloaded from the database on each data-change emission. The emitted value
        // itself is ignored.
        return dataChanges.S4((changed) -> loadItemsByListId(shoppingListId, changed));
    }

    @Override
    public String getRemoteIdOfList(final Long localShoppingListId) {
        ShoppingListEntity shoppingList = listDao.getById(localShoppingListId);
        // An unknown list gives an empty string. A known but unsynced list can still give null.
        return shoppingList != null ? shoppingList.getRemoteId() : "";
    }

    @Override
    public n01<List<LeafletSelection>> observeSelectionsOfList(final long shoppingListId) {
        return dataChanges.S4((changed) -> loadDoneSelections(shoppingListId, changed));
    }

    @Override
    public LeafletSelection createSelectionFromLeaflet(Leaflet leaflet, float x, float y, int bitmapWidth, int bitmapHeight, String imageIdentifier, int leafletPage, String selectionName) {
        Store store = leaflet.getStore();
        String storeName = store.getName();
        String storeImage = store.getImageUrl();
        String leafletName = leaflet.getName();
        // A null title still leaves the separating space: a name "X" becomes " X".
        String leafletPublisher = (leaflet.getTitle() != null ? leaflet.getTitle() : "") + " " + leafletName;
        String leafletImage = leaflet.getImageUrl();
        String uid = leaflet.getUid();
        // Selections stay valid until the day after the leaflet ends
        Date btnDate = leaflet.isPermanent() || leaflet.getEndDate() == null ? null : leaflet.getEndDate().withFieldAdded(DurationFieldType.days(), 1).toDate();
        boolean isActive = LeafletSelection.Companion.isActive(storeName, btnDate, false);
        // The int casts truncate toward zero, so x = 12.9 is stored as 12.
        return new LeafletSelection(null, (int) x, (int) y, leafletPage, selectionName, imageIdentifier, leafletPublisher, storeName, storeImage, leafletImage, uid, this.getActiveListId(), null, null, new Date(), bitmapWidth, bitmapHeight, btnDate, isActive, false, null, false, null, null);
    }

    @Override
    public PL1<Long> createListWithRemote(final String shoppingListName, final String cyvodexShoppingListId) {
        return PL1.D0(() -> createListLocally(shoppingListName, cyvodexShoppingListId));
    }

    @Override
    public az removeItemAsync(final LeafletSelection removedItem) {
        // The local delete and notification happen before the remote delete.
        return az.Z(() -> deleteSelection(removedItem)).i(removeItemRemote(removedItem));
    }

    @Override
    public PL1<LeafletSelection> renameItemAsync(final LeafletSelection renamedItem) {
        return PL1.D0(() -> updateSelectionInDb(renamedItem))
                .i1(mz1.e())
                .s0((itemFromDb) -> updateRenamedItem(itemFromDb));
    }

    @Override
    public PL1<LeafletSelection> updateSelection(final LeafletSelection item, boolean syncWithRemote) {
        return PL1.D0(() -> updateSelectionPosition(item))
                .i1(mz1.e())
                .s0((itemFromDb) -> syncSelectionRemote(syncWithRemote, itemFromDb));
    }

    @Override
    public void clearDisposables() {
        disposables.g();
    }

    @Override
    public PL1<LeafletSelection> setItemDoneAsync(final long itemId, final boolean isDone) {
        return PL1.D0(() -> setItemDone(itemId, isDone))
                .i1(mz1.e())
                .s0((itemFromDb) -> syncItemWithRemote(itemFromDb));
    }

    @Override
    public void updateSelectionNotify(final LeafletSelection changedItem) {
        selectionChanges.onNext(changedItem);
    }

    private static boolean hasListId(long activeListId, ShoppingListCount item) {
        // A null entry counts as list -1, so it matches only when the active id is -1.
        return (item != null ? item.getShoppingListId() : -1L) == activeListId;
    }

    @Override
    public void removeArticleFromLists(@GY0 String articleId, long shoppingListId) {
        List<LeafletSelectionEntity> itemsToUpdate = itemDao.getItemsByArticle(articleId, shoppingListId);
        // Rows are deleted locally first. The remote ids are still available from the entities
        // fetched above.
        itemDao.deleteAll(itemsToUpdate);
        for (LeafletSelectionEntity item : itemsToUpdate) {
            deleteRemoteItem(shoppingListId, item.getRemoteId());
        }
        notifyDataUpdatedNow();
    }

    /**
     * Does nothing when the list is gone, not synced, or has no remote id, or when the item has no
     * remote id.
     */
    private void deleteRemoteItem(@GY0 Long shoppingListId, @OZ0 String remoteId) {
        ShoppingListEntity shoppingList = listDao.getById(shoppingListId);
        if (shoppingList == null || !shoppingList.isSynced() || shoppingList.getRemoteId() == null) {
            return;
        }
        if (remoteId != null) {
            remoteRepository.deleteItem(shoppingList.getRemoteId(), remoteId).n();
        }
    }

    @Override
    public List<String> getListNames() {
        return listDao.getNames();
    }

    @Override
    public boolean isActiveListInCounts(List<ShoppingListCount> shoppingListCounts) {
        long activeListId = shoppingListPrefs.getActiveListId();
        return com.google.common.collect.k0.U(shoppingListCounts, (item) -> hasListId(activeListId, item)).e();
    }

    /**
     * Each expired item is marked done locally first and then pushed to the remote list on its
     * own.
     */
    @Override
    public az setItemDoneRemoteAsync(final long shoppingListId) {
        return PL1.D0(() -> loadExpiredItems(shoppingListId))
                .x0(n01::Z3)
                .F3((selectionEntity) -> markItemDoneAndSync(selectionEntity));
    }

    @Override
    public long getActiveListId() {
        return shoppingListPrefs.getActiveListId();
    }

    @Override
    public PL1<String> getListNameAsync(final long shoppingListId) {
        return PL1.D0(() -> loadListName(shoppingListId));
    }

    @Override
    public n01<List<ShoppingListCount>> observeListCounts() {
        return listDao.observeCounts().S4((value) -> ensureDefaultListIfNone(value));
    }

    @Override
    public boolean hasPendingRequests() {
        return disposables.e();
    }

    @Override
    public PL1<Integer> countItemsOfList(final long shoppingListId) {
        return PL1.D0(() -> removeItemsOfList(shoppingListId))
                .i1(mz1.e())
                .s0((items) -> saveItemsAfterStore(shoppingListId, items))
                .Q0(List::size);
    }

    private void removeSelectionRemote(LeafletSelection itemToRemove, rz emitter) throws Throwable {
        ShoppingListEntity shoppingList = listDao.getById(itemToRemove.getShoppingListId());
        // Completes whether or not a remote delete was needed.
        if (shoppingList.isSynced() && shoppingList.getRemoteId() != null && itemToRemove.getRemoteId() != null) {
            remoteRepository.deleteItem(shoppingList.getRemoteId(), itemToRemove.getRemoteId()).n();
        }
        emitter.onComplete();
    }

    @Override
    public PL1<LeafletSelection> loadSelectionAsync(final Long itemId) {
        return PL1.D0(() -> loadSelectionById(itemId));
    }

    private LeafletSelection loadSelectionById(Long itemId) throws Exception {
        return ShoppingListMapper.toSelectionFromEntity(itemDao.getById(itemId));
    }

    @Override
    public az deleteListAsync(final long shoppingListId) {
        return az.Y(() -> markListUnsynced(shoppingListId));
    }

    @Override
    public n01<List<LeafletSelection>> observeSelectionsByStore(String url, @OZ0 Long shoppingListId) {
        return dataChanges.S4((changed) -> loadStoreSelections(shoppingListId, url, changed));
    }

    @Override
    public az renameList(final long shoppingListId, final String newName) {
        return az.Z(() -> renameListInDb(shoppingListId, newName));
    }

    public void observeDataChanges() {
        disposables.b(this.observeListsWithItems().l7(mz1.e()).g7((pair) -> notifyDataChanged(pair))
        );
    }

    private PL1<ShoppingList> attachStoreItems(final ShoppingList shoppingList, final long shoppingListId) {
        return n01.x2((emitter) -> emitItemsOfList(shoppingListId, emitter))
                .Q1((selectionEntity) -> addItemToRemote(shoppingList, selectionEntity))
                .E8()
                .Q0((items) -> attachItems(shoppingList, items))
                .P1(mz1.e());
    }

    @Override
    public n01<Pair<ShoppingListEntity, List<LeafletSelectionEntity>>> observeListsWithItems() {
        // For every synced list, its remote items are fetched and upserted locally.
        return n01.U3(listDao::getSyncedLists)
                .t3(n01::Z3)
                .t3((listEntity) -> loadListWithItems(listEntity))
                .t3((pair) -> toListPairs(pair));
    }

    @Override
    public void setActiveList(long id) {
        shoppingListPrefs.setActiveListId(id);
    }

    @Override
    public PL1<Boolean> isListSyncedAsync(final long shoppingListId) {
        return PL1.D0(() -> isListSynced(shoppingListId));
    }

    private Boolean isListSynced(long shoppingListId) throws Exception {
        ShoppingListEntity shoppingList = listDao.getById(shoppingListId);
        // A missing list counts as not synced.
        return shoppingList != null && shoppingList.isSynced();
    }

    private static LeafletSelection toSelection(ShoppingListEntity shoppingList, ShoppingListItem itemWithId) throws Throwable {
        return ShoppingListMapper.toSelection(shoppingList.getId(), itemWithId);
    }

    @Override
    public List<String> getListNamesFromDb() {
        return listDao.getStoredNames();
    }

    @Override
    public PL1<Pair<ShoppingListEntity, List<LeafletSelectionEntity>>> loadListByRemoteId(String remoteId, boolean localOnly) {
        // The order matters. First reject a duplicate import, then insert the list as synced with
        // its remote id. Next fetch and upsert its items, and only then detach local-only and
        // recipe copies, because detaching clears item remote ids that the upsert has just
        // written.
        return remoteRepository.fetchListByRemoteId(remoteId)
                .s0((list) -> importShoppingList(localOnly, list))
                .s0((list) -> createLocalList(list))
                .s0((listEntity) -> loadItemsOfList(listEntity))
                .s0((pair) -> saveItemsFromRemoteAsync(pair))
                .s0((pair) -> applyReadOnlyFlag(localOnly, pair))
                .P1(mz1.e());
    }

    @Override
    public void notifyDataUpdatedNow() {
        dataChanges.onNext(Boolean.TRUE);
    }

    private void observeSelectionChanges() {
        // Changed selections are saved locally after a short debounce, then pushed to the remote list
        disposables.b(selectionChanges.u5(mz1.e())
                .y2(400L, TimeUnit.MILLISECONDS)
                .S4((selectedItem) -> logUpdatedSelection(selectedItem))
                .L3((selectedItem) -> syncItemWithRemote(selectedItem))
                .f7()
        );
    }

    @Override
    public az createDefaultListAsync(final String defaultShoppingListName) {
        return az.Z(() -> applyDefaultListName(defaultShoppingListName));
    }

    @Override
    public PL1<List<LeafletSelection>> observeSelectionsListAsync(long shoppingListId) {
        return PL1.D0(() -> loadSelectionsOfList(shoppingListId));
    }

    @Override
    public X70<List<ShoppingListCount>> observeListCountsFlow() {
        return listDao.observeCountsFlow();
    }

    @Override
    public n01<List<LeafletSelection>> observeSelectionsByRemote(final String url, @OZ0 final Long shoppingListId) {
        return dataChanges.S4((changed) -> loadSelectionsByRemote(shoppingListId, url, changed));
    }

    @Override
    public PL1<Integer> countItemsByStore(final String storeName, final long shoppingListId) {
        return PL1.D0(() -> removeItemsOfStore(storeName, shoppingListId))
                .i1(mz1.e())
                .s0((items) -> saveStoreItems(shoppingListId, items))
                .Q0(List::size);
    }

    @Override
    public PL1<Integer> countExpiredItemsByStore(final String storeName, final long shoppingListId) {
        return PL1.D0(() -> removeExpiredItemsOfStore(storeName, shoppingListId))
                .s0((items) -> saveItemsAfterUpdate(shoppingListId, items))
                .Q0(List::size);
    }

    @Override
    public PL1<Boolean> isListReadOnlyAsync(final long shoppingListId) {
        return PL1.D0(() -> isListReadOnly(shoppingListId));
    }

    @Override
    public az deleteListLocal(final long shoppingListId) {
        return az.Y(() -> deleteListLocally(shoppingListId));
    }

    @Override
    public PL1<Integer> countSelectionsOfList(long shoppingListId) {
        return PL1.D0(() -> clearItemsOfList(shoppingListId))
                .i1(mz1.e())
                .s0((items) -> saveItemsAndCount(shoppingListId, items))
                .Q0(List::size);
    }

    @Override
    public az findListIdAsync(String remoteId) {
        // Looks up the local id for the remote id and unlinks that list. When nothing matches, -1
        // is passed on.
        return PL1.D0(() -> findIdByRemoteId(remoteId)).v0(this::deleteListAsync);
    }

    @Override
    public Long getListIdByRemote(String sourceId) {
        ShoppingListEntity shoppingListEntity = listDao.getBySourceId(sourceId);
        if (shoppingListEntity != null) {
            return shoppingListEntity.getId();
        } else {
            // Not found yields -1 here, while getListIdByCyvodexId yields null. Callers must
            // check for the matching value.
            return -1L;
        }
    }

    @Override
    public Long getListIdByCyvodexId(String cyvodexShoppingListId) {
        ShoppingListEntity shoppingListEntity = listDao.getByCyvodexId(cyvodexShoppingListId);
        if (shoppingListEntity != null) {
            return shoppingListEntity.getId();
        } else {
            return null;
        }
    }

    /**
     * Returns the input unchanged when the list is not synced, the item is no longer stored, or
     * the item has no remote id. Otherwise the result is rebuilt from the remote response.
     */
    private PL1<LeafletSelection> syncItemWithRemote(LeafletSelection leafletSelection) {
        ShoppingListEntity shoppingList = listDao.getById(leafletSelection.getShoppingListId());
        if (!shoppingList.isSynced() || shoppingList.getRemoteId() == null) {
            return PL1.O0(leafletSelection);
        }
        LeafletSelectionEntity leafletSelectionEntity = itemDao.getById(leafletSelection.getId());
        if (leafletSelectionEntity == null) {
            return PL1.O0(leafletSelection);
        }
        ShoppingListItem item = ShoppingListMapper.toItem.apply(leafletSelectionEntity);

        return item.getRemoteId() != null ? remoteRepository.updateItem(shoppingList.getRemoteId(), item, item.getRemoteId()).Q0((itemWithId) -> toSelection(shoppingList, itemWithId)) : PL1.O0(leafletSelection);
    }

    @Override
    public PL1<String> getRemoteListIdAsync(final long shoppingListId) {
        // Yields the remote list id, creating the remote list first if the local one was never
        // synced.
        return PL1.D0(() -> loadListEntity(shoppingListId)).s0((list) -> syncListFromRemote(shoppingListId, list)).Q0(ShoppingList::getId);
    }

    @Override
    public PL1<Long> addCompanionSelection(String name, String description, String imageUrl, Long newShoppingListId) {
        // A null list id falls back to the active list.
        Long listId = newShoppingListId != null ? newShoppingListId.longValue() : shoppingListPrefs.getActiveListId();
        return PL1.D0(() -> createCompanionSelection(name, imageUrl, listId, description))
                .s0((selection) -> addSelectionRemote(selection))
                .Q0((selectionResult) -> selectionIdOf(listId, selectionResult));
    }

    private List loadExpiredItems(long shoppingListId) throws Exception {
        return itemDao.getExpiredItems(shoppingListId, (new Date()).getTime());
    }

    private static Pair pairListWithItems(ShoppingListEntity list, List items) throws Throwable {
        return new Pair<>(list, items);
    }

    /**
     * Completes without a remote call unless the list is synced and both the list and the item
     * have remote ids.
     */
    private az syncEntityWithRemote(LeafletSelectionEntity selection) {
        ShoppingListEntity shoppingList = listDao.getById(selection.getShoppingListId());
        if (shoppingList.isSynced() && shoppingList.getRemoteId() != null) {
            ShoppingListItem item = ShoppingListMapper.toItem.apply(selection);
            if (item.getRemoteId() != null) {
                return remoteRepository.updateItem(shoppingList.getRemoteId(), item, item.getRemoteId()).Q0((itemWithId) -> toSelectionAfterRemove(shoppingList, itemWithId)).N0();
            }
        }
        return az.u();
    }

    private M11 toListPairs(Pair pair) throws Throwable {
        return this.saveItemsFromRemoteAsync(pair).s2();
    }

    private wN1 createLocalList(ShoppingList shoppingList) throws Throwable {
        return this.createLocalListEntity(shoppingList).P1(mz1.e());
    }

    private wN1 pushListToRemote(long id, ShoppingList createdList) throws Throwable {
        return this.attachStoreItems(createdList, id).P1(mz1.e());
    }

    private List loadItemsByListId(long listId, Boolean changed) throws Throwable {
        return ShoppingListMapper.toSelections(itemDao.getItemsOfList(listId));
    }

    private ShoppingList checkNotImportedByRemoteId(ShoppingList shoppingList) throws Exception {
        ShoppingListEntity existingList = listDao.getByRemoteId(shoppingList.getId());
        if (existingList != null) {
            throw new ShoppingListAlreadyImportedException(existingList.getId());
        }
        return shoppingList;
    }

    /**
     * Local-only and recipe imports are checked by source id, because applyPendingChanges stores
     * their remote id there. All other imports are checked by remote id.
     */
    private wN1 importShoppingList(boolean localOnly, ShoppingList shoppingList) throws Throwable {
        if (localOnly || shoppingList.isFromRecipe()) {
            return this.checkNotImportedSource(shoppingList).P1(mz1.e());
        }
        return this.checkNotImportedRemote(shoppingList).P1(mz1.e());
    }

    private ShoppingList checkNotImportedBySourceId(ShoppingList shoppingList) throws Exception {
        ShoppingListEntity existingList = listDao.getBySourceId(shoppingList.getId());
        if (existingList != null) {
            throw new ShoppingListAlreadyImportedException(existingList.getId());
        }
        return shoppingList;
    }

    private PL1<ShoppingList> checkNotImportedRemote(ShoppingList shoppingList) {
        return PL1.D0(() -> checkNotImportedByRemoteId(shoppingList));
    }

    private PL1<ShoppingList> checkNotImportedSource(ShoppingList sourceShoppingList) {
        return PL1.D0(() -> checkNotImportedBySourceId(sourceShoppingList));
    }

    /**
     * The done items are read before they are deleted, so the same rows can still be removed from
     * the remote list. Callers count these removed items.
     */
    private List removeItemsOfList(long shoppingListId) throws Exception {
        List<LeafletSelectionEntity> items = itemDao.getDoneItems(shoppingListId);
        itemDao.deleteDoneItems(shoppingListId);
        notifyDataUpdatedNow();

        return items;
    }

    private wN1 saveItemsAfterStore(final long shoppingListId, final List items) throws Throwable {
        return removeItemsFromRemote(shoppingListId, items);
    }

    private wN1 loadItemsOfList(final ShoppingListEntity shoppingList) throws Throwable {
        return PL1.O0(shoppingList).J2(remoteRepository.fetchItems(shoppingList.getRemoteId()).P1(mz1.e()), Pair::new);
    }

    private wN1 updateRenamedItem(LeafletSelection itemFromDb) throws Throwable {
        return syncItemWithRemote(itemFromDb).P1(mz1.e());
    }

    private String loadListName(long shoppingListId) throws Exception {
        return listDao.getById(shoppingListId).getName();
    }

    /**
     * Items are read before deletion so they can be removed remotely as well.
     */
    private List removeItemsOfStore(final String storeName, final long shoppingListId) throws Exception {
        List<LeafletSelectionEntity> items = itemDao.getItemsOfStore(storeName, shoppingListId);
        itemDao.deleteItemsOfStore(storeName, shoppingListId);
        notifyDataUpdatedNow();
        return items;
    }

    /**
     * Expired means the item expired before the current time in milliseconds.
     */
    private List removeExpiredItemsOfStore(final String storeName, final long shoppingListId) throws Exception {
        List<LeafletSelectionEntity> items = itemDao.getExpiredItemsOfStore(storeName, shoppingListId, (new Date()).getTime());
        itemDao.deleteAll(items);
        notifyDataUpdatedNow();
        return items;
    }

    private PL1<Pair<ShoppingListEntity, List<LeafletSelectionEntity>>> readOnlyPairSource(Pair<ShoppingListEntity, List<LeafletSelectionEntity>> pair, boolean isReadOnly) {
        return PL1.D0(() -> applyPendingChanges(isReadOnly, pair));
    }

    private wN1 saveItemsAndCount(final long shoppingListId, final List items) throws Throwable {
        return removeItemsFromRemote(shoppingListId, items);
    }

    private M11 loadPairItems(Pair pair) throws Throwable {
        return saveItemsFromRemoteAsync(pair).s2().l7(mz1.e());
    }

    private wN1 saveItemsAfterUpdate(final long shoppingListId, final List items) throws Throwable {
        return removeItemsFromRemote(shoppingListId, items);
    }

    /**
     * An unsynced list is created remotely, each local item is pushed, the list is marked synced,
     * and only then is it observed. observeRemoteList filters out lists that are not synced or
     * have no remote id, so marking must come first. An already synced list is returned as a DTO
     * without items.
     */
    private wN1 syncListFromRemote(final long shoppingListId, final ShoppingListEntity shoppingList) throws Throwable {
        ShoppingList shoppingListDto = ShoppingListMapper.toShoppingList(shoppingList, null);
        if (!shoppingList.isSynced()) {
            return remoteRepository.createRemoteList(shoppingListDto)
                    .s0((savedList) -> pushListToRemote(shoppingListId, savedList))
                    .s0((savedList) -> pushListUpdate(shoppingListId, savedList))
                    .n0((savedList) -> finishListSync(shoppingListId, savedList))
                    .P1(mz1.e());
        } else {
            return PL1.O0(shoppingListDto);
        }
    }

    /**
     * Only unlinks the list from its remote copy. The list and its items stay in the local
     * database.
     */
    private void markListUnsynced(final long shoppingListId) throws Throwable {
        ShoppingListEntity shoppingList = listDao.getById(shoppingListId);
        shoppingList.setSynced(false);
        shoppingList.setRemoteId(null);
        listDao.update(shoppingList);
    }

    private PL1<ShoppingListEntity> createLocalListEntity(ShoppingList shoppingList) {
        return PL1.D0(() -> toLocalList(shoppingList));
    }

    private wN1 saveStoreItems(final long shoppingListId, final List items) throws Throwable {
        return removeItemsFromRemote(shoppingListId, items);
    }

    private void emitItemsOfList(long shoppingListId, L01 emitter) throws Throwable {
        for (LeafletSelectionEntity item : itemDao.getItemsOfList(shoppingListId)) {
            emitter.onNext(item);
        }
        emitter.onComplete();
    }

    private static ShoppingList attachItems(ShoppingList shoppingList, List items) throws Throwable {
        shoppingList.setItems(items);
        return shoppingList;
    }

    /**
     * The remote id returned by the add is written back to the local row, so later updates and
     * deletes can address the remote item.
     */
    private n01<ShoppingListItem> addItemRemote(ShoppingList shoppingList, LeafletSelectionEntity selection) {
        ShoppingListItem item = ShoppingListMapper.toItem.apply(selection);
        return remoteRepository.addItem(shoppingList.getId(), item)
                .P1(mz1.e())
                .i1(mz1.e())
                .Q0((itemWithRemoteId) -> saveItemRemoteId(selection, itemWithRemoteId))
                .s2();
    }

    private List loadSelectionsByRemote(Long listId, String url, Boolean changed) throws Throwable {
        return ShoppingListMapper.toSelections(listId != null ? itemDao.getItemsByUrl(url, listId.longValue()) : itemDao.getItemsByUrl(url));
    }

    private List loadDoneSelections(long shoppingListId, Boolean changed) throws Throwable {
        return ShoppingListMapper.toSelections(itemDao.getDoneItems(shoppingListId));
    }

    private List loadSelectionsOfList(long shoppingListId) throws Exception {
        return ShoppingListMapper.toSelections(itemDao.getItemsOfList(shoppingListId));
    }

    private static Long selectionIdOf(Long listId, LeafletSelection selectionResult) throws Throwable {
        return listId;
    }

    private M11 loadListWithItems(ShoppingListEntity shoppingList) throws Throwable {
        return n01.C4(shoppingList).H9(remoteRepository.fetchItems(shoppingList.getRemoteId()).s2().l7(mz1.e()), Pair::new);
    }

    private List loadStoreSelections(Long listId, String url, Boolean changed) throws Throwable {
        return ShoppingListMapper.toSelections(listId != null ? itemDao.getSelectionsByUrl(url, listId.longValue()) : itemDao.getSelectionsByUrl(url));
    }

    private static LeafletSelection toSelectionAfterRemove(ShoppingListEntity shoppingList, ShoppingListItem itemWithId) throws Throwable {
        return ShoppingListMapper.toSelection(shoppingList.getId(), itemWithId);
    }

    private PL1<Pair<ShoppingListEntity, List<LeafletSelectionEntity>>> saveItemsFromRemoteAsync(Pair<ShoppingListEntity, List<ShoppingListItem>> pair) {
        return PL1.D0(() -> saveItemsFromRemote(pair)).P1(mz1.e());
    }

    /**
     * Upserts the remote items into the list's local table and then deletes every local item of
     * that list that the remote copy no longer has. An empty remote list therefore empties the
     * local list.
     */
    private Pair saveItemsFromRemote(Pair pair) throws Exception {
        ShoppingListEntity list = (ShoppingListEntity) pair.first;
        List items = Lists.transform((List) pair.second, ShoppingListMapper.toEntityForList(list.getId()));
        // Must run before removeStaleItems: it gives each item its local id, and only ids in this
        // list survive the stale-item pass.
        List<Long> updatedItems = resolveItemIds(items);
        removeStaleItems(list, updatedItems);
        return new Pair<>(list, items);
    }

    private wN1 pushListUpdate(long id, ShoppingList results) throws Throwable {
        return pushListChange(results, id).P1(mz1.e());
    }

    /**
     * Items whose remote id already has a local row are updated under that row's id, and the rest
     * are inserted. The returned ids are exactly the rows that removeStaleItems keeps.
     */
    private List<Long> resolveItemIds(List<LeafletSelectionEntity> listItems) {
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
        observeRemoteList(shoppingListId);
    }

    private ShoppingListEntity loadListEntity(final long shoppingListId) throws Exception {
        return listDao.getById(shoppingListId);
    }

    private ShoppingListEntity loadListForSync(final long shoppingListId) throws Exception {
        return listDao.getById(shoppingListId);
    }

    private M11 addItemToRemote(ShoppingList shoppingList, LeafletSelectionEntity selectionEntity) throws Throwable {
        return addItemRemote(shoppingList, selectionEntity);
    }

    private static boolean isListActive(ShoppingListEntity shoppingList) throws Throwable {
        return shoppingList.isSynced() && shoppingList.getRemoteId() != null;
    }

    private M11 loadRemoteItems(ShoppingListEntity shoppingList) throws Throwable {
        return remoteRepository.observeItems(shoppingList.getRemoteId()).S4((items) -> pairListWithItems(shoppingList, items)).l7(mz1.e());
    }

    private LeafletSelection updateSelectionInDb(LeafletSelection selection) throws Exception {
        itemDao.update(ShoppingListMapper.toEntity(selection));
        notifyDataUpdatedNow();

        return selection;
    }

    /**
     * Any item of the list whose id is not in updatedItems is deleted. Passing an empty list
     * deletes all of the list's items.
     */
    private void removeStaleItems(ShoppingListEntity list, List<Long> updatedItems) {
        List<LeafletSelectionEntity> items = itemDao.getItemsOfList(list.getId());
        for (LeafletSelectionEntity oldItem : items) {
            if (!updatedItems.contains(oldItem.getId())) {
                itemDao.delete(oldItem);
            }
        }
    }

    /**
     * The returned copy carries the id produced by the insert.
     */
    private LeafletSelection updateSelectionPosition(LeafletSelection selection) throws Exception {
        long id = itemDao.insert(ShoppingListMapper.toEntity(selection));
        notifyDataUpdatedNow();

        return LeafletSelection.Companion.copyWithId(selection, id);
    }

    /**
     * A remote add happens only when requested and the list is synced with a remote id. The value
     * returned is always the locally saved item, not the remote response.
     */
    private wN1 syncSelectionRemote(boolean sync, LeafletSelection itemFromDb) throws Throwable {
        ShoppingListEntity shoppingList = listDao.getById(itemFromDb.getShoppingListId());
        if (sync && shoppingList.isSynced() && shoppingList.getRemoteId() != null) {
            addItemRemote(ShoppingListMapper.toShoppingList(shoppingList, null), ShoppingListMapper.toEntity(itemFromDb)).o0();
        }
        return PL1.O0(itemFromDb);
    }

    private wN1 addSelectionRemote(LeafletSelection selection) throws Throwable {
        return updateSelection(selection, true);
    }

    private LeafletSelection logUpdatedSelection(LeafletSelection selectedItem) throws Throwable {
        itemDao.update(ShoppingListMapper.toEntity(selectedItem));
        AdLogger2.log("ALEX: Managed to update");

        return selectedItem;
    }

    private PL1<ShoppingList> pushListChange(ShoppingList shoppingList, long shoppingListId) {
        return PL1.S((emitter) -> markListSynced(shoppingListId, shoppingList, emitter));
    }

    /**
     * Stores the remote list id and the synced flag before the list is emitted downstream.
     */
    private void markListSynced(final long shoppingListId, final ShoppingList list, JM1 emitter) throws Throwable {
        ShoppingListEntity shoppingList = listDao.getById(shoppingListId);
        shoppingList.setSynced(true);
        shoppingList.setRemoteId(list.getId());
        listDao.update(shoppingList);
        emitter.onSuccess(list);
    }

    private wN1 applyReadOnlyFlag(boolean localOnly, Pair pair) throws Throwable {
        return readOnlyPairSource(pair, localOnly).P1(mz1.e());
    }

    /**
     * Removes the list's items that have expired as of now and returns them for remote deletion.
     */
    private List clearItemsOfList(long shoppingListId) throws Exception {
        List<LeafletSelectionEntity> items = itemDao.getExpiredItems(shoppingListId, (new Date()).getTime());
        itemDao.deleteAll(items);
        notifyDataUpdatedNow();
        return items;
    }

    // Turns an imported list into a local copy that is no longer linked to a remote list
    private Pair applyPendingChanges(boolean isReadOnly, Pair pair) throws Exception {
        if (isReadOnly || ((ShoppingListEntity) pair.first).isFromRecipe()) {
            // The source id must be copied before the remote id is cleared below.
            // checkNotImportedBySourceId relies on it to reject a second import of the same recipe
            // list.
            if (((ShoppingListEntity) pair.first).isFromRecipe()) {
                ((ShoppingListEntity) pair.first).setCopyOfRecipeList(true);
                ((ShoppingListEntity) pair.first).setSourceId(((ShoppingListEntity) pair.first).getRemoteId());
            }
            ((ShoppingListEntity) pair.first).setSynced(false);
            ((ShoppingListEntity) pair.first).setRemoteId(null);
            ((ShoppingListEntity) pair.first).setFromRecipe(false);
            listDao.update((ShoppingListEntity) pair.first);
            // Clears the remote id on each imported item, so later item syncs never address the
            // remote list this copy came from.
            for (LeafletSelectionEntity selection : (List<LeafletSelectionEntity>) pair.second) {
                itemDao.clearRemoteId(selection.getRemoteId());
            }
        }
        return pair;
    }

    /**
     * The remote delete only runs for a synced list with a remote id. The input is returned
     * unchanged either way.
     */
    private PL1<List<LeafletSelectionEntity>> removeItemsFromRemote(long shoppingListId, List<LeafletSelectionEntity> items) {
        ShoppingListEntity shoppingList = listDao.getById(shoppingListId);
        if (shoppingList.isSynced() && shoppingList.getRemoteId() != null) {
            remoteRepository.deleteItems(shoppingList.getRemoteId(), Lists.transform(items, ShoppingListMapper.toItem)).i();
        }
        return PL1.O0(items);
    }

    private ShoppingListItem saveItemRemoteId(LeafletSelectionEntity selectionEntity, ShoppingListItem itemWithId) throws Throwable {
        selectionEntity.setRemoteId(itemWithId.getRemoteId());
        itemDao.update(selectionEntity);
        return itemWithId;
    }

    private ShoppingListEntity toLocalList(ShoppingList shoppingList) throws Exception {
        // The list is stored as synced, with the remote list id as its remote id. getPublishDate()
        // must not be null here.
        ShoppingListEntity localList = new ShoppingListEntity(null, shoppingList.getName(), shoppingList.getPublishDate().toString(), shoppingList.getOwnerId(), shoppingList.getId(), shoppingList.isFromRecipe(), shoppingList.getCopyOfRecipeList(), shoppingList.getSourceId(), true, shoppingList.getCyvodexShoppingListId());
        long listId = listDao.insert(localList);
        localList.setId(listId);
        return localList;
    }

    /**
     * The local update comes before the remote push, so the done state is kept even when the push
     * fails.
     */
    private mA markItemDoneAndSync(LeafletSelectionEntity itemEntityToUpdate) throws Throwable {
        itemEntityToUpdate.setDone(true);
        itemDao.update(itemEntityToUpdate);
        return syncEntityWithRemote(itemEntityToUpdate);
    }

    private static LeafletSelection createCompanionSelection(String name, String imageUrl, Long shoppingListId, String description) throws Exception {
        // A companion selection has no position, page or bitmap size: x, y and page are -1 and
        // both sizes are 0. The store name is the fixed value AD_COMPANION.
        return new LeafletSelection(null, -1, -1, -1, name, imageUrl, null, "AD_COMPANION", null, null, null, shoppingListId, null, null, new Date(), 0, 0, null, false, false, description, false, null, null);
    }

    private Long deleteSelection(LeafletSelection selection) throws Exception {
        if (selection != null) {
            itemDao.delete(ShoppingListMapper.toEntity(selection));
        }
        notifyDataUpdatedNow();
        return selection.getId();
    }

    /**
     * The done timestamp is set only when marking an item done, and it is cleared to null when the
     * item is undone.
     */
    private LeafletSelection setItemDone(long itemId, boolean isDone) throws Exception {
        Long dateTimeNow = (new Date()).getTime();
        itemDao.setDone(itemId, isDone, isDone ? dateTimeNow : null);
        notifyDataUpdatedNow();

        return ShoppingListMapper.toSelectionFromEntity(itemDao.getById(itemId));
    }

    /**
     * Runs on every counts emission. If the active list is missing from the counts, the active id
     * falls back to the first list, and a default list is created when none exist.
     */
    private List ensureDefaultListIfNone(List counts) throws Throwable {
        if (!isActiveListInCounts(counts)) {
            ensureActiveList();
        }
        return counts;
    }

    private Boolean isListReadOnly(long shoppingListId) throws Exception {
        // Read-only is decided by whether any item of the list has expired at the current time.
        return itemDao.hasExpiredItems(shoppingListId, (new Date()).getTime());
    }

    private Long createListLocally(String listName, String cyvodexShoppingListId) throws Exception {
        long listId = listDao.insert(new ShoppingListEntity(null, listName, null,
                null, null, false, false, null, false, cyvodexShoppingListId));

        // The first list ever created becomes the active one.
        if (listDao.getAll().size() == 1) {
            shoppingListPrefs.setActiveListId(listId);
        }
        return listId;
    }

    /**
     * The default name is applied only once. The pref is marked only when exactly one row was
     * renamed, and a null name returns false without touching anything.
     */
    private Boolean applyDefaultListName(String name) throws Exception {
        if (name != null && !shoppingListPrefs.isDefaultListNameSet()) {
            boolean isDefault = listDao.updateDefaultListName(name) == 1;
            if (isDefault) {
                shoppingListPrefs.markDefaultListNameSet();
            }
            return isDefault;
        }
        return Boolean.FALSE;
    }

    private Boolean renameListInDb(long shoppingListId, String listName) throws Exception {
        ShoppingListEntity listEntity = listDao.getById(shoppingListId);
        listEntity.setName(listName);
        return listDao.update(listEntity) == 1;
    }

    private void deleteListLocally(long shoppingListId) throws Throwable {
        // The last remaining list is never deleted. Deleting the active list moves the active id
        // to the first list left.
        if (listDao.getCount() > 1) {
            listDao.delete(new ShoppingListEntity(shoppingListId, null, null, null, null, false, false, null, false, null));
            if (shoppingListPrefs.getActiveListId() == shoppingListId) {
                ensureActiveList();
            }
        }
    }

    private Long findIdByRemoteId(String remoteId) throws Exception {
        ShoppingListEntity listEntity = listDao.getByRemoteId(remoteId);
        if (listEntity == null) {
            return -1L;
        }
        return listEntity.getId();
    }

    private void notifyDataChanged(Pair pair) throws Throwable {
        notifyDataUpdatedNow();
    }

    private void notifyRemoteDataChanged(Pair pair) throws Throwable {
        notifyDataUpdatedNow();
    }
}
