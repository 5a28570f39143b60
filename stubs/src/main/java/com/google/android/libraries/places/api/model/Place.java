// Stand-in for the Google Places SDK (com.google.android.libraries.places:places): the served 6.x
// versions no longer have the autocomplete widget and Place members the app calls. Only those
// members; autocomplete answers from the gazetteer the local stub server serves.
package com.google.android.libraries.places.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Here a Place is built with a public constructor. The Places SDK's Place is abstract and is built
 * through Place.builder().
 */
public final class Place implements Parcelable {

    /**
     * Only five fields exist here, fewer than the SDK's Place.Field has.
     */
    public enum Field {
        ID, NAME, ADDRESS, LAT_LNG, ADDRESS_COMPONENTS
    }

    private final String id;
    private final String name;
    private final String address;
    private final LatLng latLng;
    private final List<AddressComponent> addressComponents;

    public Place(String id, String name, String address, LatLng latLng, List<AddressComponent> addressComponents) {
        this.id = id;
        this.name = name;
        this.address = address;
        this.latLng = latLng;
        this.addressComponents = addressComponents;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public AddressComponents getAddressComponents() {
        return addressComponents == null ? null : new AddressComponents(addressComponents);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(address);
        dest.writeParcelable(latLng, flags);
        dest.writeTypedList(addressComponents);
    }

    public static final Creator<Place> CREATOR = new Creator<Place>() {
        @Override
        public Place createFromParcel(Parcel in) {
            String id = in.readString();
            String name = in.readString();
            String address = in.readString();
            LatLng latLng = in.readParcelable(LatLng.class.getClassLoader());
            List<AddressComponent> components = new ArrayList<>();
            in.readTypedList(components, AddressComponent.CREATOR);
            return new Place(id, name, address, latLng, components);
        }

        @Override
        public Place[] newArray(int size) {
            return new Place[size];
        }
    };
}
