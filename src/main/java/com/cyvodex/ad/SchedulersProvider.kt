package com.cyvodex.ad

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject
import javax.inject.Singleton

/** The Rx schedulers the app subscribes and observes on, in one injectable place. */
@Singleton
open class SchedulersProvider @Inject constructor() {
    open fun io(): Scheduler = Schedulers.io()
    open fun background(): Scheduler = Schedulers.computation()
    open fun main(): Scheduler = AndroidSchedulers.mainThread()
}
