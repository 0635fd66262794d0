/*
 * Checks MainActivity under Robolectric against the fake phone from Phone.setUp. The tests cover
 * four things: tabs and pages follow each other, each tab shows what the fake SIM and contacts
 * hold, a permission result reaches PhoneNumber, and Refresh App rebuilds the pages so that a new
 * SIM entry appears.
 */
package comp.hafid.sim2phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Kept so that the refresh test can fetch the activity again after recreate.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void start() {
        Phone.setUp();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @Test
    public void tabsAndPagesFollowEachOther() {
        ActionBar actionBar = activity.getActionBar();
        assertEquals(3, actionBar.getTabCount());
        assertEquals("Phone Numbers", actionBar.getTabAt(2).getText());

        assertTrue(Phone.page(activity, 2) instanceof PhoneNumber);
        // Phone.page selects through the action bar, so the pager landing on 2 shows that a tab
        // moves the page; the next lines check that a page moves the tab.
        assertEquals(2, activity.viewPager.getCurrentItem());
        activity.viewPager.setCurrentItem(1);
        assertEquals(1, actionBar.getSelectedNavigationIndex());
        assertTrue(Phone.page(activity, 0) instanceof SimInfo);
    }

    @Test
    public void simInfoShowsTheSimDetails() {
        // The operator, code and country are the values that Phone.setUp gives the telephony
        // shadow.
        assertEquals("SIM State: Ready\nOperator Name: Test Mobile\nOperator Code: 310260\nCountry: us",
                ((TextView) Phone.page(activity, 0).getView().findViewById(R.id.sim_info)).getText().toString());
    }

    @Test
    public void simNumbersListsTheSimPhonebook() {
        SimNumber simNumber = (SimNumber) Phone.page(activity, 1);
        assertEquals(1, simNumber.adapter2.getCount());
        // Carla is the only SIM entry that Phone.setUp adds, shown as name, four spaces, number.
        assertEquals("Carla    555-0300", simNumber.adapter2.getItem(0));
        assertEquals("Carla", simNumber.nameArray[0]);
    }

    @Test
    public void permissionResultReachesPhoneNumber() {
        Phone.page(activity, 2);
        String[] permissions = {android.Manifest.permission.READ_CONTACTS, android.Manifest.permission.WRITE_CONTACTS};
        // With WRITE_CONTACTS denied no toast appears. Only the second result, with both
        // permissions granted, produces one, which shows that the result went through the activity
        // to PhoneNumber.
        activity.onRequestPermissionsResult(111, permissions, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertNull(ShadowToast.getLatestToast());
        activity.onRequestPermissionsResult(111, permissions, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals("Permission granted.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refreshAppReadsTheSimAgain() {
        Phone.addSimEntry("Dan", "555-0400");
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        assertEquals("Refresh App", menu.getItem(0).getTitle());
        activity.onOptionsItemSelected(menu.getItem(0));
        // Runs the work that recreate leaves on the main looper, so the new pages exist before the
        // controller is asked for the activity again.
        shadowOf(Looper.getMainLooper()).idle();
        activity = controller.get();
        SimNumber simNumber = (SimNumber) Phone.page(activity, 1);
        // Item 1, because Dan was added after Carla and the phonebook keeps insertion order.
        assertEquals("Dan    555-0400", simNumber.adapter2.getItem(1));
    }
}
