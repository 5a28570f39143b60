/*
 * A text field that remembers the last list item picked, which is expected to be a string map, and
 * shows that map's "description" value as its text; building it also sets the GeoNames web service
 * user name to one of three, chosen at random.
 */
package com.tallerio.application.common.location;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import java.util.HashMap;

import org.geonames.WebService;

public class CustomAutoCompleteTextView extends AppCompatAutoCompleteTextView {

    private HashMap<String, String> selectedItem = null;

    @Override
    protected CharSequence convertSelectionToString(Object selectedItem) {
        // A selection that is not a map keeps the earlier map, so the earlier description comes
        // back; the result is null only if no map was ever picked.
        if (selectedItem instanceof HashMap) {
            /* each item in the autocompleted list is a HashMap object */
            this.selectedItem = (HashMap<String, String>) selectedItem;
        }
        return this.selectedItem != null ? this.selectedItem.get("description") : null;
    }

    public HashMap<String, String> getSelectedCityOrPostalCode() {
        return this.selectedItem;
    }

    public CustomAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setting up username
        int rand = (int) (Math.random() * 3); // rand == 0, 1 or 2
        String username;
        switch (rand) {
            case 0:
                username = "YOUR_GEONAMES_USERNAME_1";
                break;
            case 1:
                username = "YOUR_GEONAMES_USERNAME_2";
                break;
            case 2:
                username = "YOUR_GEONAMES_USERNAME_3";
                break;
            default:
                username = "YOUR_GEONAMES_USERNAME_4";
        }
        // The user name is set through a static method, so it is shared state that each newly
        // built view may overwrite.
        WebService.setUserName(username);
    }

}
