/*
 * Static provider used by the DI graph: it delegates to DatabaseModule.provideDatabase and,
 * through Preconditions.checkNotNullFromProvides, throws NullPointerException if that method
 * returns null instead of a database.
 */
package com.cyvodex.ad;

import android.content.Context;
import com.tallerio.application.database.LeafletDatabase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

/**
 * Provider of LeafletDatabase for the DI graph: DatabaseModule.provideDatabase.
 */
@DaggerGenerated
public final class LeafletDatabaseFactory {
    private LeafletDatabaseFactory() {
    }

    public static LeafletDatabase provide(DatabaseModule instance, Context context) {
        return Preconditions.checkNotNullFromProvides(instance.provideDatabase(context));
    }
}
