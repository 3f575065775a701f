/*
 * Walks the category chain under Robolectric, from category to segment to OEM to model to the
 * details screen. Each Screens.tap clicks the row showing the given text and starts the screen
 * that click opened, so each step relies on the rows asserted just before it. The details screen
 * is checked by its four header texts and its prod_list rows.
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
public class Product_BrowseTest {

    @Test
    public void categoryChainLeadsToTheProductRows() throws Exception {
        Activity categories = Screens.start(Product_Activity.class, new Intent());
        assertEquals(asList("Air Filter & Hose", "Brake Lining", "Clutch Plate"), Screens.rows(categories));

        Activity segments = Screens.tap(categories, "Brake Lining");
        assertEquals("Brake Lining", Screens.text(segments, R.id.text1));
        assertEquals(asList("Hcv", "Lcv"), Screens.rows(segments));

        Activity oems = Screens.tap(segments, "Hcv");
        assertEquals(asList("Ashok Leyland", "Tata Motors"), Screens.rows(oems));

        Activity models = Screens.tap(oems, "Tata Motors");
        assertEquals(asList("Lpk 2518", "Lpt 1613"), Screens.rows(models));

        Activity details = Screens.tap(models, "Lpt 1613");
        // The header lists the choices in the order they were tapped, starting with the category.
        assertEquals(asList("Brake Lining", "Hcv", "Tata Motors", "Lpt 1613"), Screens.header(details));
        assertEquals(asList("RW1001", "RW1002", "RW1003"), Screens.rows(details, R.id.prod_list));
    }
}
