/*
 * Static provider that asks the given DatabaseModule for the statistics DAO of the database and
 * throws instead of letting a null DAO enter the graph.
 */
package com.cyvodex.ad;

import com.tallerio.application.database.LeafletDatabase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

/**
 * Provider of StoreStatisticsDao for the DI graph: DatabaseModule.provideStoreStatisticsDao.
 */
@DaggerGenerated
public final class StoreStatisticsDaoFactory {
    private StoreStatisticsDaoFactory() {
    }

    public static StoreStatisticsDao provide(DatabaseModule instance, LeafletDatabase database) {
        return Preconditions.checkNotNullFromProvides(instance.provideStoreStatisticsDao(database));
    }
}
