/*
 * Declares three asynchronous lookups of calendar items: all, past and upcoming. Each takes a
 * Kotlin Continuation typed for a list of CalendarItem and returns a nullable Object instead of
 * the list itself.
 */
package com.cyvodex.ad;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tallerio.application.data.model.CalendarItem;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface CalendarSource {
    @Nullable
    Object getAllItems(@NonNull Continuation<? super List<? extends CalendarItem>> continuation);

    @Nullable
    Object getPastItems(@NonNull Continuation<? super List<? extends CalendarItem>> continuation);

    @Nullable
    Object getUpcomingItems(@NonNull Continuation<? super List<? extends CalendarItem>> continuation);
}
