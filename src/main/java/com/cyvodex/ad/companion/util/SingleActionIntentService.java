/*
 * Runs each started intent one at a time on a single background HandlerThread, tagging each
 * message with a subclass-defined action code. When a message with the same code is still queued
 * and shouldReplace agrees, the queued ones are removed before the new one is added. After each
 * intent is handled, the service calls stopSelf with that start id, so it stops once the latest
 * start has been processed.
 */
package com.cyvodex.ad.companion.util;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

public abstract class SingleActionIntentService extends Service {

    /**
     * Set in onCreate and read from other threads in shutdown and onDestroy.
     */
    private volatile Looper looper;

    private volatile ServiceHandler handler;

    private String threadName;

    private boolean redeliverIntent;

    /**
     * The returned code becomes the message's what, so intents sharing a code count as the same
     * action for replacement.
     */
    protected abstract int getActionCode(Intent send);

    /**
     * Called only when a message with the same code is already pending; true removes every pending
     * message with that code.
     */
    protected abstract boolean shouldReplace(Message message);

    protected abstract void onHandleIntent(Intent intent);

    /**
     * Quitting the looper discards queued messages, so no pending intents are handled after this
     * call.
     */
    protected void shutdown() {
        looper.quit();
        stopSelf();
    }

    public SingleActionIntentService(String threadName) {
        super();
        this.threadName = threadName;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        HandlerThread thread = new HandlerThread("IntentService[" + threadName + "]");
        thread.start();
        // getLooper waits until the thread has started and prepared its looper, which is why start
        // comes first.
        looper = thread.getLooper();
        handler = new ServiceHandler(looper);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        Message msg = handler.obtainMessage();
        msg.arg1 = startId;
        msg.obj = intent;
        msg.what = getActionCode(intent);
        handler.sendMessage(msg);
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onStart(intent, startId);
        // START_NOT_STICKY unless setRedeliverIntent(true) was called.
        return redeliverIntent ? START_REDELIVER_INTENT : START_NOT_STICKY;
    }

    /**
     * Sets intent redelivery preferences.
     *
     * <p>If enabled is true,
     * {@link #onStartCommand(Intent, int, int)} will return
     * {@link Service#START_REDELIVER_INTENT}.
     *
     * <p>If enabled is false (the default),
     * {@link #onStartCommand(Intent, int, int)} will return
     * {@link Service#START_NOT_STICKY}.
     */
    public void setRedeliverIntent(boolean enabled) {
        redeliverIntent = enabled;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported.
        return null;
    }

    @Override
    public void onDestroy() {
        looper.quit();
    }

    private final class ServiceHandler extends Handler {
        public ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            onHandleIntent((Intent) msg.obj);
            // For example, with starts 1 and 2 sharing a code where 1 was replaced, handling 2
            // calls stopSelf(2), which stops the service because 2 is the latest start id.
            stopSelf(msg.arg1);
        }

        @Override
        public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
            // A pending message for the same action is dropped when the subclass asks to replace it
            if (hasMessages(msg.what)) {
                if (shouldReplace(msg)) {
                    removeMessages(msg.what);
                }
            }
            return super.sendMessageAtTime(msg, uptimeMillis);
        }
    }
}
