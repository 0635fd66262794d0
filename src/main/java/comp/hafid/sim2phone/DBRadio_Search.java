/*
 * Serves search suggestions for radio names from a SQLite database named Nilesat_search_radio. The
 * inner DbHelper creates table_radio and seeds it from a fresh PhoneNumber's nameArray the first
 * time the file is opened. getRadios runs a substring match and returns columns renamed for
 * SearchManager suggestions, and getRadio loads one row by id. Both queries open the database
 * lazily through getReadableDatabase, so creation and seeding happen on the first query, not in
 * the constructor.
 */
package comp.hafid.sim2phone;

import android.app.SearchManager;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import java.util.HashMap;

public class DBRadio_Search{
    private static final String TABLE_NAME = "table_radio";    // Table name
    private static final String FIELD_ID = "_id";     // Table columns
    private static final String FIELD_Radio = "radio";

    private DbHelper mSatelliteDBOpenHelper;
    private HashMap<String, String> mAliasMap;

    public DBRadio_Search(Context context) {
        mSatelliteDBOpenHelper = new DbHelper(context, DATABASE_NAME, null, DATABASE_VERSION);

        // Projection map from requested column names to SQL aliases. Every column getRadios asks
        // for needs an entry here, because SQLiteQueryBuilder rejects unmapped columns once a map
        // is set. The _ID entry gives cursor adapters the _id column they need.
        mAliasMap = new HashMap<String, String>();
        mAliasMap.put(SearchManager.SUGGEST_COLUMN_TEXT_1, FIELD_Radio + " as " + SearchManager.SUGGEST_COLUMN_TEXT_1);
        mAliasMap.put(SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID, FIELD_ID + " as " + SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID);
        mAliasMap.put("_ID" , FIELD_ID + " as " + FIELD_ID);

    }



    public Cursor getRadios(String[] selectionArgs) {
        Log.d("query requested", "query called with uri:" + selectionArgs);
        String selection = FIELD_Radio + " like ? ";

        // Wraps the first argument in wildcards for a substring match and changes the caller's
        // array in place: "nile" becomes "%nile%".
        if (selectionArgs != null) {
            selectionArgs[0] = "%" + selectionArgs[0] + "%";
        }

        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setProjectionMap(mAliasMap);

        builder.setTables(TABLE_NAME);
        // Rows come back ordered by radio name, at most 100 of them.
        Cursor c = builder.query(mSatelliteDBOpenHelper.getReadableDatabase(),
                new String[]{"_ID",
                        SearchManager.SUGGEST_COLUMN_TEXT_1,

                        SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID},
                selection,
                selectionArgs, null, null, FIELD_Radio + " asc ",
                "100");

        return c;

    }

    public Cursor getRadio(String id) {

        Log.d("query requested", "query called with uri:" + id);
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables(TABLE_NAME);
        // No projection map is set here, so the raw _id and radio columns are returned. The id
        // arrives as text, and SQLite applies the integer column's affinity when comparing, so "5"
        // matches row 5. The limit of 1 keeps at most one row.
        Cursor c = builder.query(mSatelliteDBOpenHelper.getReadableDatabase(),
                new String[]{FIELD_ID, FIELD_Radio},
                FIELD_ID + " = ?",
                new String[]{id},
                null, null, null,
                "1");
        return c;
    }


    //DATABASE
    private static final String DATABASE_NAME = "Nilesat_search_radio";    // Database Name
    private static final int DATABASE_VERSION =1 ;// Database Version




    public class DbHelper extends SQLiteOpenHelper {
        private final Context fContext;

        private PhoneNumber phoneNumber = new PhoneNumber();
        // constructor
        DbHelper(Context context, String name,
                      SQLiteDatabase.CursorFactory factory, int version) {
            // super always receives the class constants, whatever name and version are passed, so
            // onCreate runs only when that file does not exist yet.
            super(context, DATABASE_NAME, factory, DATABASE_VERSION);
            fContext = context;
            Log.d("ddd", "DB created : " + DATABASE_NAME);

        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.d("ddd", "try create Tables ");

            String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME
                    + "(" + FIELD_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + FIELD_Radio + " text not null " + ");";


            db.execSQL(CREATE_TABLE);


            Log.d("ddd", "tables created");
            String[] radio_name = phoneNumber.nameArray;


            ContentValues values = new ContentValues();


            // Each array entry becomes one row. The same ContentValues is reused because put
            // overwrites its single key.
            for (int j = 0; radio_name.length > j; j++) {
                values.put(FIELD_Radio, radio_name[j]);
                db.insert(TABLE_NAME, null, values);
            }
            Log.d("ddd", "Data inserted");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.d("test", "Upgrading database from version " + oldVersion + " to "
                    + newVersion + ", which will destroy all old data");
            // The table is dropped before onCreate because its IF NOT EXISTS clause would keep the
            // old table, and the loop would then add duplicate rows.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);

            onCreate(db);
        }
    }







}
