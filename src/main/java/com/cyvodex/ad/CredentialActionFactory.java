/*
 * Wraps a Slice into a credential-service Action without any extra checks.
 */
package com.cyvodex.ad;

import android.app.slice.Slice;
import android.service.credentials.Action;

public final class CredentialActionFactory {

    public static Action createAction(Slice slice) {
        return new Action(slice);
    }
}
