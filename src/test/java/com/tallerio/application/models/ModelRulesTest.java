/*
 * Checks three model rules directly, without any screen. The first covers Recipe.Difficulty
 * parsing and a Recipe's Parcel round trip. The second covers CalendarItem's day label and its
 * tomorrow suffix, and the third covers SearchTermTypeConverters turning an Occurrence list into a
 * column string and back. Each test builds its own objects, so none depends on another.
 */
package com.tallerio.application.models;

import static org.junit.Assert.*;

import android.os.Parcel;
import androidx.test.ext.junit.runners.AndroidJUnit4;
import com.tallerio.application.api.Occurrence;
import com.tallerio.application.data.model.CalendarItem;
import com.tallerio.application.data.model.Recipe;
import com.tallerio.application.database.search.SearchTermTypeConverters;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AndroidJUnit4.class)
public class ModelRulesTest {

    @Test public void recipeDifficultyFallsBackToEasyAndSurvivesParcel() {
        assertEquals(Recipe.Difficulty.HARD, Recipe.Difficulty.DifficultyParser.parse("HARD"));
        // Parsing matches case: lowercase "hard" matches no constant, and the parser yields EASY
        // instead of failing.
        assertEquals(Recipe.Difficulty.EASY, Recipe.Difficulty.DifficultyParser.parse("hard"));
        Recipe recipe = new Recipe("r1", "c1", "Anna", "u", null, null, Arrays.asList("soup"), "Soup", 30, 4,
            Recipe.Difficulty.MEDIUM, false, true, false, "l1", Collections.singletonList("carrot"));
        Parcel parcel = Parcel.obtain();
        recipe.writeToParcel(parcel, 0);
        // Writing leaves the parcel's position at its end; rewinding to 0 lets createFromParcel
        // read the fields from the start.
        parcel.setDataPosition(0);
        assertEquals(recipe, Recipe.CREATOR.createFromParcel(parcel));
    }

    @Test public void calendarDayLabelMarksOnlyTomorrow() {
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        CalendarItem item = new CalendarItem(tomorrow.getTime(), CalendarItem.Status.OPENED, "t", null, null, null, null);
        String label = item.getDayLabel(true, "tomorrow");
        assertTrue(label, label.endsWith(" (tomorrow)"));
        assertTrue(Character.isUpperCase(label.charAt(0)));
        // With the flag false the suffix is left out, even for tomorrow's date.
        assertFalse(item.getDayLabel(false, "tomorrow").contains("tomorrow"));
        // Today's date gets no suffix even with the flag true, so only tomorrow is marked.
        CalendarItem today = new CalendarItem(Calendar.getInstance().getTime(), CalendarItem.Status.CLOSED, "t", null, null, null, null);
        assertFalse(today.getDayLabel(true, "tomorrow").contains("tomorrow"));
    }

    @Test public void searchTermOccurrencesRoundTripThroughTheColumn() {
        SearchTermTypeConverters converters = new SearchTermTypeConverters();
        List<Occurrence> occurrences = Arrays.asList(new Occurrence(2, "l1"), new Occurrence(5, "l2"));
        String column = converters.serializeOccurrences(occurrences);
        // The leaflet id of each occurrence is written under the key leaflet_id in the column
        // string.
        assertTrue(column, column.contains("\"leaflet_id\":\"l1\""));
        assertEquals(occurrences, converters.stringToOccurrences(column));
    }
}
