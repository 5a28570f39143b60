/*
 * Bundles one batch of changes: a snapshot version, per-target changes and mismatch purposes keyed
 * by integer target ID, updated documents by key, and the keys of resolved limbo documents. The
 * constructor stores the given maps and set as they are, and the getters return those same
 * references. A caller that mutates one therefore affects every other holder of it.
 */
package com.cyvodex.ad;

import com.google.firebase.firestore.local.QueryPurpose;
import com.google.firebase.firestore.model.MutableDocument;

import java.util.Map;
import java.util.Set;

public final class RemoteEvent {
    private final Map<DocumentKey, MutableDocument> documentUpdates;
    private final Set<DocumentKey> resolvedLimboDocuments;
    private final SnapshotVersion snapshotVersion;
    private final Map<Integer, TargetChange> targetChanges;
    private final Map<Integer, QueryPurpose> targetMismatches;

    public RemoteEvent(SnapshotVersion snapshotVersion, Map<Integer, TargetChange> targetChanges, Map<Integer, QueryPurpose> targetMismatches, Map<DocumentKey, MutableDocument> documentUpdates, Set<DocumentKey> resolvedLimboDocuments) {
        this.snapshotVersion = snapshotVersion;
        this.targetChanges = targetChanges;
        this.targetMismatches = targetMismatches;
        this.documentUpdates = documentUpdates;
        this.resolvedLimboDocuments = resolvedLimboDocuments;
    }

    public SnapshotVersion getSnapshotVersion() {
        return this.snapshotVersion;
    }

    public Map<Integer, TargetChange> getTargetChanges() {
        return this.targetChanges;
    }

    public Map<Integer, QueryPurpose> getTargetMismatches() {
        return this.targetMismatches;
    }

    public Map<DocumentKey, MutableDocument> getDocumentUpdates() {
        return this.documentUpdates;
    }

    public Set<DocumentKey> getResolvedLimboDocuments() {
        return this.resolvedLimboDocuments;
    }

    @Override
    public String toString() {
        // Builds a debug string of all five fields, relying on each collection's own toString.
        return "RemoteEvent{snapshotVersion=" + this.snapshotVersion + ", targetChanges=" + this.targetChanges + ", targetMismatches=" + this.targetMismatches + ", documentUpdates=" + this.documentUpdates + ", resolvedLimboDocuments=" + this.resolvedLimboDocuments + '}';
    }
}
