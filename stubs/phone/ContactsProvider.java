// Stand-in for the phone's contacts provider (authority com.android.contacts), which Android
// supplies on a phone and Robolectric does not: an in-memory list of numbers, each under a contact.
// As on a phone, reading it takes READ_CONTACTS.
package phone;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ContactsProvider extends ContentProvider {
    /** One row a number: its id, its contact's id (which is also the lookup key), name, number. */
    private final List<Object[]> rows = new ArrayList<>();
    private long nextId = 1;

    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * data/phones gives a row a number; contacts/filter/NAME gives a row a contact whose name holds
     * NAME, ignoring case.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        getContext().enforceCallingOrSelfPermission(Manifest.permission.READ_CONTACTS, "reading " + uri);
        List<String> path = uri.getPathSegments();
        String filter = path.get(0).equals("contacts") && path.get(1).equals("filter") ? path.get(2).toLowerCase() : null;
        // The columns are fixed, and the projection, selection and sort order are ignored, unlike
        // Android's contacts provider, which honours all of them.
        MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "display_name", "data1", "lookup"});
        Set<Object> contactsShown = new HashSet<>();
        for (Object[] row : rows) {
            if (filter == null) {
                cursor.addRow(new Object[]{row[0], row[2], row[3], row[1]});
            } else if (((String) row[2]).toLowerCase().contains(filter) && contactsShown.add(row[1])) {
                cursor.addRow(new Object[]{row[1], row[2], null, row[1]});
            }
        }
        return cursor;
    }

    /** Adds data1 as a number of the contact named display_name, or of a new contact. */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String name = values.getAsString("display_name");
        Object contactId = nextId++;
        for (Object[] row : rows) {
            if (row[2].equals(name)) {
                contactId = row[1];
            }
        }
        long id = nextId++;
        rows.add(new Object[]{id, contactId, name, values.getAsString("data1")});
        return ContentUris.withAppendedId(uri, id);
    }

    /** contacts/lookup/KEY deletes that contact with all its numbers. */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String lookupKey = uri.getPathSegments().get(2);
        int before = rows.size();
        rows.removeIf(row -> row[1].toString().equals(lookupKey));
        return before - rows.size();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Changes nothing and returns 0 in this stub, while Android's contacts provider updates
        // the matching rows.
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type here, unlike Android's contacts provider, which reports one for each of its
        // URIs.
        return null;
    }
}
