/*
 * Releases one use of a service connection shared through ServiceConnectionManager, working
 * entirely under the manager's lock so the count check and the unbind happen together.
 */
package com.cyvodex.ad;

final class ServiceUnbindTask extends ServiceTask {
   final ServiceConnectionManager connectionManager;

   ServiceUnbindTask(ServiceConnectionManager connectionManager) {
      this.connectionManager = connectionManager;
   }

   // Unbinds only once no other ongoing call still uses the connection.
   @Override
   public final void execute() {
      synchronized (ServiceConnectionManager.getLock(this.connectionManager)) {
         // The count is decremented only when positive: with 2 pending calls it drops to 1 and the
         // connection stays open; with 1 it drops to 0 and unbinding proceeds; with 0 it stays 0
         // and unbinding proceeds.
         if (ServiceConnectionManager.getPendingCallCount(this.connectionManager).get() <= 0
               || ServiceConnectionManager.getPendingCallCount(this.connectionManager).decrementAndGet() <= 0) {
            if (ServiceConnectionManager.getService(this.connectionManager) != null) {
               ServiceConnectionManager.getLogger(this.connectionManager).debug("Unbind from service.");
               ServiceConnectionManager.getContext(this.connectionManager).unbindService(ServiceConnectionManager.getServiceConnection(this.connectionManager));
               ServiceConnectionManager.setBound(this.connectionManager, false);
               ServiceConnectionManager.setService(this.connectionManager, null);
               ServiceConnectionManager.setServiceConnection(this.connectionManager, null);
            }
            ServiceConnectionManager.completeUnbind(this.connectionManager);
            return;
         }
         ServiceConnectionManager.getLogger(this.connectionManager).debug("Leaving the connection open for other ongoing calls.");
      }
   }
}
