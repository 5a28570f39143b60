package com.cyvodex.ad

import androidx.hilt.work.WorkerAssistedFactory
import com.tallerio.application.data.workers.ShowUserNotActiveNotificationWorker
import dagger.assisted.AssistedFactory

/**
 * Assisted factory of ShowUserNotActiveNotificationWorker, as Hilt's worker factory map holds it.
 */
@AssistedFactory
interface ShowUserNotActiveNotificationWorkerFactory : WorkerAssistedFactory<ShowUserNotActiveNotificationWorker>
