/*
 * Prepares the fake phone for every test and for the Device run. It registers the stub contacts
 * and SIM providers under their authorities and fills them with three numbers, two of them under
 * one name, and one SIM entry. It also gives the telephony shadow SIM details and grants the
 * contact and call permissions. page selects a tab and returns its fragment, and the add methods
 * write rows through the content resolver, as the app does.
 */
package comp.hafid.sim2phone;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;

import phone.ContactsProvider;
import phone.IccProvider;

/**
 * The phone's side for the tests and the start: its contacts and SIM stand-ins registered and
 * filled, the SIM's details set and the contact permissions granted.
 */
class Phone {
    static final Uri SIM = Uri.parse("content://icc/adn");

    static void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // The providers must be registered before the adds below, which reach them through the
        // content resolver.
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        Robolectric.setupContentProvider(IccProvider.class, "icc");
        addContact("Ann Lee", "555-0101");
        // The same name again becomes a second number of the same contact in ContactsProvider,
        // which the delete test relies on.
        addContact("Ann Lee", "555-0102");
        addContact("Bob Stone", "555-0199");
        addSimEntry("Carla", "555-0300");

        ShadowTelephonyManager telephony = shadowOf(app.getSystemService(TelephonyManager.class));
        telephony.setSimState(TelephonyManager.SIM_STATE_READY);
        telephony.setSimOperatorName("Test Mobile");
        telephony.setSimOperator("310260");
        telephony.setSimCountryIso("us");
        // The providers check READ_CONTACTS only on query, so the adds above work before this
        // grant.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
                Manifest.permission.CALL_PHONE);
    }

    /** Selects the tab and returns the page that the pager shows for it. */
    static Fragment page(MainActivity activity, int position) {
        activity.getActionBar().setSelectedNavigationItem(position);
        // Moving the pager posts work to the main looper, so the page may not exist until the
        // looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        // This is the tag FragmentPagerAdapter gives a page it adds, with the position as item id.
        // The lookup gives null for a page that has not been made.
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
    }

    static void addContact(String name, String number) {
        ContentValues values = new ContentValues();
        values.put(ContactsContract.Contacts.DISPLAY_NAME, name);
        values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, number);
        RuntimeEnvironment.getApplication().getContentResolver().insert(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, values);
    }

    static void addSimEntry(String name, String number) {
        ContentValues values = new ContentValues();
        // The SIM phonebook takes the name under tag, while its query returns it under name.
        values.put("tag", name);
        values.put("number", number);
        RuntimeEnvironment.getApplication().getContentResolver().insert(SIM, values);
    }
}
