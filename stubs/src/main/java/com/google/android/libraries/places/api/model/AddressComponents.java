// Stand-in for the Google Places SDK (com.google.android.libraries.places:places): the served 6.x
// versions no longer have the autocomplete widget and Place members the app calls. Only those
// members; autocomplete answers from the gazetteer the local stub server serves.
package com.google.android.libraries.places.api.model;

import java.util.List;

public final class AddressComponents {
    private final List<AddressComponent> components;

    public AddressComponents(List<AddressComponent> components) {
        this.components = components;
    }

    public List<AddressComponent> asList() {
        return components;
    }
}
