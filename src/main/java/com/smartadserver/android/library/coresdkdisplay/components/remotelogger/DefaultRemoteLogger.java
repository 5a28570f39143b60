/*
 * Collects remote log entries and posts them as a JSON array to a configurable endpoint through
 * OkHttp. Callers first ask one of the create methods for an SCSRemoteLog; shouldLog filters it by
 * minimum level and a random per-level sampling rate, returning null when dropped. A kept log
 * passed to addLog or addLegacyLog is converted to JSON, appended to the shared pending list and
 * flushed at once. Endpoint, headers, level and rates start from resetConfig defaults and can be
 * replaced by applyConfig or applyRemoteConfig.
 */
package com.smartadserver.android.library.coresdkdisplay.components.remotelogger;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import okhttp3.OkHttpClient;
import com.cyvodex.ad.HttpClientFactory;
import okhttp3.Call;
import okhttp3.Callback;
import com.cyvodex.ad.LogParam;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.cyvodex.ad.RemoteLogConfig;
import com.cyvodex.ad.RemoteLogJsonMapper;
import com.smartadserver.android.library.coresdkdisplay.util.SCSConstants;
import com.smartadserver.android.library.coresdkdisplay.util.logging.SCSLog;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class DefaultRemoteLogger implements RemoteLogger {
    private static final String TAG = "a";
    
    /**
     * Guarded by its own monitor: every add, flush and failure re-queue holds this list's lock, so
     * a batch is never sent twice or lost between copy and clear.
     */
    @NonNull
    private final List<JSONObject> pendingLogs;
    
    @NonNull
    private OkHttpClient httpClient;
    
    @NonNull
    private String endpointUrl;
    
    @NonNull
    private String source;
    
    @NonNull
    private SCSRemoteLog.LogLevel minLogLevel;
    
    @NonNull
    private SimpleDateFormat dateFormat;
    
    /**
     * Volatile because applyRemoteConfig swaps the whole list while buildRequest may be reading it
     * from the flushing thread; the list itself is replaced, not edited in place.
     */
    @Nullable
    private volatile List<Map<String, String>> customHeaders;
    
    /**
     * Milliseconds; applyRemoteConfig converts the seconds it receives.
     */
    private long sendingInterval;
    /**
     * Each rate N keeps about one log in N for its level; 0 drops every log of that level in
     * shouldLog.
     */
    private int debugSamplingRate;
    private int infoSamplingRate;
    private int warningSamplingRate;
    private int errorSamplingRate;
    
    @Deprecated
    public DefaultRemoteLogger(@NonNull String source) {
        // Starts with a loopback endpoint; a later applyConfig or applyRemoteConfig with a
        // non-empty URL replaces it.
        this("https://127.0.0.1/", source, HttpClientFactory.createDefault());
    }
    
    public DefaultRemoteLogger(@NonNull String endpointUrl, @NonNull String source) {
        this(endpointUrl, source, HttpClientFactory.createDefault());
    }
    
    /**
     * Package-private so a caller can inject its own OkHttpClient; the public constructors pass a
     * default one.
     */
    DefaultRemoteLogger(@NonNull String endpointUrl, @NonNull String source, @NonNull OkHttpClient httpClient) {
        pendingLogs = new ArrayList<>();
        this.source = source;
        this.httpClient = httpClient;
        // resetConfig fills every config field, so the object is fully usable before any remote
        // config arrives.
        resetConfig(endpointUrl);
        initDateFormat();
    }

    /**
     * Maps a level to its current rate; any level outside the four listed, such as NONE, gets 0,
     * which makes shouldLog reject it.
     */
    private int getSamplingRate(@NonNull SCSRemoteLog.LogLevel logLevel) {
        switch (logLevel) {
            case DEBUG:
                return debugSamplingRate;
            case INFO:
                return infoSamplingRate;
            case WARNING:
                return warningSamplingRate;
            case ERROR:
                return errorSamplingRate;
            default:
                return 0;
        }
    }
    
    private void initDateFormat() {
        // UTC time zone means the Z offset always prints as +0000, so timestamps from devices in
        // any zone sort consistently.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    @NonNull
    private String currentTimestamp() {
        // SimpleDateFormat keeps mutable state, so concurrent create calls must not format with it
        // at the same time.
        synchronized (dateFormat) {
            return dateFormat.format(new Date());
        }
    }

    @NonNull
    private Request buildRequest(final List<JSONObject> pendingLogs) {
        Request.Builder requestBuilder = new Request.Builder().url(endpointUrl);
        requestBuilder.addHeader("Content-Type", "application/json");
        requestBuilder.addHeader("Accept", "application/json");

        // Add eventual custom HTTP headers
        List<Map<String, String>> headers = customHeaders;
        // Reads the volatile field once so one request uses a single header list even if
        // applyRemoteConfig replaces it mid-loop.
        if (headers != null) {
            for (Map<String, String> customHeader : headers) {
                String name = customHeader.get("name");
                String value = customHeader.get("value");
                // Entries missing a name or value, or holding empty strings, are skipped rather
                // than sent as blank headers.
                if (name != null && !name.isEmpty() && value != null && !value.isEmpty()) {
                    requestBuilder.addHeader(name, value);
                }
            }
        }

        // ArrayList.toString joins each JSONObject's JSON text inside brackets, so the body is a
        // JSON array of all batched logs.
        requestBuilder.method("POST", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), pendingLogs.toString()));
        return requestBuilder.build();
    }

    /**
     * Restores defaults: 60000 ms interval and rates of 10000 for debug, 1000 for info and 100 for
     * warning and error, so a debug log is kept about once in ten thousand.
     */
    public void resetConfig(@NonNull String endpointUrl) {
        this.endpointUrl = endpointUrl;
        this.customHeaders = SCSConstants.e.C;
        this.sendingInterval = 60000L;
        this.debugSamplingRate = 10000;
        this.infoSamplingRate = 1000;
        this.warningSamplingRate = 100;
        this.errorSamplingRate = 100;
        this.minLogLevel = SCSConstants.e.I;
    }
    
    /**
     * Sends everything pending in one asynchronous POST; does nothing when the list is empty.
     */
    void flushLogs() {
        synchronized (pendingLogs) {
            if (pendingLogs.size() > 0) {
                // Copies then clears under the lock, so logs added while the request is in flight
                // start a new batch instead of joining this one.
                final List<JSONObject> pendingLogs = new ArrayList<>(this.pendingLogs);
                this.pendingLogs.clear();
                
                Request request = buildRequest(pendingLogs);
                Call httpCall = httpClient.newCall(request);

                // Enqueue returns immediately; the callbacks run later on an OkHttp thread, so the
                // pendingLogs lock is not held while the network call runs.
                FirebasePerfOkHttpClient.enqueue(httpCall, new Callback() {
                    @Override
                    public void onFailure(@NonNull Call call, @NonNull IOException e) {
                        SCSLog.a().c(TAG, "logs not sent, retrying...");
                        // On a network failure the batch goes back into the shared list, so it is
                        // sent with the next flush; onLogsSent(false) is called while that lock is
                        // held.
                        synchronized (DefaultRemoteLogger.this.pendingLogs) {
                            DefaultRemoteLogger.this.pendingLogs.addAll(pendingLogs);
                            DefaultRemoteLogger.this.onLogsSent(false);
                        }
                    }

                    @Override
                    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                        // Any HTTP response, even an error status, ends this batch: a non-2xx
                        // reply is not re-queued, unlike an IOException.
                        if (response.isSuccessful()) {
                            SCSLog.a().c(TAG, "logs sent successfully");
                            DefaultRemoteLogger.this.onLogsSent(true);
                        } else {
                            SCSLog.a().c(TAG, "logs not sent, discarding...");
                            DefaultRemoteLogger.this.onLogsSent(false);
                        }
                        // Closing releases the connection for reuse; failures while closing are
                        // ignored since the outcome is already reported.
                        try {
                            response.close();
                        } catch (Exception e) {
                            // Do nothing
                        }
                    }
                });
            }
        }
    }
    
    /**
     * These setters change only the in-memory value; they take no lock, unlike applyConfig and
     * applyRemoteConfig.
     */
    void setDebugSamplingRate(int debugSamplingRate) {
        this.debugSamplingRate = debugSamplingRate;
    }
    
    void setErrorSamplingRate(int errorSamplingRate) {
        this.errorSamplingRate = errorSamplingRate;
    }
    
    void setInfoSamplingRate(int infoSamplingRate) {
        this.infoSamplingRate = infoSamplingRate;
    }
    
    void setMinLogLevel(@NonNull SCSRemoteLog.LogLevel minLogLevel) {
        this.minLogLevel = minLogLevel;
    }
    
    void setWarningSamplingRate(int warningSamplingRate) {
        this.warningSamplingRate = warningSamplingRate;
    }
    
    /**
     * Delegates with no params; createSimpleLog and createBasicLog funnel into the same path, so
     * filtering is identical for all of them.
     */
    @Nullable
    @Override
    public SCSRemoteLog createLog(@Nullable String stackTrace, @NonNull SCSRemoteLog.LogLevel level, @Nullable String content, @Nullable String tags) {
        return createLogWithParams(stackTrace, level, content, tags, null);
    }

    @Nullable
    @Override
    public SCSRemoteLog createSimpleLog(@Nullable String stackTrace, @NonNull SCSRemoteLog.LogLevel level, @Nullable String content) {
        return createLogWithParams(stackTrace, level, content, null, null);
    }

    @Nullable
    @Override
    public SCSRemoteLog createLogWithParams(
            @Nullable String stackTrace,
            @NonNull SCSRemoteLog.LogLevel level,
            @Nullable String content,
            @Nullable String tags,
            @Nullable java.util.List<LogParam> params) {
        // Filtering runs first, so no timestamp is formatted for a log that will be dropped.
        if (!shouldLog(level)) {
            return null;
        }
        // The rate in force when the log is made travels with it, letting the server scale sampled
        // counts back up.
        return new SCSRemoteLog(currentTimestamp(), stackTrace, source, level, getSamplingRate(level), content, tags, params);
    }

    @Nullable
    @Deprecated
    @Override
    public SCSRemoteLog createLegacyLog(@Nullable String stackTrace, @NonNull SCSRemoteLog.LogLevel level, @Nullable String content, @Nullable String tags, @Nullable String env) {
        // Same level and sampling filter as createLogWithParams; only the extra argument differs,
        // a raw env string instead of a LogParam list.
        if (!shouldLog(level)) {
            return null;
        }
        return new SCSRemoteLog(currentTimestamp(), stackTrace, source, level, getSamplingRate(level), content, tags, env);
    }

    @Override
    public synchronized void applyConfig(@Nullable RemoteLogConfig.Settings remoteConfig) {
        if (remoteConfig != null) {
            String url = remoteConfig.getUrl();
            // A null or empty URL keeps the current endpoint instead of blanking it.
            if (url != null && !url.isEmpty()) {
                endpointUrl = url;
            }
            // Unlike the URL, the level is always overwritten from the settings.
            minLogLevel = remoteConfig.getMinLogLevel();

            // Missing sampling rates fall back to -1
            Map<SCSRemoteLog.LogLevel, Integer> samplingRates = remoteConfig.getSamplingRates();
            Integer debugRate = samplingRates.get(SCSRemoteLog.LogLevel.DEBUG);
            debugSamplingRate = debugRate != null ? debugRate.intValue() : -1;
            Integer infoRate = samplingRates.get(SCSRemoteLog.LogLevel.INFO);
            infoSamplingRate = infoRate != null ? infoRate.intValue() : -1;
            Integer warningRate = samplingRates.get(SCSRemoteLog.LogLevel.WARNING);
            warningSamplingRate = warningRate != null ? warningRate.intValue() : -1;
            Integer errorRate = samplingRates.get(SCSRemoteLog.LogLevel.ERROR);
            errorSamplingRate = errorRate != null ? errorRate.intValue() : -1;
        } else {
            // A null config disables logging: NONE as minimum level plus -1 rates.
            minLogLevel = SCSRemoteLog.LogLevel.NONE;
            debugSamplingRate = -1;
            infoSamplingRate = -1;
            warningSamplingRate = -1;
            errorSamplingRate = -1;
        }
    }
    
    /**
     * Shorthand for createLog with null content and tags.
     */
    @Nullable
    @Override
    public SCSRemoteLog createBasicLog(@Nullable String stackTrace, @NonNull SCSRemoteLog.LogLevel level) {
        return createLog(stackTrace, level, null, null);
    }
    
    /**
     * Keeps a log only if it passes both the level threshold and the random sampling draw.
     */
    boolean shouldLog(@NonNull SCSRemoteLog.LogLevel level) {
        final int logLevelValue = level.f();
        final int minLogLevelValue = minLogLevel.f();
        
        // Compares the values f() gives for the two levels; a log whose value is below the
        // minimum's is dropped before any random draw.
        if (logLevelValue < minLogLevelValue) {
            return false;
        }
        
        // A sampling rate of N keeps roughly one log out of N
        final int samplingRate = getSamplingRate(level);
        // With rate 100, nextInt yields 0 to Integer.MAX_VALUE - 1 and the log is kept only when
        // that number is a multiple of 100, about 1% of calls; rate 0 short-circuits to false and
        // avoids division by zero.
        return samplingRate != 0 && new Random().nextInt(Integer.MAX_VALUE) % samplingRate == 0;
    }

    /**
     * Applies a parsed JSON map; each key is optional and a missing or wrongly typed value leaves
     * the current setting unchanged.
     */
    public synchronized void applyRemoteConfig(@NonNull Map<String, Object> json) {
        String url = (String) json.get("URL");
        if (url != null && !url.isEmpty()) {
            endpointUrl = url;
        }

        Object httpHeadersValue = json.get("customHTTPHeaders");
        // When the key holds a list, it fully replaces the headers; if no entry has a non-empty
        // string name and value, newHeaders stays null and all custom headers are removed.
        if (httpHeadersValue instanceof List) {
            List<Map<String, String>> newHeaders = null;

            List<?> customHTTPHeadersArray = (List<?>) httpHeadersValue;
            for (Object customHeaderValue : customHTTPHeadersArray) {
                if (customHeaderValue instanceof Map) {
                    Map<?, ?> customHeaderObject = (Map<?, ?>) customHeaderValue;
                    Object headerNameValue = customHeaderObject.get("name");
                    Object headerValueValue = customHeaderObject.get("value");
                    if (headerNameValue instanceof String && !((String) headerNameValue).isEmpty() &&
                            headerValueValue instanceof String && !((String) headerValueValue).isEmpty()) {

                        // Created lazily so an all-invalid list yields null rather than an empty
                        // list.
                        if (newHeaders == null) {
                            newHeaders = new ArrayList<>();
                        }

                        Map<String, String> customHeaderMap = new HashMap<>();
                        customHeaderMap.put("name", (String) headerNameValue);
                        customHeaderMap.put("value", (String) headerValueValue);
                        newHeaders.add(customHeaderMap);
                    }
                }
            }
            // A single volatile write publishes the finished list, so buildRequest never sees it
            // half built.
            customHeaders = newHeaders;
        }

        Object minLevelValue = json.get("minLogLevel");
        if (minLevelValue instanceof String) {
            final String minLevel = (String) minLevelValue;
            SCSRemoteLog.LogLevel logLevel = SCSRemoteLog.LogLevel.g(minLevel);
            this.minLogLevel = logLevel;
        }

        Object sendingIntervalValue = json.get("sendingLogsInterval");
        if (sendingIntervalValue instanceof Number) {
            // The JSON gives seconds: a value of 30 becomes 30000 ms; fractional values are
            // truncated by longValue first, so 1.5 becomes 1000.
            sendingInterval = ((Number) sendingIntervalValue).longValue() * 1000;
        }

        Object samplingRateValue = json.get("samplingRate");
        // Each level's rate is updated independently; levels absent from the map keep their
        // previous rate, unlike applyConfig which resets them to -1.
        if (samplingRateValue instanceof Map) {
            Map<?, ?> samplingRateMap = (Map<?, ?>) samplingRateValue;
            Object debugSamplingRateValue = samplingRateMap.get("debug");
            Object infoSamplingRateValue = samplingRateMap.get("info");
            Object warningSamplingRateValue = samplingRateMap.get("warning");
            Object errorSamplingRateValue = samplingRateMap.get("error");

            if (debugSamplingRateValue instanceof Number) {
                debugSamplingRate = ((Number) debugSamplingRateValue).intValue();
            }
            if (infoSamplingRateValue instanceof Number) {
                infoSamplingRate = ((Number) infoSamplingRateValue).intValue();
            }
            if (warningSamplingRateValue instanceof Number) {
                warningSamplingRate = ((Number) warningSamplingRateValue).intValue();
            }
            if (errorSamplingRateValue instanceof Number) {
                errorSamplingRate = ((Number) errorSamplingRateValue).intValue();
            }
        }
    }
    
    @NonNull
    public String getSource() {
        return source;
    }
    
    @Nullable
    public List<Map<String, String>> getCustomHeaders() {
        return customHeaders;
    }
    
    public int getDebugSamplingRate() {
        return debugSamplingRate;
    }
    
    @NonNull
    public String getEndpointUrl() {
        return endpointUrl;
    }
    
    public int getErrorSamplingRate() {
        return errorSamplingRate;
    }
    
    public int getInfoSamplingRate() {
        return infoSamplingRate;
    }
    
    public long getSendingInterval() {
        return sendingInterval;
    }
    
    @NonNull
    public SCSRemoteLog.LogLevel getMinLogLevel() {
        return minLogLevel;
    }
    
    /**
     * Reads the size without taking the pendingLogs lock.
     */
    public int getPendingLogCount() {
        return pendingLogs.size();
    }
    
    public int getWarningSamplingRate() {
        return warningSamplingRate;
    }
    
    /**
     * Adds a new log to the remote logging pool that will be sent immediately if possible.
     *
     * @param log A {@link SCSRemoteLog} object containing your log data.
     */
    public void addLog(@NonNull final SCSRemoteLog log, @Nullable final java.util.List<LogParam> params) {
        // JSON conversion happens under the lock; a null result means the log cannot be serialized
        // and nothing is queued.
        synchronized (pendingLogs) {
            final JSONObject json = RemoteLogJsonMapper.toJson(log, params);
            if (json != null) {
                pendingLogs.add(json);
                // Each successful add triggers a flush, so a request usually carries this log plus
                // any batch re-queued after a network failure.
                flushLogs();
                return;
            }
        }
        // Logged outside the lock since it touches no shared state.
        SCSLog.a().c(TAG, "Unable to create JSON for log " + log);
    }
    
    @Deprecated
    public void addLegacyLog(@NonNull final SCSRemoteLog log, @Nullable final JSONObject params) {
        synchronized (pendingLogs) {
            final JSONObject json = RemoteLogJsonMapper.toLegacyJson(log, params);
            if (json != null) {
                pendingLogs.add(json);
                flushLogs();
                return;
            }
        }
        SCSLog.a().c(TAG, "Unable to create JSON for log " + log);
    }
    
    /**
     * Hook for subclasses, called from the OkHttp callback thread once per batch; it receives
     * false both for network failures and non-2xx replies.
     */
    protected void onLogsSent(boolean success) {}
}
