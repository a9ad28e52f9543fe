/*
 * Tests the city search screen by setting the search text and moving the main looper's clock, so
 * the debounce runs at exact times with no real waiting. The first test launches the screen
 * through a caller's startActivityForResult. It lays out the list and clicks a row to read the
 * returned id. The second test checks matches in Arabic and French, the cleared list for empty
 * text, and no rows for text that matches nothing.
 */
package com.talralix.salaty.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.talralix.salaty.Isolation;
import com.talralix.salaty.data.SalatyDBManager;
import com.talralix.salaty.ui.CitySearchActivity;

import java.time.Duration;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Issue 9: the offline city search in SalatyDB.db, debounced, returning selected_city_id to its caller. */
@RunWith(RobolectricTestRunner.class)
public class CitySearchTest {
    @Rule
    public final Isolation isolation = new Isolation();

    /**
     * The adapter's items are read straight from the field; each test casts the rows to the type
     * it needs.
     */
    private static List<?> rows(CitySearchActivity search) {
        return (List<?>) search.adapter.items;
    }

    /**
     * 300 ms of looper time is enough for the debounced query to run and fill the list.
     */
    private static void type(CitySearchActivity search, String text) {
        search.searchEditText.setText(text);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void findsACityByAPartOfItsNameAndReturnsItsId() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The search screen is built from the intent the caller started, so it runs as a screen
        // opened for a result (request 7).
        caller.startActivityForResult(new Intent(caller, CitySearchActivity.class), 7);
        CitySearchActivity search = Robolectric.buildActivity(CitySearchActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();

        // Both edits happen at the same clock time, so the delay is counted from the last one.
        search.searchEditText.setText("fa");
        search.searchEditText.setText("fax");
        // At 299 ms the query has not run yet; one more millisecond reaches 300 and the single
        // match for "fax" appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(299));
        assertTrue(rows(search).isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(1, rows(search).size());

        // A RecyclerView creates no child rows until it is measured and laid out, so a fixed
        // 1080x1920 pass is needed before getChildAt(0).
        search.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        search.recyclerView.layout(0, 0, 1080, 1920);
        View row = search.recyclerView.getChildAt(0);
        assertEquals("Sfax", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        // Clicking the row returns RESULT_OK with the city's id (84 for Sfax) and finishes the
        // screen.
        row.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        assertEquals(84, shadowOf(search).getResultIntent().getIntExtra("selected_city_id", -1));
        assertTrue(search.isFinishing());
    }

    @Test
    public void matchesEachNameColumnAndAnEmptyTextClearsTheList() {
        CitySearchActivity search = Robolectric.buildActivity(CitySearchActivity.class).setup().get();
        // An Arabic fragment and a French fragment both find city 129, so the query covers more
        // than one name column.
        type(search, "قاهر");
        assertEquals(129, ((SalatyDBManager.CityInfo) rows(search).get(0)).cityId);
        type(search, "Caire");
        assertEquals(129, ((SalatyDBManager.CityInfo) rows(search).get(0)).cityId);
        // Empty text clears the list instead of listing every city.
        type(search, "");
        assertTrue(rows(search).isEmpty());
        type(search, "zzzq");
        assertTrue(rows(search).isEmpty());
    }
}
