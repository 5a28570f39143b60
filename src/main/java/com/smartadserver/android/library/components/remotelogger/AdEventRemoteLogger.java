/*
 * Turns ad lifecycle events and errors into SCSRemoteLog records and sends each one to
 * SASRemoteLogger.I().J, along with a placement, a format, the ad data and a channel type. Each
 * handler builds a list of LogEntry extras and gets a log from SASRemoteLogger.I().c. It passes
 * that log on only when it is non-null. g() stores the per-call state: start time, placement,
 * format, request URL and payload, and a flag. Most other handlers fall back to that state when
 * their own arguments are null, and f() clears the time, placement and format after using them.
 * x() starts a media timer that v() consumes once, and w() cancels it.
 */
package com.smartadserver.android.library.components.remotelogger;

import com.cyvodex.ad.AdEventListener;
import com.cyvodex.ad.AdLoadingListener;
import com.cyvodex.ad.ErrorEntry;
import com.cyvodex.ad.LogEntry;
import com.cyvodex.ad.MediationAdElement;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.cyvodex.ad.RtbInfo;
import com.cyvodex.ad.RtbInfoEntry;
import com.cyvodex.ad.SmartAdData;
import com.cyvodex.ad.SmartAdPlacement;
import com.cyvodex.ad.SmartSdk;
import com.cyvodex.ad.TimingEntry;
import com.cyvodex.ad.VastErrorEntry;
import com.smartadserver.android.library.components.remotelogger.node.SASLogMediaNode;
import com.smartadserver.android.library.coresdkdisplay.components.remotelogger.SCSRemoteConfigurationErrorRemoteLogger;
import com.smartadserver.android.library.coresdkdisplay.components.remotelogger.SCSRemoteLog;
import com.smartadserver.android.library.coresdkdisplay.components.remotelogger.node.SCSLogOpenMeasurementNode;
import com.smartadserver.android.library.model.SASAdElement;
import com.smartadserver.android.library.model.SASFormatType;
import com.smartadserver.android.library.model.SASNativeAdElement;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fields always reflect the constructor and the most recent g() call, so one instance tracks
 * one ad call at a time.
 */
public class AdEventRemoteLogger implements SCSRemoteConfigurationErrorRemoteLogger, AdLoadingListener, AdEventListener {

    /**
     * Fixed at construction. When true, resolveChannelType reports RTB for any non-null ad data,
     * and handlers add an RtbInfoEntry; every J call also receives it.
     */
    private boolean rtbEnabled;
    /**
     * Set by g() and read then nulled by f(). While null, f() sends nothing.
     */
    @Nullable
    private Date adCallStartTime;
    /**
     * Set by x() and cleared by w() or by v() after use. While null, v() sends nothing.
     */
    @Nullable
    private Date mediaLoadingStartTime;
    /**
     * Fallback format for handlers whose format argument is null; e, d, c, b, a, f and v use it
     * directly. Set by g() and nulled by f().
     */
    @Nullable
    private SASFormatType formatType;
    /**
     * Fallback placement, first from the constructor and then from g(). Nulled by f(), which also
     * discards a placement given to the constructor.
     */
    @Nullable
    private SmartAdPlacement adRequest;
    /**
     * Read only by q(), which puts it and requestPayload into its ErrorEntry. f() does not reset
     * these two, so q() after f() still sees the values from the last g().
     */
    @NonNull
    private String requestUrl = "";
    @NonNull
    private String requestPayload = "";
    /**
     * False until g() copies isDisablePrefetch into it. It is forwarded unchanged as the last
     * argument of every J call.
     */
    private boolean loggingEnabled = false;

    /**
     * Default constructor
     */
    public AdEventRemoteLogger() {
        // RTB off and no placement, so log placements stay null until g() supplies one.
        this(false, null);
    }

    /**
     * Constructor
     *
     * @param rtbEnabled Defines if adCall uses RTB.
     */
    public AdEventRemoteLogger(boolean rtbEnabled) {
        // The placement stays null until g() or a per-call argument provides one.
        this(rtbEnabled, null);
    }

    /**
     * Constructor
     *
     * @param rtbEnabled Defines if adCall uses RTB.
     * @param adRequest  the placement used for the logs when none is given.
     */
    public AdEventRemoteLogger(boolean rtbEnabled, @Nullable SmartAdPlacement adRequest) {
        // No setter exists, so the RTB mode chosen here holds for the instance's whole life.
        this.rtbEnabled = rtbEnabled;
        this.adRequest = adRequest;
    }

    // #----------------------------------------#
    // # SCSRemoteConfigurationErrorRemoteLogger #

    @Override
    public void e() {

        // Sends an ERROR with no extras and no ad data on the UNKNOWN channel, using only the
        // stored placement and format.
        SCSRemoteLog remoteLog = SASRemoteLogger.I().c("Wrong / Missing SiteID", SCSRemoteLog.LogLevel.ERROR, "remote_configuration_error",
                SmartSdk.L().o(), null);
        // Every handler follows this pattern: if c returns null, nothing is sent and no exception
        // is raised.
        if (remoteLog != null) {
            SASRemoteLogger.I().J(remoteLog, adRequest, formatType, null,
                    SASRemoteLogger.ChannelType.UNKNOWN,
                    rtbEnabled, loggingEnabled);
        }

    }

    /**
     * Reports invalid additional parameters in the same way as e(), with the parameter type
     * appended to the message when one is given.
     */
    @Override
    public void d(@Nullable SCSRemoteConfigurationErrorRemoteLogger.AdCallAdditionalParametersType type) {

        // With type null the message stays "Invalid additional parameters"; otherwise a space and
        // the type's string form are appended.
        String feedback = "Invalid additional parameters";
        if (type != null) feedback += " " + type;

        SCSRemoteLog remoteLog = SASRemoteLogger.I().c(feedback, SCSRemoteLog.LogLevel.ERROR, "remote_configuration_error",
                SmartSdk.L().o(), null);
        if (remoteLog != null) {
            SASRemoteLogger.I().J(remoteLog, adRequest, formatType, null,
                    SASRemoteLogger.ChannelType.UNKNOWN,
                    rtbEnabled, loggingEnabled);
        }

    }

    /**
     * Sends Open Measurement identification at DEBUG level. The bundle id and domain may be null
     * and are passed into the node as given.
     */
    @Override
    public void c(@Nullable String appBundleId, @Nullable String domain, @NonNull SCSLogOpenMeasurementNode.ImplementationType implementationType) {

        // The node is the only extra, so the log carries no error entry.
        SCSLogOpenMeasurementNode omNode = new SCSLogOpenMeasurementNode(appBundleId, domain, implementationType);

        final List<LogEntry> additionalLogs = new ArrayList<>();
        additionalLogs.add(omNode);

        // build remote log
        final SCSRemoteLog remoteLog = SASRemoteLogger.I().c("Open Measurement ID info", SCSRemoteLog.LogLevel.DEBUG, "omid_info",
                SmartSdk.L().o(), additionalLogs);

        // send log
        if (remoteLog != null) {
            SASRemoteLogger.I().J(remoteLog, adRequest, formatType, null, SASRemoteLogger.ChannelType.UNKNOWN, rtbEnabled, loggingEnabled);
        }

    }

    /**
     * Error counterpart of c(): the same OM node, preceded by an ErrorEntry built from the
     * exception.
     */
    @Override
    public void b(@Nullable Exception exception, @Nullable String appBundleId, @Nullable String domain, @NonNull SCSLogOpenMeasurementNode.ImplementationType implementationType) {

        // A null exception or a null getMessage() both yield "Error not defined.", so the entry
        // always has a non-null message.
        String errorMessage = exception != null && exception.getMessage() != null ? exception.getMessage() : "Error not defined.";
        ErrorEntry errorEntry = new ErrorEntry(errorMessage, null, -1, null, null);
        SCSLogOpenMeasurementNode omNode = new SCSLogOpenMeasurementNode(appBundleId, domain, implementationType);

        final List<LogEntry> additionalLogs = new ArrayList<>();
        // The error entry is added before the OM node, which fixes their order in the extras list.
        additionalLogs.add(errorEntry);
        additionalLogs.add(omNode);

        // build error remote log
        final SCSRemoteLog remoteLog = SASRemoteLogger.I().c("Open Measurement API Error", SCSRemoteLog.LogLevel.ERROR, "om_api_error",
                SmartSdk.L().o(), additionalLogs);

        // send log
        if (remoteLog != null) {
            SASRemoteLogger.I().J(remoteLog, adRequest, formatType, null, SASRemoteLogger.ChannelType.UNKNOWN, rtbEnabled, loggingEnabled);
        }

    }

    /**
     * Reports a VAST failure. The caller's message becomes the log text, and the VAST details go
     * into a single VastErrorEntry.
     */
    @Override
    public void a(@NonNull String message, @NonNull String vastUrl, int vastSequenceIndex, int vastWrapperListSize,
                  @Nullable String requestId, @Nullable Map<String, Object> additionalParameters) {

        VastErrorEntry errorEntry = new VastErrorEntry(vastUrl, requestId, vastSequenceIndex, vastWrapperListSize, additionalParameters);

        final List<LogEntry> additionalLogs = new ArrayList<>();
        additionalLogs.add(errorEntry);

        // build error remote log
        final SCSRemoteLog remoteLog = SASRemoteLogger.I().c(message, SCSRemoteLog.LogLevel.ERROR, "vast_error",
                SmartSdk.L().o(), additionalLogs);

        // send log
        if (remoteLog != null) {
            SASRemoteLogger.I().J(remoteLog, adRequest, formatType, null, SASRemoteLogger.ChannelType.UNKNOWN, rtbEnabled, loggingEnabled);
        }

    }

    /**
     * Reports a successful load. When the element comes from mediation, the mediation element is
     * sent as the ad data instead of the element itself.
     */
    public void l(@NonNull SASFormatType formatType, @Nullable SASAdElement adElement) {

        final List<LogEntry> additionalLogs = new ArrayList<>();
        MediationAdElement mediationAdElement = null;
        // Computed once, the channel decides both whether RTB extras are added and whether the
        // mediation element replaces adElement.
        SASRemoteLogger.ChannelType channelType = resolveChannelType(adElement);

        if (adElement != null) {
            // RTB info, if any
            if (channelType == SASRemoteLogger.ChannelType.RTB && rtbEnabled) {
                RtbInfo rtbInfo = adElement.e();
                if (rtbInfo != null) {
                    additionalLogs.add(new RtbInfoEntry(rtbInfo.a(), rtbInfo.b()));
                }
            }
            // mediation info, if any
            else if (channelType == SASRemoteLogger.ChannelType.MEDIATION) {
                mediationAdElement = adElement.f();
            }
        }

        // build remote log
        SCSRemoteLog remoteLog = SASRemoteLogger.I().c("Ad loading success", SCSRemoteLog.LogLevel.INFO, "ad_loading_success",
                SmartSdk.L().o(), additionalLogs);
        if (remoteLog != null) {
            // formatType is declared NonNull, but a null value still falls back to the stored
            // format.
            SASRemoteLogger.I().J(remoteLog, adRequest, (formatType == null) ? this.formatType : formatType,
                    mediationAdElement != null ? mediationAdElement : adElement, channelType,
                    rtbEnabled, loggingEnabled);
        }
    }

    /**
     * Reports a load failure. The extras are an ErrorEntry, an optional media node and optional
     * RTB info, in that order.
     */
    public void k(@NonNull Exception exception, @Nullable SASFormatType formatType, @Nullable SASAdElement adElement,
                  @Nullable SASLogMediaNode mediaNode) {

        final List<LogEntry> additionalLogs = new ArrayList<>();
        MediationAdElement mediationAdElement = null;

        // instantiate error entry for remote log
        String errorMessage = exception.toString();
        // adElement.c() fills the second ErrorEntry field, or null without an element.
        String mediationName = adElement != null ? adElement.c() : null;
        ErrorEntry errorEntry = new ErrorEntry(errorMessage, mediationName, null, null, null);
        additionalLogs.add(errorEntry);

        // add media log if exists
        if (mediaNode != null) {
            additionalLogs.add(mediaNode);
        }

        // add ad element based data
        SASRemoteLogger.ChannelType channelType = resolveChannelType(adElement);
        // Same channel rules as l(): RTB info only with rtbEnabled, and the mediation element
        // substituted on the MEDIATION channel.
        if (adElement != null) {
            // RTB info, if any
            if (channelType == SASRemoteLogger.ChannelType.RTB && rtbEnabled) {
                RtbInfo rtbInfo = adElement.e();
                if (rtbInfo != null) {
                    additionalLogs.add(new RtbInfoEntry(rtbInfo.a(), rtbInfo.b()));
                }
            }
            // mediation info, if any
            else if (channelType == SASRemoteLogger.ChannelType.MEDIATION) {
                mediationAdElement = adElement.f();
            }
        }

        // build error remote log
        final SCSRemoteLog remoteLog = SASRemoteLogger.I().c("Ad loading error", SCSRemoteLog.LogLevel.ERROR, "ad_loading_error",
                SmartSdk.L().o(), additionalLogs);

        // send log
        if (remoteLog != null) {
            SASRemoteLogger.I().J(remoteLog, adRequest, (formatType == null) ? this.formatType : formatType,
                    mediationAdElement != null ? mediationAdElement : adElement, channelType, rtbEnabled, loggingEnabled);
        }
    }

    /**
     * Sends a WARNING for an ad call timeout. Arguments take priority over the stored placement
     * and format, and no ad data is attached.
     */
    public void j(@NonNull Exception exception, @Nullable SmartAdPlacement adPlacement, @Nullable SASFormatType formatType) {

        final List<LogEntry> additionalLogs = new ArrayList<>();

        String errorMessage = exception.toString();
        ErrorEntry errorEntry = new ErrorEntry(errorMessage, null, null, null, null);
        additionalLogs.add(errorEntry);

        // build timeout remote log
        final SCSRemoteLog remoteLog = SASRemoteLogger.I().c("Ad call timeout", SCSRemoteLog.LogLevel.WARNING, "ad_call_timeout",
                SmartSdk.L().o(), additionalLogs);

        // send log
        if (remoteLog != null) {
            SASRemoteLogger.I().J(remoteLog, adPlacement != null ? adPlacement : adRequest, formatType != null ? formatType : this.formatType,
                    null, SASRemoteLogger.ChannelType.UNKNOWN, rtbEnabled, loggingEnabled);
        }

    }

    /**
     * Same shape as j() but at ERROR level with the ad_call_error type.
     */
    public void i(@NonNull Exception exception, @Nullable SmartAdPlacement adPlacement, @Nullable SASFormatType formatType) {

        final List<LogEntry> additionalLogs = new ArrayList<>();

        String errorMessage = exception.toString();
        ErrorEntry errorEntry = new ErrorEntry(errorMessage, null, null, null, null);
        additionalLogs.add(errorEntry);

        // build remote log
        final SCSRemoteLog remoteLog = SASRemoteLogger.I().c("Ad call error", SCSRemoteLog.LogLevel.ERROR, "ad_call_error",
                SmartSdk.L().o(), additionalLogs);

        // send log
        if (remoteLog != null) {
            SASRemoteLogger.I().J(remoteLog, adPlacement != null ? adPlacement : adRequest, formatType != null ? formatType : this.formatType,
                    null, SASRemoteLogger.ChannelType.UNKNOWN, rtbEnabled, loggingEnabled);
        }

    }

    /**
     * Reports an unsupported deeplink with no extras, preferring smartAdData.f() over smartAdData
     * as the ad data.
     */
    public void u(@Nullable SmartAdPlacement adPlacement, @Nullable SASFormatType formatType, @Nullable SmartAdData smartAdData) {

        MediationAdElement mediationAdElement = null;

        // mediation info if exists
        if (smartAdData != null) {
            mediationAdElement = smartAdData.f();
        }

        SCSRemoteLog remoteLog = SASRemoteLogger.I().c("Unsupported deeplink detected", SCSRemoteLog.LogLevel.INFO, "quality_unsupported_deeplink_detected",
                SmartSdk.L().o(), null);
        if (remoteLog != null) {
            SASRemoteLogger.I().J(remoteLog, adPlacement != null ? adPlacement : this.adRequest,
                    formatType != null ? formatType : this.formatType,
                        mediationAdElement != null ? mediationAdElement : smartAdData,
                    SASRemoteLogger.ChannelType.UNKNOWN, rtbEnabled, loggingEnabled);
        }

    }

    /**
     * Reports an autoredirect. Unlike most handlers, adPlacement and formatType go to J exactly as
     * given, with no fallback to the stored fields.
     */
    public void o(@Nullable SmartAdPlacement adPlacement, @Nullable SASFormatType formatType, @Nullable SASAdElement adElement) {

        final List<LogEntry> additionalLogs = new ArrayList<>();
        MediationAdElement mediationAdElement = null;

        // Uses r() when it is non-null, otherwise C(); with no element the URL is null.
        String clickUrl = adElement != null ? (adElement.r() != null ? adElement.r() : adElement.C()) : null;
        ErrorEntry errorEntry = new ErrorEntry("Autoredirect detected.", clickUrl, null, null, null);
        additionalLogs.add(errorEntry);

        // mediation info, if any
        if (adElement != null) {
            // Any non-null f() is used, without checking the channel first.
            mediationAdElement = adElement.f();
        }

        // build remote log
        final SCSRemoteLog remoteLog = SASRemoteLogger.I().c("Autoredirect detected", SCSRemoteLog.LogLevel.WARNING, "quality_autoredirect_detected",
                SmartSdk.L().o(), additionalLogs);

        // send log
        if (remoteLog != null) {
            SASRemoteLogger.I().J(remoteLog, adPlacement, formatType,
                    mediationAdElement != null ? mediationAdElement : adElement,
                    SASRemoteLogger.ChannelType.UNKNOWN, rtbEnabled, loggingEnabled);
        }

    }

    /**
     * Starts an ad call. It must run before f(), which otherwise returns early. It overwrites all
     * stored per-call state, so a second g() replaces the first call's data.
     */
    public void g(@Nullable SmartAdPlacement placement, @Nullable SASFormatType formatType,
                  @NonNull String requestUrl, @NonNull String requestPayload,
                  boolean isDisablePrefetch) {

        // Timestamp that f() subtracts from the current time to get response_time.
        adCallStartTime = new Date();

        // save variables for log entry
        this.adRequest = placement;
        this.formatType = formatType;
        this.requestUrl = requestUrl;
        this.requestPayload = requestPayload;
        this.loggingEnabled = isDisablePrefetch;

    }

    /**
     * Reports the ad call response with timing data and then resets the per-call state. A second
     * f() without a new g() sends nothing.
     */
    public void f(@Nullable SmartAdData smartAdData, long adSize, @NonNull SASRemoteLogger.ChannelType channelType) {

        // nothing to send if there is no adCallStartTime
        if (adCallStartTime == null) {
            // Also reached when f() already ran since the last g(), because f() nulls
            // adCallStartTime at the end.
            return;
        }

        // Compute executionTime
        Date now = new Date();
        // Milliseconds between g() and now; for example, a start at 1000 and a now of 1250 give a
        // response_time of 250.
        long executionTime = now.getTime() - adCallStartTime.getTime();

        final List<LogEntry> additionalLogs = new ArrayList<>();

        // timingEntry object
        HashMap<String, Object> timeInfo = new HashMap<>();
        timeInfo.put("response_time", executionTime);
        // -1 means the size is unknown, so the key is left out; 0 or any other value is recorded.
        if (adSize != -1) {
            timeInfo.put("response_size", adSize);
        }
        TimingEntry timingEntry = new TimingEntry(timeInfo);
        additionalLogs.add(timingEntry);

        // additional RTB information, if needed
        if (rtbEnabled && smartAdData != null) {
            RtbInfo rtbInfo = smartAdData.e();
            if (rtbInfo != null) {
                additionalLogs.add(new RtbInfoEntry(rtbInfo.a(), rtbInfo.b()));
            }
        }

        // build remote log
        SCSRemoteLog remoteLog = SASRemoteLogger.I().c("Ad call response", SCSRemoteLog.LogLevel.INFO, "ad_call_response",
                SmartSdk.L().o(), additionalLogs);
        if (remoteLog != null) {
            // Uses the stored placement and format directly, because this method takes no
            // overrides for them.
            SASRemoteLogger.I().J(remoteLog, adRequest, formatType, smartAdData, channelType, rtbEnabled, loggingEnabled);
        }

        // clean up
        adCallStartTime = null;
        adRequest = null;
        formatType = null;

    }

    /**
     * Reports a response parsing error, adding the stored request URL and payload to its
     * ErrorEntry.
     */
    public void q(@NonNull Exception exception, @Nullable SmartAdPlacement adPlacement, @Nullable SASFormatType formatType,
                  @Nullable SmartAdData smartAdData, @Nullable String url) {

        final List<LogEntry> additionalLogs = new ArrayList<>();

        // instantiate error entry for remote log, with the request that was sent
        String errorMessage = exception.toString();
        // The ad data's c() value takes priority; the url argument is used only when smartAdData
        // is null.
        String errorUrl = smartAdData != null ? smartAdData.c() : url;
        ErrorEntry errorEntry = new ErrorEntry(errorMessage, errorUrl, null, requestUrl, requestPayload);
        additionalLogs.add(errorEntry);

        // RTB info, if any
        if (rtbEnabled && smartAdData != null) {
            RtbInfo rtbInfo = smartAdData.e();
            if (rtbInfo != null) {
                additionalLogs.add(new RtbInfoEntry(rtbInfo.a(), rtbInfo.b()));
            }
        }

        // build remote log
        SCSRemoteLog remoteLog = SASRemoteLogger.I().c("Ad response JSON parsing error", SCSRemoteLog.LogLevel.ERROR, "ad_response_json_parsing_error",
                SmartSdk.L().o(), additionalLogs);
        if (remoteLog != null) {
            SASRemoteLogger.I().J(remoteLog, adPlacement != null ? adPlacement : this.adRequest,
                    formatType != null ? formatType : this.formatType,
                    smartAdData, SASRemoteLogger.ChannelType.UNKNOWN, rtbEnabled, loggingEnabled);
        }


    }

    /**
     * Reports an invalid response format. The caller's channel type is kept unless the RTB rule
     * below overrides it.
     */
    public void p(@NonNull Exception exception, @Nullable SASFormatType formatType, @Nullable SmartAdData smartAdData,
                  @NonNull SASRemoteLogger.ChannelType channelType, @Nullable String url) {

        final List<LogEntry> additionalLogs = new ArrayList<>();
        SASRemoteLogger.ChannelType adapterChannelType = channelType;

        // instantiate error entry for remote log
        String errorMessage = exception.toString();
        String mediationName = smartAdData != null ? smartAdData.c() : url;
        ErrorEntry errorEntry = new ErrorEntry(errorMessage, mediationName, null, null, null);
        additionalLogs.add(errorEntry);

        // RTB info, if any
        if (rtbEnabled && smartAdData != null) {
            // With rtbEnabled and any ad data, the channel becomes RTB even if e() returns no
            // RtbInfo.
            adapterChannelType = SASRemoteLogger.ChannelType.RTB;
            RtbInfo rtbInfo = smartAdData.e();
            if (rtbInfo != null) {
                additionalLogs.add(new RtbInfoEntry(rtbInfo.a(), rtbInfo.b()));
            }
        }

        // build remote log
        SCSRemoteLog remoteLog = SASRemoteLogger.I().c("Ad response invalid format error", SCSRemoteLog.LogLevel.ERROR, "ad_response_invalid_format_error",
                SmartSdk.L().o(), additionalLogs);
        if (remoteLog != null) {
            // Placement always comes from the stored adRequest, because this method has no
            // placement argument.
            SASRemoteLogger.I().J(remoteLog, adRequest, formatType != null ? formatType : this.formatType, smartAdData, adapterChannelType, rtbEnabled, loggingEnabled);
        }

    }

    /**
     * Sends a WARNING for a loading timeout. channelType may be null and reaches J unchanged
     * unless the RTB rule replaces it.
     */
    public void m(@NonNull Exception exception, @Nullable SmartAdPlacement adPlacement, @Nullable SASFormatType formatType,
                  @Nullable SmartAdData smartAdData, @Nullable SASLogMediaNode mediaNode, @Nullable SASRemoteLogger.ChannelType channelType) {

        final List<LogEntry> additionalLogs = new ArrayList<>();
        SASRemoteLogger.ChannelType adapterChannelType = channelType;

        String mediationName = smartAdData != null ? smartAdData.c() : null;
        // The third ErrorEntry field is filled from SmartSdk.L().K(), unlike the other error
        // handlers in this class.
        ErrorEntry errorEntry = new ErrorEntry(exception.toString(), mediationName, SmartSdk.L().K(), null, null);
        additionalLogs.add(errorEntry);

        // media log, if provided
        if (mediaNode != null) {
            additionalLogs.add(mediaNode);
        }

        // set channel type if RTB
        if (rtbEnabled && smartAdData != null) {
            adapterChannelType = SASRemoteLogger.ChannelType.RTB;
            RtbInfo rtbInfo = smartAdData.e();
            if (rtbInfo != null) {
                additionalLogs.add(new RtbInfoEntry(rtbInfo.a(), rtbInfo.b()));
            }
        }

        // build remote log
        final SCSRemoteLog remoteLog = SASRemoteLogger.I().c("Ad loading timeout", SCSRemoteLog.LogLevel.WARNING, "ad_loading_timeout",
                SmartSdk.L().o(), additionalLogs);
        if (remoteLog != null) {
            SASRemoteLogger.I().J(remoteLog, adPlacement != null ? adPlacement : this.adRequest,
                    formatType != null ? formatType : this.formatType, smartAdData, adapterChannelType, rtbEnabled, loggingEnabled);
        }
    }

    /**
     * Checks run in priority order: rtbEnabled with non-null data gives RTB, then a non-null f()
     * gives MEDIATION, then any other data gives DIRECT. Null data gives UNKNOWN. For example,
     * with rtbEnabled false, f() null and a() containing a non-null "rtb" value, the result goes
     * from DIRECT to RTB.
     */
    private SASRemoteLogger.ChannelType resolveChannelType(@Nullable SmartAdData adData) {
        SASRemoteLogger.ChannelType channelType = SASRemoteLogger.ChannelType.UNKNOWN;
        if (rtbEnabled && adData != null) {
            // Forced RTB
            channelType = SASRemoteLogger.ChannelType.RTB;
        } else if (adData != null && adData.f() != null) {
            // Mediation
            channelType = SASRemoteLogger.ChannelType.MEDIATION;
        }  else if (adData != null) {
                // Default
            channelType = SASRemoteLogger.ChannelType.DIRECT;

            // a direct ad carrying an "rtb" entry counts as RTB
            if (adData.a() != null && adData.a().get("rtb") != null) {
                // RTB
                channelType = SASRemoteLogger.ChannelType.RTB;
            }
        }
        return channelType;
    }

    /**
     * Reports that the ad was shown. The channel comes from resolveChannelType, and the mediation
     * element is preferred as the ad data.
     */
    public void n(@Nullable SmartAdPlacement adPlacement, @Nullable SASFormatType formatType, @Nullable SmartAdData smartAdData) {

        MediationAdElement mediationAdElement = null;

        // Mediation info if exists
        if (smartAdData != null) {
            mediationAdElement = smartAdData.f();
        }

        SASRemoteLogger.ChannelType channelType = resolveChannelType(smartAdData);

        // build remote log
        SCSRemoteLog remoteLog = SASRemoteLogger.I().c("Ad shown", SCSRemoteLog.LogLevel.INFO, "ad_shown",
                SmartSdk.L().o(), null);
        if (remoteLog != null) {
            SASRemoteLogger.I().J(remoteLog, adPlacement != null ? adPlacement : this.adRequest,
                    formatType != null ? formatType : this.formatType,
                    mediationAdElement != null ? mediationAdElement : smartAdData, channelType, rtbEnabled, loggingEnabled);
        }


    }

    /**
     * Native counterpart of l(). It only substitutes the mediation element, so the extras list
     * stays empty even on the RTB channel.
     */
    public void t(@NonNull SASFormatType formatType, @Nullable SASNativeAdElement adElement) {

        final List<LogEntry> additionalLogs = new ArrayList<>();
        MediationAdElement mediationAdElement = null;
        SASRemoteLogger.ChannelType channelType = resolveChannelType(adElement);

        if (adElement != null && channelType == SASRemoteLogger.ChannelType.MEDIATION) {
            mediationAdElement = adElement.f();
        }
        // build remote log
        SCSRemoteLog remoteLog = SASRemoteLogger.I().c("Ad loading success", SCSRemoteLog.LogLevel.INFO, "ad_loading_success",
                SmartSdk.L().o(), additionalLogs);
        if (remoteLog != null) {
            SASRemoteLogger.I().J(remoteLog, adRequest, (formatType == null) ? this.formatType : formatType,
                    mediationAdElement != null ? mediationAdElement : adElement, channelType,
                    rtbEnabled, loggingEnabled);
        }
    }

    /**
     * Reports use of an MRAID feature. A null jsFunction appears as "null" in the message through
     * string concatenation.
     */
    public void r(@Nullable String jsFunction, @Nullable SmartAdPlacement adPlacement, @Nullable SASFormatType formatType, @Nullable SASAdElement adElement) {

        // Without an element the markup is "no data"; with an element whose r() is null, the
        // stored value is null.
        String markup = adElement != null ? adElement.r() : "no data";
        HashMap<String, Object> markupMap = new HashMap<>();
        markupMap.put("ad_markup", markup);
        // A TimingEntry is used here only to carry the ad_markup map, not timing values.
        TimingEntry timingEntry = new TimingEntry(markupMap);

        final List<LogEntry> additionalLogs = new ArrayList<>();
        // Add mraid function markup
        additionalLogs.add(timingEntry);

        // build remote log
        SCSRemoteLog remoteLog = SASRemoteLogger.I().c("MRAID feature used : " + jsFunction, SCSRemoteLog.LogLevel.DEBUG, "mraid_feature_used",
                SmartSdk.L().o(), additionalLogs);
        if (remoteLog != null) {
            SASRemoteLogger.I().J(remoteLog, adPlacement != null ? adPlacement : this.adRequest, (formatType == null) ? this.formatType : formatType,
                    adElement, SASRemoteLogger.ChannelType.UNKNOWN, rtbEnabled, loggingEnabled);
        }
    }

    /**
     * Reports a mediation error, always on the MEDIATION channel, whatever rtbEnabled or the ad
     * data say.
     */
    public void s(@NonNull Exception exception, @Nullable SmartAdPlacement adPlacement, @Nullable SASFormatType formatType, @Nullable SmartAdData smartAdData) {

        // extract error message and mediation name
        String mediationName = smartAdData != null ? smartAdData.c() : null;
        // A null message becomes an empty string, unlike b(), which substitutes "Error not
        // defined.".
        String errorMessage = exception.getMessage() != null ? exception.getMessage() : "";

        // instantiate error entry for remote log
        ErrorEntry errorEntry = new ErrorEntry(errorMessage, mediationName, null, null, null);
        final List<LogEntry> additionalLogs = new ArrayList<>();
        additionalLogs.add(errorEntry);

        // build remote log
        SCSRemoteLog remoteLog = SASRemoteLogger.I().c("Ad mediation error", SCSRemoteLog.LogLevel.ERROR, "ad_mediation_error",
                SmartSdk.L().o(), additionalLogs);
        if (remoteLog != null) {
            SASRemoteLogger.I().J(remoteLog, adPlacement != null ? adPlacement : this.adRequest,
                    formatType != null ? formatType : this.formatType, smartAdData, SASRemoteLogger.ChannelType.MEDIATION, rtbEnabled, loggingEnabled);
        }

    }

    /**
     * Reports media info once per x() call. It combines the loading time, a media node and
     * optional RTB info, then clears the timer.
     */
    public void v(@Nullable SASAdElement adElement, @NonNull SASLogMediaNode.MediaType mediaType, @NonNull SASLogMediaNode.ContainerType containerType,
                  @NonNull String videoUrl, long rectX, long rectY, long rectWidth, long rectHeight, long elapsedTime,
                  @Nullable List<String> skipOffsetUrlList, @Nullable List<String> finishUrlList) {

        // check that mediaLoadingStartTime is not null
        if (mediaLoadingStartTime == null) {
            // Also reached when w() cancelled the timer or an earlier v() already used it.
            return;
        }

        // Compute media loading time
        Date now = new Date();
        long mediaLoadingTime = now.getTime() - mediaLoadingStartTime.getTime();
        // Cleared right after use, so a repeat call before the next x() returns early.
        mediaLoadingStartTime = null;

        // media info object
        HashMap<String, Object> mediaLoadingInfo = new HashMap<>();
        mediaLoadingInfo.put("media_loading_time", mediaLoadingTime);
        // Zero or negative elapsedTime is left out, so vast_loading_time appears only for positive
        // values.
        if (elapsedTime > 0) {
            mediaLoadingInfo.put("vast_loading_time", elapsedTime);
        }
        TimingEntry timingEntry = new TimingEntry(mediaLoadingInfo);

        // SASLogMediaNode object
        SASLogMediaNode mediaNode = new SASLogMediaNode(mediaType, containerType, videoUrl,
                rectX, rectY, rectWidth, rectHeight,
                skipOffsetUrlList, finishUrlList);

        // Build the list of additional logs
        final List<LogEntry> additionalLogs = new ArrayList<>();
        additionalLogs.add(timingEntry);
        additionalLogs.add(mediaNode);

        MediationAdElement mediationAdElement = null;
        // Same channel rules as l(): RTB info only with rtbEnabled, and the mediation element on
        // the MEDIATION channel.
        SASRemoteLogger.ChannelType channelType = resolveChannelType(adElement);

        if (adElement != null) {
            // RTB info, if any
            if (channelType == SASRemoteLogger.ChannelType.RTB && rtbEnabled) {
                RtbInfo rtbInfo = adElement.e();
                if (rtbInfo != null) {
                    additionalLogs.add(new RtbInfoEntry(rtbInfo.a(), rtbInfo.b()));
                }
            } else if (channelType == SASRemoteLogger.ChannelType.MEDIATION) {
                mediationAdElement = adElement.f();
            }
        }

        // build remote log
        SCSRemoteLog remoteLog = SASRemoteLogger.I().c("Media info", SCSRemoteLog.LogLevel.INFO, "media_info",
                SmartSdk.L().o(), additionalLogs);
        if (remoteLog != null) {
            // Uses the stored placement and format with no per-call override.
            SASRemoteLogger.I().J(remoteLog, adRequest, formatType, (mediationAdElement != null) ? mediationAdElement : adElement,
                    channelType, rtbEnabled, loggingEnabled);
        }
    }

    /**
     * Cancels a pending media timer, so the next v() sends nothing until x() is called again.
     */
    public void w() {
        this.mediaLoadingStartTime = null;
    }

    /**
     * Starts the media timer that v() subtracts from to get media_loading_time. Calling it again
     * restarts the timer.
     */
    public void x() {
        this.mediaLoadingStartTime = new Date();
    }

}
