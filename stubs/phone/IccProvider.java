// Stand-in for the SIM card's phonebook (authority icc, content://icc/adn), which Android supplies
// on a phone and Robolectric does not: an in-memory list of entries. As on a phone, reading it takes
// READ_CONTACTS.
package phone;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class IccProvider extends ContentProvider {
    private final List<String[]> entries = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        getContext().enforceCallingOrSelfPermission(Manifest.permission.READ_CONTACTS, "reading " + uri);
        MatrixCursor cursor = new MatrixCursor(new String[]{"name", "number"});
        for (String[] entry : entries) {
            cursor.addRow(entry);
        }
        return cursor;
    }

    /** Takes the name under "tag" and the number under "number", as a SIM phonebook does. */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        entries.add(new String[]{values.getAsString("tag"), values.getAsString("number")});
        return ContentUris.withAppendedId(uri, entries.size());
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Deletes nothing in this stub, unlike a phone's SIM phonebook, which removes the matching
        // entry.
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Updates nothing here, while a phone's SIM phonebook changes the matching entry.
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
