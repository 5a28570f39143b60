/*
 * Adapts a WorkerDelegateFactory to WorkerFactory for SyncStoreStatisticsWorker. createWorker
 * hands the context and parameters straight to the delegate, and the static create methods wrap a
 * new instance with InstanceFactory.
 */
package com.cyvodex.ad;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.tallerio.application.data.workers.SyncStoreStatisticsWorker;

@ScopeMetadata
public final class SyncStoreStatisticsWorkerFactory implements WorkerFactory  {
  private final WorkerDelegateFactory delegate;

  /**
   * Package-private; other callers get instances through create or createLazy.
   */
  SyncStoreStatisticsWorkerFactory(WorkerDelegateFactory delegate) {
    this.delegate = delegate;
  }

  @Override
  public SyncStoreStatisticsWorker createWorker(Context context, WorkerParameters workerParameters) {
    return delegate.create(context,workerParameters);
  }

  public static Provider<WorkerFactory> create(WorkerDelegateFactory delegate) {
    return InstanceFactory.create(new SyncStoreStatisticsWorkerFactory(delegate));
  }

  public static DaggerLazy<WorkerFactory> createLazy(WorkerDelegateFactory delegate) {
    return InstanceFactory.create(new SyncStoreStatisticsWorkerFactory(delegate));
  }
}
