/*
 * Static provider for Dagger: it asks DatabaseModule for the SearchTermsDao of the given database
 * and throws NullPointerException if the result is null.
 */
package com.cyvodex.ad;

import com.tallerio.application.database.LeafletDatabase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

/**
 * Provider of SearchTermsDao for the DI graph: DatabaseModule.provideSearchTermsDao.
 */
@DaggerGenerated
public final class SearchTermsDaoFactory {
    private SearchTermsDaoFactory() {
    }

    public static SearchTermsDao provide(DatabaseModule instance, LeafletDatabase database) {
        return Preconditions.checkNotNullFromProvides(instance.provideSearchTermsDao(database));
    }
}
