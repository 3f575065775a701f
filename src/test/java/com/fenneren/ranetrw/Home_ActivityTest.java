/*
 * Robolectric tests for moving between screens. The first finds the launcher activity through the
 * package manager. It then checks that each of four home tiles, and the popup-menu entry that
 * matches it, start the same screen. The second starts every screen with an empty intent and
 * checks its home and back buttons, then counts the search screen's menu rows. latestPopup returns
 * the newest popup window and fails if it is not showing.
 */
package com.fenneren.ranetrw;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.PopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Home_ActivityTest {

    @Test
    public void launcherOpensEachScreenFromItsTileAndItsMenuEntry() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // Resolving the launcher intent, instead of naming a class, also checks that the
        // manifest's launcher is the screen that has these tiles.
        ResolveInfo launcher = app.getPackageManager().resolveActivity(launch, 0);
        Activity home = Screens.start(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), launch);

        // The three arrays are index-aligned: tile i, menu entry i and screen i must all lead to
        // the same destination.
        int[] tiles = {R.id.catlayout, R.id.seachlayout, R.id.modellayout, R.id.oemlayout};
        int[] entries = {R.id.category, R.id.search, R.id.segment, R.id.oem};
        Class<?>[] screens = {Product_Activity.class, Search_Activity.class, Segment_Activity.class, OEM_Activity.class};
        for (int i = 0; i < screens.length; i++) {
            home.findViewById(tiles[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each assertion sees only
            // the start caused by the click just before it.
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

            home.findViewById(R.id.menu).performClick();
            ListView menu = Screens.find(latestPopup().getContentView(), ListView.class);
            // Matching rows by item id keeps the test independent of menu order; if no row has the
            // id, nothing starts and the next assertion fails on a null intent.
            for (int row = 0; row < menu.getAdapter().getCount(); row++) {
                if (((MenuItem) menu.getAdapter().getItem(row)).getItemId() == entries[i]) {
                    menu.performItemClick(null, row, row);
                }
            }
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void everyScreenGoesBackAndHomeAndSearchShowsItsMenu() throws Exception {
        Class<?>[] screens = {OEM_Activity.class, OEM_Segment_Activity.class, OEM_Model_Activity.class,
                OEM_Product_Activity.class, Product_Activity.class, Product_Segment_Activity.class,
                Product_OEM_Activity.class, Product_Model_Activity.class, Segment_Activity.class,
                Segment_OEM_Activity.class, Segment_Model_Activity.class, Segment_Product_Activity.class,
                Productdetails_Activity.class, Search_Activity.class, Search_Details_Activity.class};
        for (Class<?> screen : screens) {
            // An empty intent leaves every extra null, so each screen must also start without the
            // extras it normally receives.
            Activity activity = Screens.start(screen.asSubclass(Activity.class), new Intent());
            activity.findViewById(R.id.home).performClick();
            Intent home = shadowOf(activity).getNextStartedActivity();
            assertEquals(Home_Activity.class.getName(), home.getComponent().getClassName());
            // The flags are compared for exact equality, so any additional flag on the home intent
            // also fails.
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
            activity.findViewById(R.id.back).performClick();
            // Back calls onBackPressed, which finishes the activity; the screen's class name
            // becomes the failure message.
            assertTrue(screen.getName(), activity.isFinishing());
        }

        Activity search = Screens.start(Search_Activity.class, new Intent());
        search.findViewById(R.id.menu).performClick();
        assertEquals(4, Screens.find(latestPopup().getContentView(), ListView.class).getAdapter().getCount());
    }

    private static PopupWindow latestPopup() {
        // This is the last popup the application created, and the showing check keeps an earlier,
        // already dismissed popup from passing.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup;
    }
}
