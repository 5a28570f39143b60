package com.cyvodex.ad;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;

/**
 * Fetches data for a model.
 *
 * @param <T> The type of data that will be loaded.
 */
public interface DataFetcher<T> {

    /**
     * Receives the result of a load started by {@link DataFetcher#loadData}.
     *
     * @param <T> See {@link DataFetcher}.
     */
    interface DataCallback<T> {

        /**
         * Called with the loaded data.
         */
        void onDataReady(@Nullable T data);

        /**
         * Called when the load fails.
         *
         * @param e the reason the load failed.
         */
        void onLoadFailed(@NonNull Exception e);
    }

    /**
     * Starts loading data.
     *
     * @param priority The priority with which the request should be completed.
     * @param callback The callback to use when the request is complete.
     */
    void loadData(
            @NonNull Priority priority, @NonNull DataCallback<? super T> callback);

    /**
     * Cleans up after a load.
     */
    void cleanup();

    /**
     * Returns a class representing the type of data that will be loaded.
     */
    @NonNull
    Class<T> getDataClass();

    /**
     * Attempts to cancel this fetch.
     */
    void cancel();

    /**
     * Returns the {@link DataSource} this fetcher will return data from.
     */
    @NonNull
    DataSource getDataSource();
}
