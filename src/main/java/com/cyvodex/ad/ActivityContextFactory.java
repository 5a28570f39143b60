/*
 * Builds QueueLoader objects from a Context and a UrlQueue: get() pulls one of each from the two
 * providers held since construction and passes them to newInstance, which calls the QueueLoader
 * constructor.
 */
package com.cyvodex.ad;

import android.content.Context;

@DaggerGenerated
@ScopeMetadata("dagger.hilt.android.scopes.ActivityScoped")
@QualifierMetadata("dagger.hilt.android.qualifiers.ActivityContext")
public final class ActivityContextFactory implements DaggerFactory<QueueLoader> {
  private final DaggerProvider<Context> contextProvider;

  private final DaggerProvider<UrlQueue> loadingQueueProvider;

  public ActivityContextFactory(DaggerProvider<Context> contextProvider,
      DaggerProvider<UrlQueue> loadingQueueProvider) {
    this.contextProvider = contextProvider;
    this.loadingQueueProvider = loadingQueueProvider;
  }

  @Override
  public QueueLoader get() {
    // Both providers are asked anew on every call, and a new QueueLoader is built each time, since
    // this class keeps no instance of its own.
    return newInstance(contextProvider.get(), loadingQueueProvider.get());
  }

  public static ActivityContextFactory create(DaggerProvider<Context> contextProvider,
      DaggerProvider<UrlQueue> loadingQueueProvider) {
    return new ActivityContextFactory(contextProvider, loadingQueueProvider);
  }

  public static QueueLoader newInstance(Context context, UrlQueue loadingQueue) {
    return new QueueLoader(context, loadingQueue);
  }
}
