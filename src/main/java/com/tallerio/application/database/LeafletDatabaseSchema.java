/*
 * Hilt entry point in the singleton component that exposes the members of
 * LeafletDatabase.SyncScheduler, with LeafletDatabase recorded as its originating class.
 */
package com.tallerio.application.database;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;

@OriginatingElement(topLevelClass = LeafletDatabase.class)
@InstallIn(SingletonComponent.class)
@EntryPoint
public interface LeafletDatabaseSchema extends LeafletDatabase.SyncScheduler {
}
