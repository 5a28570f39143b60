/*
 * Holds one static method that returns a new InspectionCompanion.UninitializedPropertyMapException
 * on every call; the class keeps no state.
 */
package com.cyvodex.ad;

import android.view.inspector.InspectionCompanion;

public final class UninitializedPropertyExceptions {

    public static InspectionCompanion.UninitializedPropertyMapException createUninitializedPropertyMapException() {
        return new InspectionCompanion.UninitializedPropertyMapException();
    }
}
