/*
 * Serves search suggestions for frequency strings from a SQLite database named
 * Nilesat_search_freq. On first open, the inner DbHelper creates table_frequency and table_tv and
 * seeds them from the nameArray fields of fresh SimNumber and PhoneNumber instances.
 * getFrequencies does a substring match on the freq column and returns columns renamed for
 * SearchManager suggestions. getFrequency loads one row by id.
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

public class DB_Search{




    private static final String TABLE_NAME = "table_frequency";    // Table name
    private static final String FIELD_ID = "_id";     // Table columns
    private static final String FIELD_Freq = "freq";

    private static final String TABLE_NAME2 = "table_tv";    // Table name
    private static final String FIELD_ID2 = "_id";     // Table columns
    private static final String FIELD_TV = "tv";

    private static final String TABLE_NAME3 = "table_radio";    // Table name
    private static final String FIELD_ID3 = "_id";     // Table columns
    private static final String FIELD_Radio = "radio";

    private DbHelper mSatelliteDBOpenHelper;
    private HashMap<String, String> mAliasMap;

    public DB_Search(Context context) {
        mSatelliteDBOpenHelper = new DbHelper(context, DATABASE_NAME, null, DATABASE_VERSION);

        // Maps requested column names to aliased select expressions, keyed by the suggestion
        // column names. Each column getFrequencies requests needs an entry here, or
        // SQLiteQueryBuilder throws for the unknown column.
        mAliasMap = new HashMap<String, String>();
        mAliasMap.put(SearchManager.SUGGEST_COLUMN_TEXT_1, FIELD_Freq + " as " +  SearchManager.SUGGEST_COLUMN_TEXT_1);
        mAliasMap.put(SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID, FIELD_ID + " as " + SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID);
        mAliasMap.put("_ID" , FIELD_ID + " as " + FIELD_ID);

    }



    public Cursor getFrequencies(String[] selectionArgs) {
        Log.d("query requested", "query called with uri:" + selectionArgs);
        String selection = FIELD_Freq + " like ? ";

        // Turns the first argument into a substring pattern in place, so the caller's array is
        // changed: "11" becomes "%11%".
        if (selectionArgs != null) {
            selectionArgs[0] = "%" + selectionArgs[0] + "%";
        }

        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setProjectionMap(mAliasMap);

        builder.setTables(TABLE_NAME);
        // The freq column is text, so sorting compares strings and "10" comes before "9". The
        // limit string caps the result at 73 rows.
        Cursor c = builder.query(mSatelliteDBOpenHelper.getReadableDatabase(),
                new String[]{"_ID",
                        SearchManager.SUGGEST_COLUMN_TEXT_1,

                        SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID},
                selection,
                selectionArgs, null, null, FIELD_Freq + " asc ",
                "73");

        return c;

    }

    public Cursor getFrequency(String id) {

        Log.d("query requested", "query called with uri:" + id);
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables(TABLE_NAME);
        // Uses raw column names because no projection map is set. The id is bound as a string, and
        // the integer affinity on _id makes "3" match row 3. The limit "1" returns at most one
        // row.
        Cursor c = builder.query(mSatelliteDBOpenHelper.getReadableDatabase(),
                new String[]{FIELD_ID, FIELD_Freq},
                FIELD_ID + " = ?",
                new String[]{id},
                null, null, null,
                "1");
        return c;
    }





    //DATABASE
    private static final String DATABASE_NAME = "Nilesat_search_freq";    // Database Name
    private static final int DATABASE_VERSION =1 ;// Database Version




    public class  DbHelper extends SQLiteOpenHelper {
        private final Context fContext;

        private SimNumber simNumber = new SimNumber();
        private PhoneNumber phoneNumber = new PhoneNumber();

        // constructor
        DbHelper(Context context, String name,
                      SQLiteDatabase.CursorFactory factory, int version) {
            // super always receives DATABASE_NAME and DATABASE_VERSION, whatever name and version
            // are passed. So onCreate runs only when that file does not exist, and onUpgrade runs
            // only after the constant is raised.
            super(context, DATABASE_NAME, factory, DATABASE_VERSION);
            fContext = context;
            Log.d("ddd", "DB created : " + DATABASE_NAME);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.d("ddd", "try create Tables ");
            String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME
                    + "(" + FIELD_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + FIELD_Freq + " text not null " + ");";

            String CREATE_TABLE2 = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME2
                    + "(" + FIELD_ID2 + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + FIELD_TV + " text not null " + ");";


            db.execSQL(CREATE_TABLE);
            db.execSQL(CREATE_TABLE2);

            Log.d("ddd", "tables created");
            String[] tv_name = phoneNumber.nameArray;
            String[] frequence = simNumber.nameArray;

            // One ContentValues serves both loops. It is cleared between them, so the tv rows carry
            // only the tv column.
            ContentValues values = new ContentValues();
            // An empty source array leaves its table created but empty.
            for (int i = 0; frequence.length > i; i++) {
                values.put(FIELD_Freq, frequence[i]);
                db.insert(TABLE_NAME, null, values);
            }
            values.clear();
            for (int j = 0; tv_name.length > j; j++) {
                values.put(FIELD_TV, tv_name[j]);
                db.insert(TABLE_NAME2, null, values);
            }
            Log.d("ddd", "Data inserted");
        }


        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.d("test", "Upgrading database from version " + oldVersion + " to "
                    + newVersion + ", which will destroy all old data");
            // Both tables are dropped before onCreate because its IF NOT EXISTS clauses would keep
            // the old tables, and the seeding loops would add duplicate rows.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME2);
            onCreate(db);
        }
    }



    }
