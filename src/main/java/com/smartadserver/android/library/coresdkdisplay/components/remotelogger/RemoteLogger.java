package com.smartadserver.android.library.coresdkdisplay.components.remotelogger;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.cyvodex.ad.LogParam;
import com.cyvodex.ad.RemoteLogConfig;

import java.util.List;

/**
 * Interface exposed by the SDK in order to create logs for a remote server.
 * Log entries are filtered locally based on the minimum log level and the sampling rates.
 */
public interface RemoteLogger {
    
    /**
     * Creates a new log entry.
     *
     * @param level      The {@link SCSRemoteLog.LogLevel} for this log.
     * @return The created logging object or null if the entry was filtered out.
     */
    @Nullable
    SCSRemoteLog createLog(@Nullable String identifier, @NonNull SCSRemoteLog.LogLevel level, @Nullable String message, @Nullable String input);

    /**
     * Creates a new log entry with minimal detail.
     *
     * @param level      The {@link SCSRemoteLog.LogLevel} for this log.
     * @return The created logging object or null if the entry was filtered out.
     */
    @Nullable
    SCSRemoteLog createSimpleLog(@Nullable String identifier, @NonNull SCSRemoteLog.LogLevel level, @Nullable String message);

    /**
     * Creates a new log entry with custom parameters.
     *
     * @param level      The {@link SCSRemoteLog.LogLevel} for this log.
     * @param params     Optional list of custom parameters.
     * @return The created logging object or null if the entry was filtered out.
     */
    @Nullable
    SCSRemoteLog createLogWithParams(
        @Nullable String identifier,
        @NonNull SCSRemoteLog.LogLevel level,
        @Nullable String message,
        @Nullable String input,
        @Nullable java.util.List<LogParam> params
    );

    /**
     * Creates a new log entry using the deprecated structure.
     *
     * @param level      The {@link SCSRemoteLog.LogLevel} for this log.
     * @param params     Legacy parameters.
     * @return The created logging object or null if the entry was filtered out.
     */
    @Nullable
    SCSRemoteLog createLegacyLog(
            @Nullable String identifier,
            @NonNull SCSRemoteLog.LogLevel level,
            @Nullable String message,
            @Nullable String input,
            @Nullable String params);
    
    /**
     * Updates the logger with the given remote config.
     * A null config sets the minimum log level to NONE.
     *
     * @param remoteConfig The remote config, or null.
     */
    void applyConfig(@Nullable RemoteLogConfig.Settings remoteConfig);

    /**
     * Creates a new log entry.
     *
     * @param level      The {@link SCSRemoteLog.LogLevel} for this log.
     * @return The created logging object or null if the entry was filtered out.
     */
    @Nullable
    SCSRemoteLog createBasicLog(@Nullable String identifier, @NonNull SCSRemoteLog.LogLevel level);
}
