/*
 * Connects the Firebase sessions API to a per-user metadata store. The enabled check is delegated
 * to the settings, and the subscriber names itself Crashlytics. Each session change is logged and
 * then stored as the new session id.
 */
package com.cyvodex.ad;

import com.google.firebase.sessions.api.SessionSubscriber;

public class SessionDataCollector implements SessionSubscriber {
    private final DataCollectionSettings settings;
    private final SessionMetadataStore userMetadata;

    public SessionDataCollector(DataCollectionSettings settings, SessionFileStore fileStore) {
        this.settings = settings;
        // The metadata store is created here over the given file store and owned by this object.
        // Custom-key reads, user-id writes and session-id updates all go through it.
        this.userMetadata = new SessionMetadataStore(fileStore);
    }

    @Override // com.google.firebase.sessions.api.SessionSubscriber
    public boolean isDataCollectionEnabled() {
        return this.settings.isDataCollectionEnabled();
    }

    @Override // com.google.firebase.sessions.api.SessionSubscriber
    @NonNullValue
    public SessionSubscriber.Name getSessionSubscriberName() {
        return SessionSubscriber.Name.CRASHLYTICS;
    }

    @Override // com.google.firebase.sessions.api.SessionSubscriber
    public void onSessionChanged(@NonNullValue SessionSubscriber.SessionDetails sessionDetails) {
        CrashLogger.getInstance().debug("App Quality Sessions session changed: " + sessionDetails);
        this.userMetadata.updateSessionId(sessionDetails.getSessionId());
    }

    @NullableValue
    public String getCustomKey(@NonNullValue String key) {
        return this.userMetadata.getCustomKey(key);
    }

    public void setUserId(@NullableValue String userId) {
        this.userMetadata.setUserId(userId);
    }
}
