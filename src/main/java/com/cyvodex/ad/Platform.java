/*
 * Supplies the default call adapter and converter factory lists. The base version covers only
 * executor-based callbacks, and the API 24 subclass adds a CompletableFuture adapter and an
 * Optional converter.
 */
package com.cyvodex.ad;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

class Platform {
  List<? extends CallAdapter.Factory> defaultCallAdapterFactories(
      @MaybeNull Executor callbackExecutor) {
    return Collections.singletonList(new ExecutorCallAdapterFactory(callbackExecutor));
  }

  List<? extends Converter.Factory> defaultConverterFactories() {
    return Collections.emptyList();
  }

  @ApiLevel(24)
  static final class Api24Platform extends Platform {
    @Override
    List<? extends CallAdapter.Factory> defaultCallAdapterFactories(
        @MaybeNull Executor callbackExecutor) {
      // The CompletableFuture factory comes first in the list, ahead of the executor-based one.
      return Arrays.asList(
          new CompletableFutureCallAdapterFactory(), new ExecutorCallAdapterFactory(callbackExecutor));
    }

    @Override
    List<? extends Converter.Factory> defaultConverterFactories() {
      return Collections.singletonList(new OptionalConverterFactory());
    }
  }
}
