/*
 * Combines a ServiceConnection with BaseIgniteConnection for a bound IIgniteServiceAPI service. It
 * covers the binding lifecycle and state queries, holds app, user and placement identifiers, and
 * lets callers register or remove ConnectionCallback listeners.
 */
package com.cyvodex.ad;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.digitalturbine.ignite.cl.aidl.IIgniteServiceAPI;

public interface IgniteServiceConnection extends ServiceConnection, BaseIgniteConnection {

    void handleServiceConnected(ComponentName name, IBinder service);

    boolean isEnabled();

    void setAppId(String mAppId);

    String getAppId();

    void setUserId(String mUserId);

    String getUserId();

    void setPlacement(String mPlacement);

    String getPlacement();

    void unbind();

    void destroy();

    void bind();


    boolean isBound();

    void setCallback(ConnectionCallback preloadAdCallback);

    void removeCallback(ConnectionCallback preloadAdCallback);

    Context getContext();

    boolean isConnected();

    boolean isReady();

    boolean isInitialized();

    IIgniteServiceAPI getService();
}
