/*
 * Static provider used by Dagger: it obtains the history DAO for the given database from
 * DatabaseModule and throws NullPointerException if the module returns null.
 */
package com.cyvodex.ad;

import com.tallerio.application.database.LeafletDatabase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

/**
 * Provider of SearchHistoryDao for the DI graph: DatabaseModule.provideSearchHistoryDao.
 */
@DaggerGenerated
public final class SearchHistoryDaoFactory {
    private SearchHistoryDaoFactory() {
    }

    public static SearchHistoryDao provide(DatabaseModule instance, LeafletDatabase database) {
        return Preconditions.checkNotNullFromProvides(instance.provideSearchHistoryDao(database));
    }
}
