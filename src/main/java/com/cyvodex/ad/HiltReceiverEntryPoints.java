/*
 * Finds the injection component for a broadcast receiver by resolving the Application from the
 * context and asking it for its generated component.
 */
package com.cyvodex.ad;

import android.app.Application;
import android.content.Context;

public final class HiltReceiverEntryPoints {

    private HiltReceiverEntryPoints() {
    }

    public static Object obtainComponent(Context context) {
        Application app = ApplicationResolver.resolveApplication(context.getApplicationContext());
        // Fails with the application's class in the message if it is not a ComponentApplication,
        // before the cast below.
        Preconditions3.checkState(
                app instanceof ComponentApplication,
                "Hilt BroadcastReceiver must be attached to an @HiltAndroidApp Application. "
                        + "Found: %s",
                app.getClass());
        return ((ComponentApplication) app).generatedComponent();
    }

}
