// Stand-in for the Kochava Tracker SDK (com.kochava.base.Tracker), which no registry serves: the
// calls the app makes (configure, Event.addCustom, sendEvent). Events are kept in memory, nothing
// is sent anywhere.
package com.kochava.base;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Tracker {
    private static Configuration configuration;
    private static final List<Event> SENT = Collections.synchronizedList(new ArrayList<>());

    private Tracker() {
    }

    public static void configure(Configuration configuration) {
        Tracker.configuration = configuration;
    }

    /** Events are only accepted once configure has run, as with the SDK. */
    public static void sendEvent(Event event) {
        if (configuration != null) {
            SENT.add(event);
        }
    }

    public static List<Event> sentEvents() {
        return new ArrayList<>(SENT);
    }

    public static final class Configuration {
        private final Context context;
        private String appGuid;

        public Configuration(Context context) {
            this.context = context.getApplicationContext();
        }

        public Configuration setAppGuid(String appGuid) {
            this.appGuid = appGuid;
            return this;
        }
    }

    public static final class Event {
        public final String name;
        public final Map<String, String> custom = new LinkedHashMap<>();

        public Event(String name) {
            this.name = name;
        }

        public Event addCustom(String key, String value) {
            custom.put(key, value);
            return this;
        }
    }
}
