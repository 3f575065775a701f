/*
 * Robolectric tests that run the screens against the catalogue built from assets/catalogue.sql, so
 * every expected row comes from that data. The first walks the OEM, segment, model, product and
 * details screens by tapping rows by their shown text. The second opens the photo popup from a
 * details row and a search result row. The third checks that a level with no match keeps its list
 * without an adapter. The fourth calls each screen's capitalizeString by reflection.
 */
package com.fenneren.ranetrw;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import uk.co.senab.photoview.PhotoView;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OEM_BrowseTest {

    @Test
    public void oemChainLeadsToTheProductRows() throws Exception {
        Activity oems = Screens.start(OEM_Activity.class, new Intent());
        // Rows appear sorted and capitalised, because each query orders ascending and each value
        // is passed through capitalizeString before display.
        assertEquals(asList("Ashok Leyland", "Mahindra", "Tata Motors"), Screens.rows(oems));

        // The row is tapped by its shown text, while the next screen receives the raw stored value
        // and shows a capitalised copy in its header.
        Activity segments = Screens.tap(oems, "Tata Motors");
        assertEquals("Tata Motors", Screens.text(segments, R.id.text1));
        assertEquals(asList("Hcv", "Lcv"), Screens.rows(segments));

        Activity models = Screens.tap(segments, "Hcv");
        assertEquals(asList("Lpk 2518", "Lpt 1613"), Screens.rows(models));

        Activity products = Screens.tap(models, "Lpt 1613");
        assertEquals(asList("Brake Lining", "Clutch Plate"), Screens.rows(products));

        Activity details = Screens.tap(products, "Brake Lining");
        assertEquals(asList("Tata Motors", "Hcv", "Lpt 1613", "Brake Lining"), Screens.header(details));
        assertEquals(View.VISIBLE, details.findViewById(R.id.horizontal).getVisibility());
        ListView rows = details.findViewById(R.id.prod_list);
        // Asking the adapter for position 2 builds the third row directly, without laying out the
        // list.
        View row = rows.getAdapter().getView(2, null, rows);
        assertEquals(3, rows.getAdapter().getCount());
        // Detail cells keep the stored upper-case text, unlike the capitalised lists on the
        // earlier screens.
        assertEquals(asList("RW1003", "BRAKE LINING", "1575", "1890"), Screens.texts(row, R.id.text1, R.id.text2, R.id.text3, R.id.text4));
    }

    @Test
    public void thumbnailOpensThePhotoPopupAndCloseDismissesIt() {
        // Product details and search results each build the popup in their own adapter.
        Activity details = Screens.start(Productdetails_Activity.class,
                new Intent().putExtra("Model", "LPT 1613").putExtra("Category", "BRAKE LINING"));
        // The term must match at least one row, because position 0 of this list is opened below.
        Activity results = Screens.start(Search_Details_Activity.class, new Intent().putExtra("search", "RW1001"));
        ListView[] lists = {details.findViewById(R.id.prod_list), results.findViewById(R.id.oemlist)};
        for (ListView rows : lists) {
            // The row is built fresh with no view to recycle, so the click listener on the image
            // comes from the adapter's own getView.
            rows.getAdapter().getView(0, null, rows).findViewById(R.id.image).performClick();
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(popup.isShowing());
            assertTrue(popup.getContentView().findViewById(R.id.pop_photo) instanceof PhotoView);

            // The close button must dismiss the same popup instance that the thumbnail opened.
            popup.getContentView().findViewById(R.id.close).performClick();
            assertFalse(popup.isShowing());
        }
    }

    @Test
    public void levelWithNoRowsLeavesItsListWithoutAdapter() {
        Activity segments = Screens.start(OEM_Segment_Activity.class,
                new Intent().putExtra("Manufacturer", "NO SUCH OEM"));
        // onPostExecute binds an adapter only on success, so an unknown manufacturer leaves none.
        assertNull(((ListView) segments.findViewById(R.id.oemlist)).getAdapter());

        Activity details = Screens.start(Productdetails_Activity.class,
                new Intent().putExtra("Model", "LPT 1613").putExtra("Category", "NO SUCH PART"));
        assertNull(((ListView) details.findViewById(R.id.prod_list)).getAdapter());
        // The horizontal header is hidden here, while the successful chain above leaves it
        // VISIBLE.
        assertEquals(View.GONE, details.findViewById(R.id.horizontal).getVisibility());
    }

    @Test
    public void capitalizeStringRules() throws Exception {
        // Every screen shows its list and header through its own copy of the rules.
        Class<?>[] screens = {OEM_Activity.class, OEM_Segment_Activity.class, OEM_Model_Activity.class,
                OEM_Product_Activity.class, Product_Segment_Activity.class, Product_OEM_Activity.class,
                Product_Model_Activity.class, Productdetails_Activity.class, Segment_Product_Activity.class};
        for (Class<?> screen : screens) {
            // getMethod finds only public methods, and invoke with a null receiver needs a static
            // one, so each listed screen must declare capitalizeString as public static.
            java.lang.reflect.Method capitalize = screen.getMethod("capitalizeString", String.class);
            // after whitespace, '.' and '&'
            assertEquals("Tata Motors&Co.Ltd", capitalize.invoke(null, "TATA MOTORS&CO.LTD"));
            assertEquals("Air Filter & Hose", capitalize.invoke(null, "air filter & hose"));
            // a digit neither takes the capital nor passes it on
            assertEquals("4Wd Lpt 1613", capitalize.invoke(null, "4WD LPT 1613"));
            // An empty input comes back as an empty string.
            assertEquals("", capitalize.invoke(null, ""));
            // The cast makes invoke pass a single null argument; a bare null would count as the
            // whole argument array, and the call would then have no arguments.
            assertEquals("error", capitalize.invoke(null, (String) null));
        }
    }
}
