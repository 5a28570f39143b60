package com.cyvodex.ad;

import androidx.hilt.work.WorkerAssistedFactory;

import com.tallerio.application.data.workers.ShowUserNotActiveNotificationWorker;

import dagger.assisted.AssistedFactory;
import dagger.hilt.codegen.OriginatingElement;

/**
 * Assisted factory of ShowUserNotActiveNotificationWorker (ShowUserNotActiveNotificationWorker_AssistedFactory): the DI graph builds the worker with
 * WorkManager's context and parameters and its injected dependencies.
 */
@OriginatingElement(topLevelClass = ShowUserNotActiveNotificationWorker.class)
@AssistedFactory
public interface ShowUserNotActiveNotificationWorkerAssistedFactory extends WorkerAssistedFactory<ShowUserNotActiveNotificationWorker> {
}
