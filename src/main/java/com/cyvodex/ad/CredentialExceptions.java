/*
 * Builds and returns a CreateCredentialException from a type and a message without throwing it.
 */
package com.cyvodex.ad;

import android.credentials.CreateCredentialException;

public final class CredentialExceptions {
    public static CreateCredentialException create(String type, String message) {
        return new CreateCredentialException(type, message);
    }
}
