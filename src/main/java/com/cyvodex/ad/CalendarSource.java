package com.cyvodex.ad;

import com.tallerio.application.data.model.CalendarItem;

import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * Kotlin suspend functions as seen from Java. Each may return a suspension marker instead of the
 * list.
 */
public interface CalendarSource {
    @Nullable3
    Object getAllItems(@NonNull3 Continuation<? super List<? extends CalendarItem>> continuation);

    @Nullable3
    Object getPastItems(@NonNull3 Continuation<? super List<? extends CalendarItem>> continuation);

    @Nullable3
    Object getUpcomingItems(@NonNull3 Continuation<? super List<? extends CalendarItem>> continuation);
}
