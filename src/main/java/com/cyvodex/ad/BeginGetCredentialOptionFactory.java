/*
 * Exposes the BeginGetCredentialOption constructor as a static method that passes the id, type and
 * query bundle straight through.
 */
package com.cyvodex.ad;

import android.os.Bundle;
import android.service.credentials.BeginGetCredentialOption;

public final class BeginGetCredentialOptionFactory {
    public static BeginGetCredentialOption create(String id, String type, Bundle candidateQueryData) {
        return new BeginGetCredentialOption(id, type, candidateQueryData);
    }
}
