/*
 * Checks the search screen under Robolectric. A term typed into search_text can be sent by the
 * search button or by the keyboard's search action, and either way it opens a results screen,
 * which Screens.next starts from the recorded intent. A blank term only sets an error on the field
 * and opens nothing. One search screen and field serve both searches in the first test.
 */
package com.fenneren.ranetrw;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Search_ActivityTest {

    @Test
    public void iconAndKeyboardSearchListTheMatchingRows() throws Exception {
        Activity search = Screens.start(Search_Activity.class, new Intent());
        EditText field = search.findViewById(R.id.search_text);

        field.setText("lining");
        search.findViewById(R.id.search).performClick();
        // Screens.next reads the intent the click recorded and starts the results screen with it,
        // running that screen's AsyncTask inline.
        Activity results = Screens.next(search);
        assertEquals("lining", Screens.text(results, R.id.text1));
        assertEquals(asList("RW1001", "RW1002", "RW1003", "RW1005", "RW1007", "RW1010"), Screens.rows(results));

        field.setText("Ashok");
        // This search goes through the keyboard action on the same field. The first intent was
        // already taken by the previous next call, so this call gets the second one.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        results = Screens.next(search);
        assertEquals(asList("RW1007", "RW1008"), Screens.rows(results));
        ListView rows = results.findViewById(R.id.oemlist);
        // Row 1 is built straight from the adapter, so its texts can be read without laying out
        // the list; they are expected in capitals.
        View row = rows.getAdapter().getView(1, null, rows);
        assertEquals(asList("CLUTCH PLATE", "ASHOK LEYLAND", "DOST", "LCV"), Screens.texts(row, R.id.text2, R.id.text3, R.id.text4, R.id.text5));
    }

    @Test
    public void emptyTermSetsTheErrorAndStartsNothing() {
        Activity search = Screens.start(Search_Activity.class, new Intent());
        EditText field = search.findViewById(R.id.search_text);

        search.findViewById(R.id.search).performClick();
        assertNotNull(field.getError());
        // The error is cleared here so the next check proves the keyboard action sets it again,
        // rather than seeing the one left by the click.
        field.setError(null);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertNotNull(field.getError());
        // Neither blank attempt recorded a started activity.
        assertNull(shadowOf(search).getNextStartedActivity());
    }
}
