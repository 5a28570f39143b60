package com.cyvodex.ad;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

/**
 * A value handed out once: the first observer that reads it gets it, later ones (for example
 * after a configuration change) get nothing.
 */
public class Event<T> {
    private final T content;

    private boolean hasBeenHandled = false;

    public Event(T content) {
        this.content = content;
    }

    /**
     * The content on the first call, null on every later one.
     */
    @Nullable
    public T getContentIfNotHandled() {
        if (hasBeenHandled) {
            return null;
        }
        hasBeenHandled = true;
        return content;
    }

    /**
     * Passes each event's content to the handler once; already handled events are skipped.
     */
    public static class EventObserver<T> implements Observer<Event<T>> {
        public interface Handler<T> {
            void onEvent(T content);
        }

        private final Handler<T> handler;

        public EventObserver(Handler<T> handler) {
            this.handler = handler;
        }

        @Override
        public void onChanged(Event<T> event) {
            T content = event.getContentIfNotHandled();
            if (content != null) {
                handler.onEvent(content);
            }
        }
    }
}
