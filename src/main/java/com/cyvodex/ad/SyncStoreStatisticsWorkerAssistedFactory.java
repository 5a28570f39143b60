package com.cyvodex.ad;

import androidx.hilt.work.WorkerAssistedFactory;

import com.tallerio.application.data.workers.SyncStoreStatisticsWorker;

import dagger.assisted.AssistedFactory;
import dagger.hilt.codegen.OriginatingElement;

/**
 * Assisted factory of SyncStoreStatisticsWorker (SyncStoreStatisticsWorker_AssistedFactory): the DI graph builds the worker with
 * WorkManager's context and parameters and its injected dependencies.
 */
@OriginatingElement(topLevelClass = SyncStoreStatisticsWorker.class)
@AssistedFactory
public interface SyncStoreStatisticsWorkerAssistedFactory extends WorkerAssistedFactory<SyncStoreStatisticsWorker> {
}
