/*
 * Walks the segment chain under Robolectric, from segment to OEM to model to product to the
 * details screen. Each Screens.tap clicks the row showing the given text and starts the screen
 * that click opened. The headings carry the choices made so far, so tapping a wrong row early
 * shows up in later assertions.
 */
package com.fenneren.ranetrw;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class Segment_BrowseTest {

    @Test
    public void segmentChainLeadsToTheProductRows() throws Exception {
        Activity segments = Screens.start(Segment_Activity.class, new Intent());
        assertEquals(asList("Hcv", "Lcv"), Screens.rows(segments));

        Activity oems = Screens.tap(segments, "Hcv");
        assertEquals("Hcv", Screens.text(oems, R.id.text1));
        assertEquals(asList("Ashok Leyland", "Tata Motors"), Screens.rows(oems));

        Activity models = Screens.tap(oems, "Tata Motors");
        // The model screen shows both earlier choices, the segment in text1 and the OEM in text2.
        assertEquals(asList("Hcv", "Tata Motors"), asList(Screens.text(models, R.id.text1), Screens.text(models, R.id.text2)));
        assertEquals(asList("Lpk 2518", "Lpt 1613"), Screens.rows(models));

        Activity products = Screens.tap(models, "Lpt 1613");
        assertEquals(asList("Brake Lining", "Clutch Plate"), Screens.rows(products));

        Activity details = Screens.tap(products, "Brake Lining");
        // The header follows this chain's order, segment first and product last, unlike the
        // category-first order in the product browse test.
        assertEquals(asList("Hcv", "Tata Motors", "Lpt 1613", "Brake Lining"), Screens.header(details));
        assertEquals(asList("RW1001", "RW1002", "RW1003"), Screens.rows(details, R.id.prod_list));
    }
}
