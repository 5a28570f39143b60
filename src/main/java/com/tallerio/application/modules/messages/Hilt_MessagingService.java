/*
 * Injects the messaging service's members in onCreate, before FirebaseMessagingService's own
 * onCreate runs. componentManager builds the injecting component on first use through
 * createComponent, with double-checked locking on a volatile field. The injected flag limits
 * injection to one pass per instance.
 */
package com.tallerio.application.modules.messages;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.cyvodex.ad.MessagingServiceComponent;
import com.cyvodex.ad.j53;
import com.cyvodex.ad.ke9;
import com.cyvodex.ad.vt7;
import com.cyvodex.ad.wi0;

public abstract class Hilt_MessagingService extends FirebaseMessagingService implements j53 {
  private volatile vt7 component;
  private final Object componentLock = new Object();
  private boolean injected = false;

  Hilt_MessagingService() {
    super();
  }

  @Override
  @wi0
  public void onCreate() {
    // Injection runs before super.onCreate, so injected fields are set before the base service
    // does its own setup.
    injectMembers();
    super.onCreate();
  }

  /**
   * Returns the component manager of this service, creating it once under a lock.
   */
  @Override
  public final vt7 componentManager() {
    if (component == null) {
      synchronized (componentLock) {
        // Checked again under the lock, so only the first thread to enter creates the manager.
        if (component == null) {
          component = createComponent();
        }
      }
    }
    return component;
  }

  /**
   * Creates the component manager for this service. Subclasses may override it.
   */
  protected vt7 createComponent() {
    return new vt7(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  protected void injectMembers() {
    // The value from ke9.a(this) must be a MessagingService, or the cast throws
    // ClassCastException.
    if (!injected) {
      injected = true;
      ((MessagingServiceComponent) generatedComponent()).injectMessagingService((MessagingService) ke9.a(this));
    }
  }
}
