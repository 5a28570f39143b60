/*
 * Implements the LeafletDatabase Room database over SQLite. It defines seven entity tables and the
 * ShoppingListCount view, checks an existing file against that schema, and hands out one lazily
 * built DAO per interface. When the helper from createOpenHelper() first opens the file, Room runs
 * createAllTables() and onCreate() for a new file, or the migrations from getAutoMigrations() for
 * an older version, and validates the schema with onValidateSchema(). onOpen() then records the
 * connection in mDatabase and starts invalidation tracking. clearAllTables() empties every entity
 * table in one transaction and then compacts the file.
 */
package com.tallerio.application.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.room.util.ViewInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.cyvodex.ad.LeafletSelectionDao;
import com.cyvodex.ad.LeafletSelectionDaoImpl;
import com.cyvodex.ad.LocalizationDao;
import com.cyvodex.ad.LocalizationDaoImpl;
import com.cyvodex.ad.NewOffersDaoImpl;
import com.cyvodex.ad.OffersDao;
import com.cyvodex.ad.SearchHistoryDao;
import com.cyvodex.ad.SearchHistoryDaoImpl;
import com.cyvodex.ad.SearchTermsDao;
import com.cyvodex.ad.SearchTermsDaoImpl;
import com.cyvodex.ad.ShoppingListDao;
import com.cyvodex.ad.ShoppingListDao_Impl;
import com.cyvodex.ad.StoreStatisticsDao;
import com.cyvodex.ad.StoreStatisticsDaoImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Each DAO field below starts null and is filled at most once by its getter. The schema version,
 * the identity hash and the view SQL must agree in every place they appear inside
 * createOpenHelper().
 */
public final class LeafletDatabase_Impl extends LeafletDatabase {
    /**
     * volatile makes a DAO written inside a getter's synchronized block fully visible to threads
     * that read the field without taking the lock.
     */
    private volatile LeafletSelectionDao leafletSelectionDao;

    private volatile ShoppingListDao shoppingListDao;

    private volatile SearchHistoryDao searchHistoryDao;

    private volatile StoreStatisticsDao storeStatisticsDao;

    private volatile SearchTermsDao searchTermsDao;

    /**
     * Declared as OffersDao, but getOffersDao() stores a NewOffersDaoImpl here.
     */
    private volatile OffersDao offersDao;

    private volatile LocalizationDao localizationDao;

    /**
     * Deletes every row of the seven entity tables in one Room transaction and keeps the schema,
     * the view and room_master_table. assertNotMainThread() makes a call from the main thread fail
     * before any SQL runs. If any DELETE throws, setTransactionSuccessful() is skipped, so
     * endTransaction() rolls back and no table is left half cleared. The checkpoint and VACUUM in
     * the finally block still run after a rollback.
     */
    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        // The writable connection is fetched once, and this same object runs every DELETE, the
        // checkpoint and VACUUM.
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
            // Selections are removed before the shopping lists they point to, so the clear does
            // not depend on ON DELETE CASCADE. Either way, both tables end empty.
            _db.execSQL("DELETE FROM `LeafletSelectionEntity`");
            _db.execSQL("DELETE FROM `ShoppingListEntity`");
            _db.execSQL("DELETE FROM `SearchHistoryEntity`");
            _db.execSQL("DELETE FROM `SearchTermsEntity`");
            _db.execSQL("DELETE FROM `StoreStatisticEntity`");
            _db.execSQL("DELETE FROM `NewOffersEntity`");
            _db.execSQL("DELETE FROM `LocalizationEntity`");
            super.setTransactionSuccessful();
        } finally {
            // endTransaction() commits only when setTransactionSuccessful() was reached. It must
            // run before VACUUM, because SQLite rejects VACUUM inside a transaction.
            super.endTransaction();
            // Checkpoint the WAL, then compact the file when no transaction is open.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // When clearAllTables() was itself called inside an outer transaction,
            // endTransaction() closes only the inner level and inTransaction() stays true. VACUUM
            // is then skipped instead of failing.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    /**
     * Builds the tracker that tells observers when watched tables change. The shadow-table map is
     * empty, so no table is mapped to a hidden companion. The view map has one entry, so an
     * observer of shoppinglistcount is notified when either table the view reads changes.
     */
    @Override
    @NonNull
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(1);
        // These two names must match the tables in the ShoppingListCount SELECT. If the view gains
        // or drops a table and this set does not change with it, observers of the view get the
        // wrong notifications.
        final HashSet<String> _shoppingListCountViews = new HashSet<String>(2);
        _shoppingListCountViews.add("ShoppingListEntity");
        _shoppingListCountViews.add("LeafletSelectionEntity");
        _viewTables.put("shoppinglistcount", _shoppingListCountViews);
        // The name list after the two maps is the full set of watched tables. A new entity table
        // left out of it would never notify observers.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "LeafletSelectionEntity","ShoppingListEntity","SearchHistoryEntity","SearchTermsEntity","StoreStatisticEntity","NewOffersEntity","LocalizationEntity");
    }

    /**
     * Uses double-checked locking. After the first call, the unlocked read returns the cached DAO
     * without synchronizing. The second null check inside synchronized(this) stops two threads
     * that both saw null from building two instances. Each later call returns the same
     * LeafletSelectionDaoImpl, which is given this database.
     */
    @Override
    public LeafletSelectionDao getLeafletSelectionDao() {
        if (leafletSelectionDao != null) {
            return leafletSelectionDao;
        } else {
            synchronized(this) {
                if(leafletSelectionDao == null) {
                    leafletSelectionDao = new LeafletSelectionDaoImpl(this);
                }
                return leafletSelectionDao;
            }
        }
    }

    /**
     * Wires the schema callback into a SQLite open helper. RoomOpenHelper carries the version, the
     * schema steps and the two identity hashes, and the factory from the configuration builds the
     * helper around it. Nothing is opened here: creation, migration and validation happen when a
     * database is first requested from the returned helper.
     */
    @Override
    @NonNull
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
        // 16 is in step with the last migration listed in getAutoMigrations(), Migration15To16. Keep the two
        // together when the schema moves on.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(16) {
            // Runs only for a file that has no schema yet. LeafletSelectionEntity is created
            // before ShoppingListEntity, which its foreign key references. SQLite accepts this
            // order because it resolves the reference only when rows are written.
            @Override
            public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
                // id is INTEGER PRIMARY KEY without AUTOINCREMENT, so it serves as the rowid, and
                // a null id on insert lets SQLite pick one. Deleting a shopping list removes its
                // selections through ON DELETE CASCADE, but only while foreign_keys is on, which
                // onOpen() sets.
                db.execSQL("CREATE TABLE IF NOT EXISTS `LeafletSelectionEntity` (`id` INTEGER, `shoppingListId` INTEGER NOT NULL, `x` INTEGER NOT NULL, `y` INTEGER NOT NULL, `bitmapWidth` INTEGER NOT NULL, `bitmapHeight` INTEGER NOT NULL, `page` INTEGER NOT NULL, `name` TEXT, `url` TEXT, `leafletName` TEXT, `storeName` TEXT, `storeThumbnail` TEXT, `isDone` INTEGER NOT NULL, `originalId` TEXT, `storeId` TEXT, `remoteId` TEXT, `dateAdded` INTEGER, `dateOfPurchase` INTEGER, `leafletDateTo` INTEGER, `presentedOutdatedPrompt` INTEGER NOT NULL, `description` TEXT, `articleId` TEXT, `articleImageUrl` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`shoppingListId`) REFERENCES `ShoppingListEntity`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                // The index on the foreign key column lets the cascade delete and joins on
                // shoppingListId, such as the one in the view, find rows without scanning the
                // whole table.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_LeafletSelectionEntity_shoppingListId` ON `LeafletSelectionEntity` (`shoppingListId`)");
                // AUTOINCREMENT stops SQLite from reusing the id of a deleted list. Rows in
                // LeafletSelectionEntity refer to lists by this id.
                db.execSQL("CREATE TABLE IF NOT EXISTS `ShoppingListEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT, `publishDate` TEXT, `ownerId` TEXT, `remoteId` TEXT, `isFromRecipe` INTEGER NOT NULL, `copyOfRecipeList` INTEGER NOT NULL, `sourceId` TEXT, `isShared` INTEGER NOT NULL, `cyvodexShoppingListId` TEXT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `SearchHistoryEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `searchWord` TEXT NOT NULL)");
                // The unique index rejects a second row with the same searchWord. Whether that
                // insert then fails, is ignored or replaces the old row depends on the conflict
                // clause of the insert.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_SearchHistoryEntity_searchWord` ON `SearchHistoryEntity` (`searchWord`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `SearchTermsEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `word` TEXT NOT NULL, `normalizedWord` TEXT NOT NULL, `occurrences` TEXT NOT NULL)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_SearchTermsEntity_normalizedWord` ON `SearchTermsEntity` (`normalizedWord`)");
                // The DEFAULT 0 clauses start a row inserted without those counters at zero.
                // toSend has no default and is NOT NULL, so every insert must supply it.
                db.execSQL("CREATE TABLE IF NOT EXISTS `StoreStatisticEntity` (`storeId` TEXT NOT NULL, `lastStoreLeafletOpenTimestamp` INTEGER NOT NULL DEFAULT 0, `numberOfOpenedTallerio` INTEGER NOT NULL DEFAULT 0, `lastRemoteNumberOfOpenedTallerio` INTEGER NOT NULL DEFAULT 0, `numberOfPagesSeen` INTEGER NOT NULL DEFAULT 0, `lastRemoteNumberOfPagesSeen` INTEGER NOT NULL DEFAULT 0, `toSend` INTEGER NOT NULL, `storeVisibleName` TEXT, PRIMARY KEY(`storeId`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `NewOffersEntity` (`storeId` TEXT NOT NULL, `notificationTimestamp` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`storeId`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `LocalizationEntity` (`id` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `postalCode` TEXT NOT NULL, `streetNumber` TEXT NOT NULL, `streetName` TEXT NOT NULL, `cityName` TEXT NOT NULL, PRIMARY KEY(`id`))");
                // allItems uses count(LSE.isDone) rather than count(*). The LEFT JOIN gives a list
                // with no selections one row whose isDone is NULL, and that row counts as 0. A
                // list with 3 selections, 2 of them done, yields allItems 3 and selectedItems 2.
                // An empty list yields 0 and 0. This statement has no IF NOT EXISTS, so it fails
                // if the view already exists. Its text must stay identical to the copy checked in
                // onValidateSchema().
                db.execSQL("CREATE VIEW `ShoppingListCount` AS SELECT ShoppingListEntity.id, ShoppingListEntity.name, count(LSE.isDone) as allItems, count(CASE WHEN LSE.isDone THEN 1 END) as selectedItems, ShoppingListEntity.isShared, ShoppingListEntity.copyOfRecipeList FROM ShoppingListEntity LEFT JOIN LeafletSelectionEntity LSE on ShoppingListEntity.id = LSE.shoppingListId GROUP BY ShoppingListEntity.id");
                // room_master_table holds a single row with id 42. Its identity_hash must equal
                // the first hash passed to RoomOpenHelper, and on later opens Room compares the
                // two to detect a schema that changed without a version change.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps exactly one row even if the table already holds the id
                // 42 row.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b8c0d6d50fc96fa9fd72787c74689493')");
            }

            // Used when Room falls back to a destructive migration. Every entity table and the
            // view are dropped so that createAllTables() can rebuild them. Each registered
            // callback hears onDestructiveMigration() only after the drops. room_master_table is
            // not in this list.
            @Override
            public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `LeafletSelectionEntity`");
                db.execSQL("DROP TABLE IF EXISTS `ShoppingListEntity`");
                db.execSQL("DROP TABLE IF EXISTS `SearchHistoryEntity`");
                db.execSQL("DROP TABLE IF EXISTS `SearchTermsEntity`");
                db.execSQL("DROP TABLE IF EXISTS `StoreStatisticEntity`");
                db.execSQL("DROP TABLE IF EXISTS `NewOffersEntity`");
                db.execSQL("DROP TABLE IF EXISTS `LocalizationEntity`");
                db.execSQL("DROP VIEW IF EXISTS `ShoppingListCount`");
                // The null check covers a database opened with no callback list.
                final List<? extends RoomDatabase.Callback> _callbacks = LeafletDatabase_Impl.this.mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onDestructiveMigration(db);
                    }
                }
            }

            // On a new file this runs after createAllTables(), so callbacks see the complete
            // schema and the identity row.
            @Override
            public void onCreate(@NonNull final SupportSQLiteDatabase db) {
                final List<? extends RoomDatabase.Callback> _callbacks = LeafletDatabase_Impl.this.mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onCreate(db);
                    }
                }
            }

            // Runs on every open, after any creation, migration and validation.
            @Override
            public void onOpen(@NonNull final SupportSQLiteDatabase db) {
                // The field is set before internalInitInvalidationTracker(db) and the callbacks run, so code reached from here
                // sees this connection.
                LeafletDatabase_Impl.this.mDatabase = db;
                // SQLite starts each connection with foreign key enforcement off, so it is
                // switched on here. Without it, deleting a ShoppingListEntity row would leave its
                // LeafletSelectionEntity rows behind.
                db.execSQL("PRAGMA foreign_keys = ON");
                // Tracking is set up before the user callbacks run, so it is ready for any
                // statement they execute.
                LeafletDatabase_Impl.this.internalInitInvalidationTracker(db);
                final List<? extends RoomDatabase.Callback> _callbacks = LeafletDatabase_Impl.this.mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onOpen(db);
                    }
                }
            }

            // Left empty, so migrations start with no preparatory step.
            @Override
            public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
            }

            @Override
            public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
                // Removes FTS content sync triggers found in the file after migrating. The tables
                // created here declare no FTS tables.
                DBUtil.dropFtsSyncTriggers(db);
            }

            // Checks the tables in the order they are created and the view last, and returns at
            // the first mismatch. A valid result comes only once all seven tables and the view
            // match. TableInfo.read() reads the live file's columns, foreign keys and indices, so
            // a table absent from the file also fails the comparison.
            @Override
            @NonNull
            public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
                // Each expected column mirrors the CREATE TABLE in createAllTables(). The third argument is true
                // exactly where the column is NOT NULL. The fourth is the column's position in the
                // primary key, or 0 when it is not part of it. The fifth is its DEFAULT text. A
                // difference in any of these, for any table, makes onValidateSchema() report the schema as
                // invalid.
                final HashMap<String, TableInfo.Column> _columnsLeafletSelectionEntity = new HashMap<String, TableInfo.Column>(23);
                // id is nullable with primary key position 1, matching `id INTEGER` with no NOT
                // NULL in the CREATE TABLE.
                _columnsLeafletSelectionEntity.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLeafletSelectionEntity.put("shoppingListId", new TableInfo.Column("shoppingListId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLeafletSelectionEntity.put("x", new TableInfo.Column("x", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLeafletSelectionEntity.put("y", new TableInfo.Column("y", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLeafletSelectionEntity.put("bitmapWidth", new TableInfo.Column("bitmapWidth", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLeafletSelectionEntity.put("bitmapHeight", new TableInfo.Column("bitmapHeight", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLeafletSelectionEntity.put("page", new TableInfo.Column("page", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLeafletSelectionEntity.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLeafletSelectionEntity.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLeafletSelectionEntity.put("leafletName", new TableInfo.Column("leafletName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLeafletSelectionEntity.put("storeName", new TableInfo.Column("storeName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLeafletSelectionEntity.put("storeThumbnail", new TableInfo.Column("storeThumbnail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLeafletSelectionEntity.put("isDone", new TableInfo.Column("isDone", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLeafletSelectionEntity.put("originalId", new TableInfo.Column("originalId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLeafletSelectionEntity.put("storeId", new TableInfo.Column("storeId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLeafletSelectionEntity.put("remoteId", new TableInfo.Column("remoteId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLeafletSelectionEntity.put("dateAdded", new TableInfo.Column("dateAdded", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLeafletSelectionEntity.put("dateOfPurchase", new TableInfo.Column("dateOfPurchase", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLeafletSelectionEntity.put("leafletDateTo", new TableInfo.Column("leafletDateTo", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLeafletSelectionEntity.put("presentedOutdatedPrompt", new TableInfo.Column("presentedOutdatedPrompt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLeafletSelectionEntity.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLeafletSelectionEntity.put("articleId", new TableInfo.Column("articleId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLeafletSelectionEntity.put("articleImageUrl", new TableInfo.Column("articleImageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysLeafletSelectionEntity = new HashSet<TableInfo.ForeignKey>(1);
                // The arguments are the referenced table, the ON DELETE action, then the ON UPDATE
                // action. They must match the FOREIGN KEY clause in createAllTables().
                _foreignKeysLeafletSelectionEntity.add(new TableInfo.ForeignKey("ShoppingListEntity", "CASCADE", "NO ACTION", Arrays.asList("shoppingListId"), Arrays.asList("id")));
                final HashSet<TableInfo.Index> _indicesLeafletSelectionEntity = new HashSet<TableInfo.Index>(1);
                // false marks this index as not unique. The column list and the ASC order must
                // match the CREATE INDEX statement.
                _indicesLeafletSelectionEntity.add(new TableInfo.Index("index_LeafletSelectionEntity_shoppingListId", false, Arrays.asList("shoppingListId"), Arrays.asList("ASC")));
                final TableInfo _infoLeafletSelectionEntity = new TableInfo("LeafletSelectionEntity", _columnsLeafletSelectionEntity, _foreignKeysLeafletSelectionEntity, _indicesLeafletSelectionEntity);
                final TableInfo _existingLeafletSelectionEntity = TableInfo.read(db, "LeafletSelectionEntity");
                // The failing result names the table and its entity class on the first line and
                // then prints the expected and found descriptions, so the mismatch can be read
                // from the message.
                if (!_infoLeafletSelectionEntity.equals(_existingLeafletSelectionEntity)) {
                    return new RoomOpenHelper.ValidationResult(false, "LeafletSelectionEntity(com.tallerio.application.database.shoppinglist.LeafletSelectionEntity).\n"
                            + " Expected:\n" + _infoLeafletSelectionEntity + "\n"
                            + " Found:\n" + _existingLeafletSelectionEntity);
                }
                final HashMap<String, TableInfo.Column> _columnsShoppingListEntity = new HashMap<String, TableInfo.Column>(10);
                // As in LeafletSelectionEntity, the AUTOINCREMENT key is compared as nullable with
                // primary key position 1.
                _columnsShoppingListEntity.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsShoppingListEntity.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsShoppingListEntity.put("publishDate", new TableInfo.Column("publishDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsShoppingListEntity.put("ownerId", new TableInfo.Column("ownerId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsShoppingListEntity.put("remoteId", new TableInfo.Column("remoteId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsShoppingListEntity.put("isFromRecipe", new TableInfo.Column("isFromRecipe", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsShoppingListEntity.put("copyOfRecipeList", new TableInfo.Column("copyOfRecipeList", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsShoppingListEntity.put("sourceId", new TableInfo.Column("sourceId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsShoppingListEntity.put("isShared", new TableInfo.Column("isShared", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsShoppingListEntity.put("cyvodexShoppingListId", new TableInfo.Column("cyvodexShoppingListId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysShoppingListEntity = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesShoppingListEntity = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoShoppingListEntity = new TableInfo("ShoppingListEntity", _columnsShoppingListEntity, _foreignKeysShoppingListEntity, _indicesShoppingListEntity);
                final TableInfo _existingShoppingListEntity = TableInfo.read(db, "ShoppingListEntity");
                if (!_infoShoppingListEntity.equals(_existingShoppingListEntity)) {
                    return new RoomOpenHelper.ValidationResult(false, "ShoppingListEntity(com.tallerio.application.database.shoppinglist.ShoppingListEntity).\n"
                            + " Expected:\n" + _infoShoppingListEntity + "\n"
                            + " Found:\n" + _existingShoppingListEntity);
                }
                final HashMap<String, TableInfo.Column> _columnsSearchHistoryEntity = new HashMap<String, TableInfo.Column>(2);
                _columnsSearchHistoryEntity.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSearchHistoryEntity.put("searchWord", new TableInfo.Column("searchWord", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysSearchHistoryEntity = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesSearchHistoryEntity = new HashSet<TableInfo.Index>(1);
                // true marks this index as unique, matching CREATE UNIQUE INDEX in
                // createAllTables().
                _indicesSearchHistoryEntity.add(new TableInfo.Index("index_SearchHistoryEntity_searchWord", true, Arrays.asList("searchWord"), Arrays.asList("ASC")));
                final TableInfo _infoSearchHistoryEntity = new TableInfo("SearchHistoryEntity", _columnsSearchHistoryEntity, _foreignKeysSearchHistoryEntity, _indicesSearchHistoryEntity);
                final TableInfo _existingSearchHistoryEntity = TableInfo.read(db, "SearchHistoryEntity");
                if (!_infoSearchHistoryEntity.equals(_existingSearchHistoryEntity)) {
                    return new RoomOpenHelper.ValidationResult(false, "SearchHistoryEntity(com.tallerio.application.database.search.SearchHistoryEntity).\n"
                            + " Expected:\n" + _infoSearchHistoryEntity + "\n"
                            + " Found:\n" + _existingSearchHistoryEntity);
                }
                final HashMap<String, TableInfo.Column> _columnsSearchTermsEntity = new HashMap<String, TableInfo.Column>(4);
                _columnsSearchTermsEntity.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSearchTermsEntity.put("word", new TableInfo.Column("word", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSearchTermsEntity.put("normalizedWord", new TableInfo.Column("normalizedWord", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSearchTermsEntity.put("occurrences", new TableInfo.Column("occurrences", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysSearchTermsEntity = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesSearchTermsEntity = new HashSet<TableInfo.Index>(1);
                _indicesSearchTermsEntity.add(new TableInfo.Index("index_SearchTermsEntity_normalizedWord", false, Arrays.asList("normalizedWord"), Arrays.asList("ASC")));
                final TableInfo _infoSearchTermsEntity = new TableInfo("SearchTermsEntity", _columnsSearchTermsEntity, _foreignKeysSearchTermsEntity, _indicesSearchTermsEntity);
                final TableInfo _existingSearchTermsEntity = TableInfo.read(db, "SearchTermsEntity");
                if (!_infoSearchTermsEntity.equals(_existingSearchTermsEntity)) {
                    return new RoomOpenHelper.ValidationResult(false, "SearchTermsEntity(com.tallerio.application.database.search.SearchTermsEntity).\n"
                            + " Expected:\n" + _infoSearchTermsEntity + "\n"
                            + " Found:\n" + _existingSearchTermsEntity);
                }
                final HashMap<String, TableInfo.Column> _columnsStoreStatisticEntity = new HashMap<String, TableInfo.Column>(8);
                // Here the primary key is TEXT NOT NULL, so notNull is true and the position is 1.
                _columnsStoreStatisticEntity.put("storeId", new TableInfo.Column("storeId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                // The default is compared as the text "0", exactly as it is written in the DEFAULT
                // clause. A change to that clause must be mirrored here.
                _columnsStoreStatisticEntity.put("lastStoreLeafletOpenTimestamp", new TableInfo.Column("lastStoreLeafletOpenTimestamp", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
                _columnsStoreStatisticEntity.put("numberOfOpenedTallerio", new TableInfo.Column("numberOfOpenedTallerio", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
                _columnsStoreStatisticEntity.put("lastRemoteNumberOfOpenedTallerio", new TableInfo.Column("lastRemoteNumberOfOpenedTallerio", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
                _columnsStoreStatisticEntity.put("numberOfPagesSeen", new TableInfo.Column("numberOfPagesSeen", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
                _columnsStoreStatisticEntity.put("lastRemoteNumberOfPagesSeen", new TableInfo.Column("lastRemoteNumberOfPagesSeen", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
                // toSend has no DEFAULT in the table, so its expected default is null.
                _columnsStoreStatisticEntity.put("toSend", new TableInfo.Column("toSend", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsStoreStatisticEntity.put("storeVisibleName", new TableInfo.Column("storeVisibleName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysStoreStatisticEntity = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesStoreStatisticEntity = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoStoreStatisticEntity = new TableInfo("StoreStatisticEntity", _columnsStoreStatisticEntity, _foreignKeysStoreStatisticEntity, _indicesStoreStatisticEntity);
                final TableInfo _existingStoreStatisticEntity = TableInfo.read(db, "StoreStatisticEntity");
                if (!_infoStoreStatisticEntity.equals(_existingStoreStatisticEntity)) {
                    return new RoomOpenHelper.ValidationResult(false, "StoreStatisticEntity(com.tallerio.application.database.storeStatistics.StoreStatisticEntity).\n"
                            + " Expected:\n" + _infoStoreStatisticEntity + "\n"
                            + " Found:\n" + _existingStoreStatisticEntity);
                }
                final HashMap<String, TableInfo.Column> _columnsNewOffersEntity = new HashMap<String, TableInfo.Column>(2);
                _columnsNewOffersEntity.put("storeId", new TableInfo.Column("storeId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                // notificationTimestamp carries DEFAULT 0 in the table, so "0" is expected here as
                // well.
                _columnsNewOffersEntity.put("notificationTimestamp", new TableInfo.Column("notificationTimestamp", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysNewOffersEntity = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesNewOffersEntity = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoNewOffersEntity = new TableInfo("NewOffersEntity", _columnsNewOffersEntity, _foreignKeysNewOffersEntity, _indicesNewOffersEntity);
                final TableInfo _existingNewOffersEntity = TableInfo.read(db, "NewOffersEntity");
                if (!_infoNewOffersEntity.equals(_existingNewOffersEntity)) {
                    return new RoomOpenHelper.ValidationResult(false, "NewOffersEntity(com.tallerio.application.database.notifications.NewOffersEntity).\n"
                            + " Expected:\n" + _infoNewOffersEntity + "\n"
                            + " Found:\n" + _existingNewOffersEntity);
                }
                final HashMap<String, TableInfo.Column> _columnsLocalizationEntity = new HashMap<String, TableInfo.Column>(7);
                // Unlike the other id columns, this one is declared NOT NULL, so notNull is true
                // with primary key position 1.
                _columnsLocalizationEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                // Coordinates are stored as REAL. Declaring them with another type would fail the
                // comparison.
                _columnsLocalizationEntity.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocalizationEntity.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocalizationEntity.put("postalCode", new TableInfo.Column("postalCode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocalizationEntity.put("streetNumber", new TableInfo.Column("streetNumber", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocalizationEntity.put("streetName", new TableInfo.Column("streetName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocalizationEntity.put("cityName", new TableInfo.Column("cityName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysLocalizationEntity = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesLocalizationEntity = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoLocalizationEntity = new TableInfo("LocalizationEntity", _columnsLocalizationEntity, _foreignKeysLocalizationEntity, _indicesLocalizationEntity);
                final TableInfo _existingLocalizationEntity = TableInfo.read(db, "LocalizationEntity");
                if (!_infoLocalizationEntity.equals(_existingLocalizationEntity)) {
                    return new RoomOpenHelper.ValidationResult(false, "LocalizationEntity(com.tallerio.application.database.localization.LocalizationEntity).\n"
                            + " Expected:\n" + _infoLocalizationEntity + "\n"
                            + " Found:\n" + _existingLocalizationEntity);
                }
                // The view is compared by its full SQL text. Any edit to the CREATE VIEW in createAllTables()
                // must be copied here exactly, or validation fails.
                final ViewInfo _infoShoppingListCount = new ViewInfo("ShoppingListCount", "CREATE VIEW `ShoppingListCount` AS SELECT ShoppingListEntity.id, ShoppingListEntity.name, count(LSE.isDone) as allItems, count(CASE WHEN LSE.isDone THEN 1 END) as selectedItems, ShoppingListEntity.isShared, ShoppingListEntity.copyOfRecipeList FROM ShoppingListEntity LEFT JOIN LeafletSelectionEntity LSE on ShoppingListEntity.id = LSE.shoppingListId GROUP BY ShoppingListEntity.id");
                // ViewInfo.read() fetches the stored CREATE VIEW text. A file without the view
                // yields a ViewInfo whose SQL differs, so the check fails.
                final ViewInfo _existingShoppingListCount = ViewInfo.read(db, "ShoppingListCount");
                if (!_infoShoppingListCount.equals(_existingShoppingListCount)) {
                    return new RoomOpenHelper.ValidationResult(false, "ShoppingListCount(com.tallerio.application.database.views.ShoppingListCount).\n"
                            + " Expected:\n" + _infoShoppingListCount + "\n"
                            + " Found:\n" + _existingShoppingListCount);
                }
                // Reached only when every table and the view have matched.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "b8c0d6d50fc96fa9fd72787c74689493", "55386816430acd5c96c6bc4831d589f3");
        // The file name comes from the configuration. The callback is what runs table creation,
        // migration and validation when the file is opened.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name)
                .callback(_openCallback)
                .build();
        // The configuration's factory chooses the helper implementation. This method only supplies
        // the settings.
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    /**
     * Uses the same once-only construction as getLeafletSelectionDao(). Every DAO getter locks the
     * same database object, so first calls to different getters wait on one another.
     */
    @Override
    public LocalizationDao getLocalizationDao() {
        if (localizationDao != null) {
            return localizationDao;
        } else {
            synchronized(this) {
                if(localizationDao == null) {
                    localizationDao = new LocalizationDaoImpl(this);
                }
                return localizationDao;
            }
        }
    }

    /**
     * Builds the OffersDao once under the shared lock and returns the cached instance afterwards.
     */
    @Override
    public OffersDao getOffersDao() {
        if (offersDao != null) {
            return offersDao;
        } else {
            synchronized(this) {
                if(offersDao == null) {
                    // OffersDao is served by NewOffersDaoImpl, matching the entry for OffersDao in
                    // getRequiredTypeConverters().
                    offersDao = new NewOffersDaoImpl(this);
                }
                return offersDao;
            }
        }
    }

    /**
     * Builds a SearchHistoryDaoImpl once under the database lock and returns the cached instance
     * afterwards.
     */
    @Override
    public SearchHistoryDao getSearchHistoryDao() {
        if (searchHistoryDao != null) {
            return searchHistoryDao;
        } else {
            synchronized(this) {
                if(searchHistoryDao == null) {
                    searchHistoryDao = new SearchHistoryDaoImpl(this);
                }
                return searchHistoryDao;
            }
        }
    }

    /**
     * Room combines these with any other migrations to build a path between versions. A file at
     * version 12 runs 12 to 13, then 13 to 14, 14 to 15 and 15 to 16 in order. A file below 11
     * finds no step among these.
     */
    @Override
    @NonNull
    public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // Migrations are added in ascending order, one per version step from 11 to 16. The spec
        // map is not read, in line with getRequiredAutoMigrationSpecs() declaring no specs.
        final List<Migration> _autoMigrations = new ArrayList<Migration>();
        _autoMigrations.add(new Migration11To12());
        _autoMigrations.add(new Migration12To13());
        _autoMigrations.add(new Migration13To14());
        _autoMigrations.add(new Migration14To15());
        _autoMigrations.add(new Migration15To16());
        return _autoMigrations;
    }

    /**
     * Builds a SearchTermsDaoImpl once under the database lock and returns the cached instance
     * afterwards.
     */
    @Override
    public SearchTermsDao getSearchTermsDao() {
        if (searchTermsDao != null) {
            return searchTermsDao;
        } else {
            synchronized(this) {
                if(searchTermsDao == null) {
                    searchTermsDao = new SearchTermsDaoImpl(this);
                }
                return searchTermsDao;
            }
        }
    }

    /**
     * Builds a ShoppingListDao_Impl once under the database lock and returns the cached instance
     * afterwards.
     */
    @Override
    public ShoppingListDao getShoppingListDao() {
        if (shoppingListDao != null) {
            return shoppingListDao;
        } else {
            synchronized(this) {
                if(shoppingListDao == null) {
                    shoppingListDao = new ShoppingListDao_Impl(this);
                }
                return shoppingListDao;
            }
        }
    }

    /**
     * Builds a StoreStatisticsDaoImpl once under the database lock and returns the cached instance
     * afterwards.
     */
    @Override
    public StoreStatisticsDao getStoreStatisticsDao() {
        if (storeStatisticsDao != null) {
            return storeStatisticsDao;
        } else {
            synchronized(this) {
                if(storeStatisticsDao == null) {
                    storeStatisticsDao = new StoreStatisticsDaoImpl(this);
                }
                return storeStatisticsDao;
            }
        }
    }

    /**
     * Returns a new, empty set on each call, so Room requires no AutoMigrationSpec instance in the
     * configuration for the migrations above.
     */
    @Override
    @NonNull
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    /**
     * Maps each DAO interface to the converter classes its implementation reports needing. Room
     * checks these against the converters supplied in the configuration. Each call builds a new
     * map, and every DAO getter above has one entry here.
     */
    @Override
    @NonNull
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(LeafletSelectionDao.class, LeafletSelectionDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(ShoppingListDao.class, ShoppingListDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(SearchHistoryDao.class, SearchHistoryDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(StoreStatisticsDao.class, StoreStatisticsDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(SearchTermsDao.class, SearchTermsDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(OffersDao.class, NewOffersDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(LocalizationDao.class, LocalizationDaoImpl.getRequiredConverters());
        return _typeConvertersMap;
    }
}
