/*
 * Opens a SQLite database named Nilesat_search. The first time the database is created, it builds
 * table_frequency and table_tv and fills them with one row per string, taken from the nameArray
 * fields of a fresh SimNumber and a fresh PhoneNumber. Raising DATABASE_VERSION makes onUpgrade
 * drop both tables and rerun the same creation and seeding.
 */
package comp.hafid.sim2phone;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class All_DB_Search extends SQLiteOpenHelper {
    private static final int DATABASE_VERSION =1 ;// Database Version
    private static final String DATABASE_NAME = "Nilesat_search";    // Database Name
    private static final String TABLE_NAME = "table_frequency";    // Table name

    private static final String FIELD_ID = "_id";     // Table columns
    private static final String FIELD_Freq = "freq";

    private static final String TABLE_NAME2 = "table_tv";    // Table name
    private static final String FIELD_ID2 = "_id";     // Table columns
    private static final String FIELD_TV = "tv";

   private static final String TABLE_NAME3 = "table_radio";    // Table name
    private static final String FIELD_ID3 = "_id";     // Table columns
    private static final String FIELD_Radio ="radio";

    private final Context fContext;

    /**
     * These instances are built along with the helper, and onCreate reads only their nameArray
     * fields to seed the tables.
     */
    private SimNumber simNumber = new SimNumber();
    private PhoneNumber phoneNumber = new PhoneNumber();

    // constructor
    All_DB_Search(Context context, String name,
                  SQLiteDatabase.CursorFactory factory, int version) {
        // The name and version arguments are ignored, and super always gets DATABASE_NAME and
        // DATABASE_VERSION. So onCreate runs only when no database file exists yet, and onUpgrade
        // runs only after the constant is raised.
        super(context, DATABASE_NAME, factory, DATABASE_VERSION);
        fContext = context;
        Log.d("ddd", "DB created : "+ DATABASE_NAME);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.d("ddd", "try create Tables ");
        String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS "+ TABLE_NAME
                + "(" + FIELD_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + FIELD_Freq + " text not null " +");";

        String CREATE_TABLE2 = "CREATE TABLE IF NOT EXISTS "+ TABLE_NAME2
                + "(" + FIELD_ID2 + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + FIELD_TV + " text not null " +");";

        db.execSQL(CREATE_TABLE);
        db.execSQL(CREATE_TABLE2);

        Log.d("ddd", "tables created");
        String[] tv_name=phoneNumber.nameArray;
        String[] frequence=simNumber.nameArray;

        // One ContentValues object serves both loops. It is cleared between them, so the tv rows
        // carry only the tv column.
        ContentValues values = new ContentValues();
        // An empty source array inserts no rows, but the table is still created.
        for (int i = 0; frequence.length > i; i++) {
            values.put(FIELD_Freq, frequence[i]);
            db.insert(TABLE_NAME, null, values);
        }
        values.clear();
        for (int j = 0; tv_name.length > j; j++) {
            values.put(FIELD_TV, tv_name[j]);
            db.insert(TABLE_NAME2, null, values);
            Log.d("ddd", "Data inserted");
        }
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d("test", "Upgrading database from version " + oldVersion + " to "
                + newVersion + ", which will destroy all old data");
        // Tables are dropped first because CREATE TABLE IF NOT EXISTS would keep the old ones, and
        // the seeding loops would then append a second copy of every row.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME2);
        onCreate(db);
    }



}
