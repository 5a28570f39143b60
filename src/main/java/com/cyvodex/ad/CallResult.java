package com.cyvodex.ad;

/**
 * Holds either a response or an error.
 */
public final class CallResult<T> {
    /**
     * Create an instance for {@code error}.
     */
    public static <T> CallResult<T> ofError(Throwable error) {
        if (error == null) {
            throw new NullPointerException("error == null");
        }
        return new CallResult<>(null, error);
    }

    /**
     * Create an instance for {@code response}.
     */
    public static <T> CallResult<T> ofResponse(AdResponse<T> response) {
        if (response == null) {
            throw new NullPointerException("response == null");
        }
        return new CallResult<>(response, null);
    }

    private final @MaybeNull
    AdResponse<T> response;
    private final @MaybeNull Throwable error;

    /**
     * Private, so only the two factories build instances. Each factory sets exactly one field
     * non-null.
     */
    private CallResult(@MaybeNull AdResponse<T> response, @MaybeNull Throwable error) {
        this.response = response;
        this.error = error;
    }

    /**
     * The response; only present when {@link #isError()} is false.
     */
    public @MaybeNull
    AdResponse<T> getResponse() {
        // Never null when isError() is false, because ofResponse rejects null.
        return response;
    }

    /**
     * The error, if any.
     */
    public @MaybeNull
    Throwable getError() {
        return error;
    }

    /**
     * True if {@link #getError()} is non-null.
     */
    public boolean isError() {
        return error != null;
    }
}
