/*
 * Base for a Firebase messaging service whose fields are filled by Dagger Hilt. onCreate calls
 * inject, which gets the component from a lazily built ServiceComponentManager and passes the
 * service to MessagingServiceComponent. The injected flag limits this to one call.
 */
package com.tallerio.application.modules.messages;

import com.google.firebase.messaging.FirebaseMessagingService;
import androidx.annotation.CallSuper;
import com.cyvodex.ad.MessagingServiceComponent;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.internal.Preconditions;

public abstract class HiltMessagingService extends FirebaseMessagingService implements GeneratedComponentManagerHolder {
   private volatile ServiceComponentManager componentHolder;

   private final Object componentLock = new Object();

   /**
    * Only guards repeat calls; it is neither volatile nor synchronized.
    */
   private boolean injected = false;

   HiltMessagingService() {
   }

   protected ServiceComponentManager createComponentManager() {
      return new ServiceComponentManager(this);
   }

   protected void inject() {
      if (!injected) {
         // The flag is set before the injection call, so if injection throws it is not retried.
         // The cast needs the running object to be a MessagingService, or a ClassCastException is
         // thrown.
         injected = true;
         ((MessagingServiceComponent) generatedComponent()).injectMessagingService((MessagingService) Preconditions.checkNotNull(this));
      }
   }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  @CallSuper
  public void onCreate() {
    // Injection runs before super.onCreate, so fields are already set when the Firebase service's
    // own setup runs.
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
