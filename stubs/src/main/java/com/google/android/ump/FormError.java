// Stand-in for Google User Messaging Platform (com.google.android.ump:user-messaging-platform), which no
// registry reachable here serves. Only the members the app calls; no consent is needed here, so
// consent information is always up to date and the form closes as soon as it is shown.
package com.google.android.ump;

public class FormError {
    private final String message;

    public FormError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
