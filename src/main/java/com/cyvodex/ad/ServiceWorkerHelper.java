package com.cyvodex.ad;

import android.content.Context;
import android.webkit.ServiceWorkerClient;
import android.webkit.ServiceWorkerController;
import android.webkit.ServiceWorkerWebSettings;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;

import java.io.File;

/**
 * Static one-line delegates to the API 24 webkit service worker and settings classes; the private
 * constructor blocks instantiation.
 */
@RequiresApiLevel(24)
public class ServiceWorkerHelper {

    private ServiceWorkerHelper() {
    }

    /**
     * Whether service workers may load content URLs; setAllowContentAccess sets the same flag.
     */
    @RequiresSafeBrowsing
    public static boolean getAllowContentAccess(@NonNull2 ServiceWorkerWebSettings serviceWorkerWebSettings) {return serviceWorkerWebSettings.getAllowContentAccess();
    }

    /**
     * Get whether access to file-based resources in service workers is enabled.
     * See #setAllowFileAccess().
     */
    @RequiresSafeBrowsing
    public static boolean getAllowFileAccess(@NonNull2 ServiceWorkerWebSettings serviceWorkerWebSettings) {return serviceWorkerWebSettings.getAllowFileAccess();
    }

    /**
     * True means service workers make no network loads.
     */
    @RequiresSafeBrowsing
    public static boolean getBlockNetworkLoads(@NonNull2 ServiceWorkerWebSettings serviceWorkerWebSettings) {
        return serviceWorkerWebSettings.getBlockNetworkLoads();
    }
    /**
     * Gets the cache mode of this ServiceWorkerWebSettings object.
     * @return the current setting for cache mode.
     */
    @RequiresSafeBrowsing
    public static int getCacheMode(@NonNull2 ServiceWorkerWebSettings serviceWorkerWebSettings) {return serviceWorkerWebSettings.getCacheMode();
    }

    /**
     * Context.getDataDir exists only from API 24, which the class-level requirement covers.
     */
    @NonNull2
    @RequiresSafeBrowsing
    public static File getDataDir(@NonNull2 Context context) {
        return context.getDataDir();
    }
    /**
     * Gets which WebView menu items are hidden.
     *
     * @return the currently disabled menu items
     */
    @RequiresSafeBrowsing
    public static int getDisabledActionModeMenuItems(@NonNull2 WebSettings webkitSettings) {return webkitSettings.getDisabledActionModeMenuItems();
    }

    /**
     * Gets the singleton ServiceWorkerController object for this application.
     * @return the application's ServiceWorkerController object
     */
    @NonNull2
    @RequiresSafeBrowsing
    public static ServiceWorkerController getServiceWorkerController() {
        return ServiceWorkerController.getInstance();
    }

    /**
     * Gets a object representing WebKit Settings that will be used for every
     * loaded Service Worker.
     */

    @NonNull2
    @RequiresSafeBrowsing
    public

    static ServiceWorkerWebSettings getServiceWorkerWebSettings(@NonNull2 ServiceWorkerController serviceWorkerController) {
        return serviceWorkerController.getServiceWorkerWebSettings();
    }

    /**
     * Each call builds a new wrapper around the settings used by every service worker.
     */
    @NonNull2
    @RequiresSafeBrowsing
    public static ServiceWorkerSettingsWrapper createServiceWorkerSettingsWrapper(@NonNull2 ServiceWorkerController serviceWorkerController) {
        return new ServiceWorkerSettingsWrapper(getServiceWorkerWebSettings(serviceWorkerController));
    }
    /**
     * Check if a request is a redirect.
     * @return {@code true} if the request was due to a redirect.
     */
    @RequiresSafeBrowsing
    public static boolean isRedirect(@NonNull2 WebResourceRequest webResourceRequest) {return webResourceRequest.isRedirect();
    }

    /**
     * z true allows content URL access from service workers.
     */
    @RequiresSafeBrowsing
    public static void setAllowContentAccess(@NonNull2 ServiceWorkerWebSettings serviceWorkerWebSettings, boolean z) {
        serviceWorkerWebSettings.setAllowContentAccess(z);
    }

    /**
     * z controls file access from service workers; getAllowFileAccess reads it back.
     */
    @RequiresSafeBrowsing
    public static void setAllowFileAccess(@NonNull2 ServiceWorkerWebSettings serviceWorkerWebSettings, boolean z) {serviceWorkerWebSettings.setAllowFileAccess(z);
    }

    /**
     * z true stops service workers from loading resources over the network.
     */
    @RequiresSafeBrowsing
    public static void setBlockNetworkLoads(@NonNull2 ServiceWorkerWebSettings serviceWorkerWebSettings, boolean z) {
        serviceWorkerWebSettings.setBlockNetworkLoads(z);
    }

    /**
     * i takes a WebSettings cache mode constant such as LOAD_DEFAULT or LOAD_NO_CACHE.
     */
    @RequiresSafeBrowsing
    public static void setCacheMode(@NonNull2 ServiceWorkerWebSettings serviceWorkerWebSettings, int i) {serviceWorkerWebSettings.setCacheMode(i);
    }
    /**
     * Disables the action mode menu items according to {@code i} flag.
     * @param i an integer field flag for the menu items to be disabled.
     */
    @RequiresSafeBrowsing
    public static void setDisabledActionModeMenuItems(@NonNull2 WebSettings webkitSettings, int i) {webkitSettings.setDisabledActionModeMenuItems(i);
    }

    /**
     * Sets the ServiceWorkerClient of the given controller.
     *
     * @param serviceWorkerClient the ServiceWorkerClient to set or null to clear the
     * previous ServiceWorkerClient
     */
    @RequiresSafeBrowsing
    public static void setServiceWorkerClient(@NonNull2 ServiceWorkerController serviceWorkerController, @Nullable2 ServiceWorkerClient serviceWorkerClient) {
        serviceWorkerController.setServiceWorkerClient(serviceWorkerClient);
    }
    /**
     * Wraps the callback in an adapter and installs it, replacing any client already set on the
     * controller.
     */
    @RequiresSafeBrowsing
    public static void setServiceWorkerCallback(@NonNull2 ServiceWorkerController serviceWorkerController, @NonNull2 ServiceWorkerCallback serviceWorkerClient) {
        serviceWorkerController.setServiceWorkerClient(new ServiceWorkerClientAdapter(serviceWorkerClient));
    }
}
