/*
 * Hands the DI graph the LocalizationDao that DatabaseModule builds from the LeafletDatabase, and
 * throws at once if that module method returns null.
 */
package com.cyvodex.ad;

import com.tallerio.application.database.LeafletDatabase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

/**
 * Provider of LocalizationDao for the DI graph: DatabaseModule.provideLocalizationDao.
 */
@DaggerGenerated
public final class LocalizationDaoFactory {
    private LocalizationDaoFactory() {
    }

    public static LocalizationDao provide(DatabaseModule instance, LeafletDatabase database) {
        return Preconditions.checkNotNullFromProvides(instance.provideLocalizationDao(database));
    }
}
