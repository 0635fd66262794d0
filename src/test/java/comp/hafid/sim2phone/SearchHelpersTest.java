/*
 * Tests the search database helpers DB_Search, DBRadio_Search and All_DB_Search on Robolectric's
 * SQLite. fill writes rows straight into a database file after its helper has made it.
 * assertSuggestions checks that search suggestions come back in ascending order and capped in
 * number, with each intent data id equal to the row's _id.
 */
package comp.hafid.sim2phone;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.app.SearchManager;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchHelpersTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Puts rows "row 000" to "row N-1" and "other" into the table of a database its helper made. */
    private void fill(String database, String table, String column, int count) {
        // OPEN_READWRITE without CREATE_IF_NECESSARY does not create the file, so fill works only
        // after a helper query has made the database.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath(database).getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        ContentValues values = new ContentValues();
        // other goes in first, and then the rows go in from N-1 down to 0, so a helper that kept
        // insertion order would fail the in-order check.
        values.put(column, "other");
        db.insert(table, null, values);
        for (int i = count - 1; i >= 0; i--) {
            // %03d pads with zeros, so text order equals number order, and row 009 sorts before
            // row 010.
            values.put(column, String.format("row %03d", i));
            db.insert(table, null, values);
        }
        db.close();
    }

    private static void assertSuggestions(Cursor cursor, int count) {
        assertEquals(count, cursor.getCount());
        // The i-th suggestion must be row i in three digits, starting at row 000.
        for (int i = 0; cursor.moveToNext(); i++) {
            assertEquals(String.format("row %03d", i), cursor.getString(cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1)));
            assertEquals(cursor.getLong(cursor.getColumnIndex("_id")), cursor.getLong(cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID)));
        }
    }

    @Test
    public void frequenciesMatchTheTermInOrderUpTo73() {
        DB_Search search = new DB_Search(app);
        // This first query also makes the database that fill needs.
        assertEquals(0, search.getFrequency("1").getCount());
        fill("Nilesat_search_freq", "table_frequency", "freq", 80);

        // 80 rows hold the term row, and only the first 73 come back.
        assertSuggestions(search.getFrequencies(new String[]{"row"}), 73);
        Cursor one = search.getFrequency("1");
        one.moveToFirst();
        // Here "1" finds other, the first row put in.
        assertEquals("other", one.getString(one.getColumnIndex("freq")));
    }

    @Test
    public void radiosMatchTheTermInOrderUpTo100() {
        DBRadio_Search search = new DBRadio_Search(app);
        assertEquals(0, search.getRadio("1").getCount());
        fill("Nilesat_search_radio", "table_radio", "radio", 110);

        assertSuggestions(search.getRadios(new String[]{"row"}), 100);
        Cursor one = search.getRadio("2");
        one.moveToFirst();
        // Here "2" finds row 109, the second row put in, because fill adds from the top down.
        assertEquals("row 109", one.getString(one.getColumnIndex("radio")));
    }

    @Test
    public void allDbSearchCreatesItsTablesFromFreshFragments() {
        // A null name gives an in-memory database, so both tables come from a fresh create and
        // start empty.
        SQLiteDatabase db = new All_DB_Search(app, null, null, 1).getReadableDatabase();
        assertEquals(0, db.query("table_frequency", null, null, null, null, null, null).getCount());
        assertEquals(0, db.query("table_tv", null, null, null, null, null, null).getCount());
    }
}
