package com.tallerio.application.database;

import com.cyvodex.ad.DatabaseOwner;
import com.cyvodex.ad.SchemaMarker;
import com.cyvodex.ad.SchemaSpec;
import com.cyvodex.ad.SpecFor;

/**
 * Declares no members itself; everything comes from LeafletDatabase.SyncScheduler.
 */
@DatabaseOwner(topLevelClass = LeafletDatabase.class)
@SpecFor(SchemaSpec.class)
@SchemaMarker
public interface LeafletDatabaseSchema extends LeafletDatabase.SyncScheduler {
}
