package com.tallerio.application.view.singles;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.tallerio.application.common.location.CustomAutoCompleteTextView;
import com.ricosti.gazetka.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.json.JSONObject;

import unnamed.ActivityTracker;
import unnamed.ActivityUiUtils;
import unnamed.DialogBuilder;
import unnamed.LocationPreferences;
import unnamed.LocationStore;
import unnamed.NoResult;
import unnamed.PlaceJsonParser;
import unnamed.PostalCodeTask;

public class LocationActivity extends BaseActivity {

	private AutocompleteTask autocompleteTask;
	private TextView locationHintText;
	private TextView locationText;
	private LocationStore locationStore;

	LocationPreferences locationPrefs;

	private final FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
	private CustomAutoCompleteTextView searchField;

	/**
	 * Downloading result
	 *
	 * @param url address to download from
	 * @return result as a string
	 * @throws IOException
	 */
	private String downloadString(String url) throws IOException {
		// Stays empty when anything in the try fails, since the exception is only recorded; only
		// closing in finally can throw to the caller.
		String data = "";

		InputStream iStream = null;
		HttpURLConnection urlConnection = null;
		try {
			URL link = new URL(url);

			urlConnection = (HttpURLConnection) link.openConnection();

			urlConnection.connect();

			iStream = urlConnection.getInputStream();

			BufferedReader br = new BufferedReader(new InputStreamReader(iStream));

			StringBuilder sb = new StringBuilder();

			String line;
			// readLine drops line breaks, so the result is the lines joined with no separator.
			while ((line = br.readLine()) !=  null) {
				sb.append(line);
			}

			data = sb.toString();

			br.close();
		} catch (Exception e) {
			crashlytics.recordException(e);
		} finally {
			if (iStream != null) {
				iStream.close();
			}
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		}
		return data;
	}

	/**
	 * Async task to fetch cities from server
	 */
	private class AutocompleteTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... args) {
			String data = "";
			String input = "";
			try {
				// If encoding fails, input stays empty and the request goes out with no input
				// parameter.
				input = "input=" + URLEncoder.encode(args[0], "utf-8");
			} catch (UnsupportedEncodingException e) {
				crashlytics.recordException(e);
			}
			String parameters = input
					+ "&types=geocode&sensor=false&language=pl&components=country:pl&types=(regions)&key=YOUR_GOOGLE_PLACES_API_KEY";
			String url = "https://maps.googleapis.com/maps/api/place/autocomplete/json?" + parameters;

			try {
				data = downloadString(url);
			} catch (Exception e) {
				crashlytics.recordException(e);
			}
			   /* return the downloaded data */
			return data;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Parsing runs as a second task, started from the main thread once the download
			// returns.
			PlaceParseTask parseTask = new PlaceParseTask();
			/* initialize the parsing of the Json response in the downloads string*/
			parseTask.execute(result);
		}
	}

	/**
	 * Async task to parse the places in json format
	 */
	private class PlaceParseTask extends AsyncTask<String, Integer, List<HashMap<String, String>>> {
		JSONObject jObject;

		@Override
		protected List<HashMap<String, String>> doInBackground(String... jsonURL) {
			List<HashMap<String, String>> places = null;
			PlaceJsonParser placeParser = new PlaceJsonParser();

			try {
				// An empty download makes JSONObject throw; places then stays null and the current
				// suggestions are kept.
				jObject = new JSONObject(jsonURL[0]);
				// Get the places in the json object
				places = placeParser.parse(jObject);
			} catch (Exception e) {
				crashlytics.recordException(e);
			}
			// remove(Object) drops only the first match, so this loops until no null entries
			// remain.
			while (places != null && places.contains(null))
				places.remove(null);
			return places;
		}

		@Override
		protected void onPostExecute(List<HashMap<String, String>> result) {
			if (result == null)
				return;
			// Each row shows the map's "description" value, the same key the text view returns
			// after a pick.
			String[] from = new String[] {"description"};
			int[] to = new int[] { android.R.id.text1 };
			/* creating the simple adapter to display the list of places */
			SimpleAdapter adapter = new SimpleAdapter(LocationActivity.this, result,
					android.R.layout.simple_list_item_1, from, to);
			/* setting the adapter to the auto complete text view */
			searchField.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
	}

	private NoResult goBack(){
		onBackPressed();
		return NoResult.INSTANCE;
	};

	private void onRemoveConfirmed(DialogInterface dialog, @SuppressWarnings("unused") int which) {
		clearSavedLocation();
		updateLocationViews();
	}

	private static void dismissDialog(DialogInterface dialog, @SuppressWarnings("unused") int which) {
		dialog.dismiss();
	}

	private boolean onLocationLongClick(View v) {
		if (locationStore.getLocationName() == null) {
			return false;
		}
		DialogBuilder builder = new DialogBuilder(LocationActivity.this);
		builder.setTitle(R.string.removeLocationTitle);
		builder.setMessage(String.format(getString(R.string.removeLocation), locationStore.getLocationName()));

		builder.setNegativeButton(R.string.popUpDialogLocation_undoChanges, (dialog, i) -> dismissDialog(dialog, i));
		builder.setPositiveButton(R.string.popUpDialogLocation_okChanges, (dialog, i) -> onRemoveConfirmed(dialog, i));

		builder.create().show();
		// Returning true consumes the long press.
		return true;
	}

	/**
	 * Clear the saved location from preferences
	 */
	private void clearSavedLocation() {
		locationPrefs.clear();
	}

	/**
	 * Save the selected location as a zipcode and a city with voivodeship
	 */
	private void saveSelectedLocation() {
		HashMap<String, String> autocompletedText = searchField.getSelectedCityOrPostalCode();
		String description = autocompletedText.get("description");
		String zipcode = null;
		try {
			// get() waits on the calling thread until PostalCodeTask finishes; it runs on the pool,
			// not queued behind the autocomplete tasks. If it is interrupted or fails, zipcode
			// stays null and nothing is saved.
			zipcode = new PostalCodeTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, autocompletedText).get();
		} catch (InterruptedException | ExecutionException e) {
			crashlytics.recordException(e);
		}
		// Both values are needed; otherwise the stored location is left as it was.
		if (description != null && zipcode != null) {
			locationPrefs.save(zipcode, description);
		}
	}

	/**
	 * Update the views that displays the current/saved location
	 */
	private void updateLocationViews() {
		if (locationStore.getLocationName()== null) { //there is not a saved location
			locationText.setVisibility(View.GONE);
			locationText.setTextSize(18);
			locationHintText.setText(R.string.locationInfo);
			locationHintText.setTextSize(13);
			locationHintText.setMovementMethod(new ScrollingMovementMethod());
		} else {
			locationText.setVisibility(View.VISIBLE);
			locationText.setText(locationStore.getLocationName());
			locationHintText.setText(R.string.locationInfoHint);
			locationText.setTextSize(25);
			locationHintText.setTextSize(17);
		}
	}


	public static void start(Activity activity) {
		activity.startActivity(new Intent(activity, LocationActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_location);

		ActivityUiUtils.adjustContentView(this, android.R.id.content);


		//Get toolbar an set her as actionBar and add back navigation.
		Toolbar toolbar =  findViewById(R.id.toolbar);
		ActivityUiUtils.setupToolbar(this, toolbar, getString(R.string.navLocalization), R.drawable.ic_arrow_24dp, null, this::goBack);

		locationStore = LocationStore.getInstance();

		locationText = findViewById(R.id.actualLocation);
		locationHintText = findViewById(R.id.actualLocationHint);
		LinearLayout locationViewContainer = findViewById(R.id.actualLocationId);

		updateLocationViews();

		// The remove-on-long-press listener acts only while a location exists.
		locationViewContainer.setOnLongClickListener(this::onLocationLongClick);
		if (locationStore.getLocationName() != null) {
			locationText.setText(locationStore.getLocationName());
			locationText.setVisibility(View.VISIBLE);
		} else {
			locationText.setText("");
			locationText.setVisibility(View.GONE);
		}

		searchField = findViewById(R.id.search);
		// The dropdown opens only after 2 typed characters.
		searchField.setThreshold(2);
		// add a listener so that when text is changed, it will fire off the autocomplete task
		searchField.addTextChangedListener(
				new TextWatcher(){
					@Override
					public void afterTextChanged(Editable editable) {}
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count,
												  int after) {}
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
						// start an AutocompleteTask
						autocompleteTask = new AutocompleteTask();
						// pass the entered text to the task to search with
						autocompleteTask.execute(s.toString());
					}
				}
		);

		searchField.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// convertSelectionToString has already stored the picked map by the time the item
				// click arrives.
				if (searchField.getSelectedCityOrPostalCode() != null) {
					saveSelectedLocation();
					updateLocationViews();
					searchField.setHint(R.string.hintZipCodeOrCity);
					// Clearing the text fires onTextChanged again, which starts one more task with
					// empty input.
					searchField.setText("");
					searchField.clearFocus();
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(searchField.getWindowToken(), 0);
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		ActivityTracker.onResume(this);
	}

}
