package com.tallerio.application.modules.messages;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.cyvodex.ad.ComponentOwner;
import com.cyvodex.ad.MessagingServiceComponent;
import com.cyvodex.ad.NullChecks;
import com.cyvodex.ad.ServiceComponentManager;
import com.cyvodex.ad.SuperCallRequired;

/**
 * Only MessagingService may extend this, because inject casts this to MessagingService. The
 * package-private constructor keeps other subclasses to this package.
 */
public abstract class HiltMessagingService extends FirebaseMessagingService implements ComponentOwner {
   /**
    * volatile is required for the double-checked locking in componentManager, so other threads see
    * a fully built manager.
    */
   private volatile ServiceComponentManager componentHolder;

   private final Object componentLock = new Object();

   private boolean injected = false;

   HiltMessagingService() {
   }

   protected ServiceComponentManager createComponentManager() {
      return new ServiceComponentManager(this);
   }

   /**
    * Runs at most once per instance. The flag is set before injecting, so an injection that throws
    * is not retried.
    */
   protected void inject() {
      if (!injected) {
         injected = true;
         ((MessagingServiceComponent) generatedComponent()).injectMessagingService((MessagingService) NullChecks.checkNotNull(this));
      }
   }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  @SuperCallRequired
  public void onCreate() {
    // Members are injected before super.onCreate() runs.
    inject();
    super.onCreate();
  }

  // Created lazily with double-checked locking.
  @Override
  public final ServiceComponentManager componentManager() {
    if (componentHolder == null) {
      synchronized (componentLock) {
        if (componentHolder == null) {
          componentHolder = createComponentManager();
        }
      }
    }
    return componentHolder;
  }
}
