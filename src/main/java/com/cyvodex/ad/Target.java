/*
 * Generic target interface for resources of type R that extends TargetBase. Its methods take
 * drawables, a resource with an optional transition, and callbacks, and it exposes a nullable
 * current request.
 */
package com.cyvodex.ad;

import android.graphics.drawable.Drawable;

public interface Target<R> extends TargetBase {
    int M2 = Integer.MIN_VALUE;

    void b(@NeverNull R resource, @MaybeNull ResourceTransition<? super R> transition);

    void e(@MaybeNull Drawable drawable);

    void f(@NeverNull TargetCallback callback);

    @MaybeNull
    TargetRequest getRequest();

    void h(@NeverNull TargetCallback callback);

    void k(@MaybeNull TargetRequest request);

    void l(@MaybeNull Drawable drawable);

    void n(@MaybeNull Drawable drawable);
}
