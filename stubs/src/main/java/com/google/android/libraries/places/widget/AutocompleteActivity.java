// Stand-in for the Google Places SDK (com.google.android.libraries.places:places): the served 6.x
// versions no longer have the autocomplete widget and Place members the app calls. Only those
// members; autocomplete answers from the gazetteer the local stub server serves.
package com.google.android.libraries.places.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.AddressComponent;
import com.google.android.libraries.places.api.model.Place;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;

/**
 * Address search: the typed text is matched against the gazetteer rows (street, number, postal
 * code, city) of the requested country; picking a row returns it as a Place.
 */
public class AutocompleteActivity extends Activity {

    public static final int RESULT_ERROR = 2;

    private final List<String[]> rows = new ArrayList<>();
    private final List<String[]> shown = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        EditText query = new EditText(this);
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        root.addView(query);
        root.addView(list);
        setContentView(root);

        query.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filter(s.toString());
            }
        });
        list.setOnItemClickListener((parent, view, position, id) -> returnPlace(shown.get(position)));

        String country = getIntent().getStringExtra(Autocomplete.EXTRA_COUNTRY);
        String url = gazetteerUrl();
        Handler main = new Handler(Looper.getMainLooper());
        Executors.newSingleThreadExecutor().execute(() -> {
            try {
                List<String[]> loaded = load(url, country);
                main.post(() -> {
                    rows.addAll(loaded);
                    filter(query.getText().toString());
                });
            } catch (Exception e) {
                main.post(() -> returnError(e));
            }
        });
    }

    /** The gazetteer file under the app's back-end base URL (string resource api_base_url). */
    private String gazetteerUrl() {
        int id = getResources().getIdentifier("api_base_url", "string", getPackageName());
        return getString(id) + "geo/gazetteer.tsv";
    }

    /** Rows: lat, lng, streetNumber, route, postalCode, city, country, countryCode. */
    static List<String[]> load(String url, String country) throws Exception {
        // The SDK's widget asks the Places service for predictions as the user types. Here the
        // whole gazetteer file is fetched once over a plain URL connection. A line is kept only if
        // it has at least eight tab-separated cells and, when a country is given, its eighth cell
        // equals that country, ignoring case.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        List<String[]> result = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.isEmpty() || line.startsWith("#")) continue;
                String[] cells = line.split("\t");
                if (cells.length < 8) continue;
                if (country != null && !country.isEmpty() && !country.equalsIgnoreCase(cells[7])) continue;
                result.add(cells);
            }
        } finally {
            connection.disconnect();
        }
        return result;
    }

    private static String label(String[] row) {
        return row[3] + " " + row[2] + ", " + row[4] + " " + row[5];
    }

    void filter(String text) {
        String needle = text.trim().toLowerCase(Locale.ROOT);
        shown.clear();
        List<String> labels = new ArrayList<>();
        if (!needle.isEmpty()) {
            for (String[] row : rows) {
                String label = label(row);
                if (label.toLowerCase(Locale.ROOT).contains(needle)) {
                    shown.add(row);
                    labels.add(label);
                }
            }
        }
        adapter.clear();
        adapter.addAll(labels);
    }

    private void returnPlace(String[] row) {
        // All five components are filled whatever fields the caller asked for, whereas the SDK
        // returns only the requested fields.
        List<AddressComponent> components = Arrays.asList(
                new AddressComponent(row[2], Arrays.asList("street_number")),
                new AddressComponent(row[3], Arrays.asList("route")),
                new AddressComponent(row[4], Arrays.asList("postal_code")),
                new AddressComponent(row[5], Arrays.asList("locality", "political")),
                new AddressComponent(row[6], Arrays.asList("country", "political")));
        LatLng latLng = new LatLng(Double.parseDouble(row[0]), Double.parseDouble(row[1]));
        // The id is the row's latitude and longitude joined by a comma (for 48.1 and 11.5,
        // "48.1,11.5"), not a place ID of the Places service.
        Place place = new Place(row[0] + "," + row[1], row[3] + " " + row[2], label(row) + ", " + row[6],
                latLng, components);
        setResult(RESULT_OK, new Intent().putExtra(Autocomplete.EXTRA_PLACE, place));
        finish();
    }

    private void returnError(Exception e) {
        Status status = new Status(CommonStatusCodes.NETWORK_ERROR, e.getMessage());
        setResult(RESULT_ERROR, new Intent().putExtra(Autocomplete.EXTRA_STATUS, status));
        finish();
    }
}
