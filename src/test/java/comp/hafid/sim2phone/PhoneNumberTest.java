/*
 * Tests the Phone Numbers tab through the activity on the fake phone from Phone.setUp. choose taps
 * a row and picks an item in the dialog that opens, and sim reads the fake SIM back as name|number
 * lines. Each test then checks a toast, a started intent, the SIM's rows or the tab's list.
 */
package comp.hafid.sim2phone;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PhoneNumberTest {
    private MainActivity activity;
    private PhoneNumber phoneNumber;

    @Before
    public void start() {
        Phone.setUp();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        phoneNumber = (PhoneNumber) Phone.page(activity, 2);
    }

    /** Taps the row, then the action in the dialog that it opens. */
    private void choose(int row, int action) {
        // With a null view, performItemClick still calls the list's item click listener with the
        // given position and id.
        phoneNumber.listView.performItemClick(null, row, row);
        // The tests use the dialog items by index: 0 copies to the SIM, 1 calls, 2 shares, 3
        // deletes.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(action);
        // Lets posted work, such as a list reload, run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<String> sim() {
        Cursor cursor = activity.getContentResolver().query(Phone.SIM, null, null, null, null);
        List<String> rows = new ArrayList<>();
        while (cursor.moveToNext()) {
            rows.add(cursor.getString(cursor.getColumnIndex("name")) + "|" + cursor.getString(cursor.getColumnIndex("number")));
        }
        return rows;
    }

    @Test
    public void listsEachNumberOfEachContact() {
        // There is one row per number in the provider's insertion order, so Ann Lee appears twice.
        assertEquals(Arrays.asList("Ann Lee    555-0101", "Ann Lee    555-0102", "Bob Stone    555-0199"), phoneNumber.list);
    }

    @Test
    public void contactsAreReadOnceThePermissionIsGranted() {
        String[] contacts = {Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS};
        // This second activity starts without contact access, and the activity made in start is
        // left as it was.
        shadowOf(activity.getApplication()).denyPermissions(contacts);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(0, ((PhoneNumber) Phone.page(controller.get(), 2)).list.size());
        assertEquals(0, ((SimNumber) Phone.page(controller.get(), 1)).adapter2.getCount());
        // Opening PhoneNumber asked for both contact permissions in one request.
        assertArrayEquals(contacts, shadowOf(controller.get()).getLastRequestedPermission().requestedPermissions);

        shadowOf(activity.getApplication()).grantPermissions(contacts);
        // Once this result has gone through MainActivity and the looper has idled, both tabs show
        // data again: 1 SIM entry and 3 numbers.
        controller.get().onRequestPermissionsResult(111, contacts, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((SimNumber) Phone.page(controller.get(), 1)).adapter2.getCount());
        assertEquals(3, ((PhoneNumber) Phone.page(controller.get(), 2)).list.size());
    }

    @Test
    public void copyToSimCardWritesTheContact() {
        // Row 2 is Bob Stone, so action 0 appends him to the SIM after Carla.
        choose(2, 0);
        assertEquals("Bob Stone  Copied to SIM Card\n Please Click Refresh App ", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Carla|555-0300", "Bob Stone|555-0199"), sim());
    }

    @Test
    public void copyRefusesANameAlreadyOnTheSimIgnoringCase() {
        // The SIM name differs from the contact only in case and has another number, and the copy
        // is still refused.
        Phone.addSimEntry("BOB STONE", "555-0900");
        choose(2, 0);
        assertEquals("Bob Stone  Already exist on SIM Card", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Carla|555-0300", "BOB STONE|555-0900"), sim());
    }

    @Test
    public void callDialsTheRowsNumber() {
        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
        choose(1, 1);
        // With CALL_PHONE denied, the call asks for it instead. Robolectric records the request as
        // a started activity, and no call intent follows it.
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
        assertNull(shadowOf(activity).getNextStartedActivity());

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // Row 1 is Ann Lee's second number, so the call goes to tel:555-0102.
        choose(1, 1);
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:555-0102", call.getDataString());
    }

    @Test
    public void shareSendsTheRowAsSubject() {
        choose(2, 2);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // The subject is the row's text exactly as the list shows it, with four spaces.
        assertEquals("Bob Stone    555-0199", send.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void deleteRemovesTheContactWithAllItsNumbers() {
        // Row 1 is one of Ann Lee's two numbers, but deleting goes by contact.
        choose(1, 3);
        assertEquals("Ann Lee  Contact Deleted", ShadowToast.getTextOfLatestToast());
        // The list is read again from the contacts, so neither of Ann Lee's numbers is left there.
        assertEquals(Arrays.asList("Bob Stone    555-0199"), phoneNumber.list);
    }
}
