/*
 * Static hooks that pass a coroutine Continuation to the kotlinx.coroutines DebugProbesImpl when
 * it is created, resumed or suspended. They do no work of their own, and the creation hook returns
 * whatever DebugProbesImpl hands back rather than the argument.
 */
package com.cyvodex.ad;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.debug.internal.DebugProbesImpl;

public final class DebugProbesBridge {
    @NotNullMarker
    public static final <T> Continuation<T> probeCoroutineCreated(@NotNullMarker Continuation<? super T> continuation) {
        Continuation<T> created;
        created = DebugProbesImpl.a.H(continuation);
        return created;
    }

    public static final void probeCoroutineResumed(@NotNullMarker Continuation<?> continuation) {
        DebugProbesImpl.a.I(continuation);
    }

    public static final void probeCoroutineSuspended(@NotNullMarker Continuation<?> continuation) {
        DebugProbesImpl.a.J(continuation);
    }
}
