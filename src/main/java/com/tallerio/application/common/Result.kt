package com.tallerio.application.common

/**
 * State of a loading value: InProgress until it finishes, then Success with the value or Error with
 * the cause.
 */
sealed class Result<out T> {

    data class Success<out T>(val value: T) : Result<T>()

    data class Error(val error: Throwable) : Result<Nothing>() {
        val throwable: Throwable get() = error
    }

    object InProgress : Result<Nothing>() {
        val instance: InProgress get() = this
    }

    /**
     * Both Success gives Success of the combined values; otherwise an Error (this one first) or
     * InProgress.
     */
    fun <R, V> zipWith(other: Result<R>, transform: (T, R) -> V): Result<V> = when {
        this is Success && other is Success -> Success(transform(value, other.value))
        this is Error -> this
        other is Error -> other
        else -> InProgress
    }
}
