/*
 * Static provider that asks a DatabaseModule instance for the OffersDao of the given
 * LeafletDatabase.
 */
package com.cyvodex.ad;

import com.tallerio.application.database.LeafletDatabase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

/**
 * Provider of OffersDao for the DI graph: DatabaseModule.provideOffersDao.
 */
@DaggerGenerated
public final class OffersDaoFactory {
    private OffersDaoFactory() {
    }

    public static OffersDao provide(DatabaseModule instance, LeafletDatabase database) {
        // A null DAO from the module throws a NullPointerException here rather than entering the
        // graph.
        return Preconditions.checkNotNullFromProvides(instance.provideOffersDao(database));
    }
}
