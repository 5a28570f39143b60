/*
 * Runs an action as a Maybe that ends with completion or an error but never a value, and as a
 * supplier whose get returns null once the action finishes.
 */
package com.cyvodex.ad;

public final class ActionObservable<T> extends RxMaybe<T> implements ThrowingSupplier<T> {

   final RxAction action;

   public ActionObservable(RxAction action) {
      this.action = action;
   }

   @Override
   protected void subscribeActual(RxMaybeObserver<? super T> observer) {
      io.reactivex.rxjava3.disposables.a d = io.reactivex.rxjava3.disposables.a.L();
      observer.onSubscribe(d);
      if (d.e()) {
         return;
      }
      try {
         action.run();
      } catch (Throwable ex) {
         Exceptions.throwIfFatal(ex);
         // Before signalling, the disposable's e() check decides: false sends the error
         // downstream, true routes it to RxJavaPlugins.
         if (!d.e()) {
            observer.onError(ex);
         } else {
            RxJavaPlugins.onError(ex);
         }
         return;
      }
      if (!d.e()) {
         observer.onComplete();
      }
   }

   @Override
   public T get() throws Throwable {
      action.run();
      // If we don't get an exception, the result was null
      return null;
   }
}
