/*
 * Creates and versions the local SQLite database AppDatabase, which holds one table, Quran, of
 * auto-numbered rows that each store a DuaId integer.
 */
package zalvodex.shahla.askroohaniwazaif1.Adapters;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SQLiteDBHelper extends SQLiteOpenHelper{
    static final String DB_NAME="AppDatabase";
    static final int DB_VERSION=1;
    public static final String TABLE_NAME="Quran";
    public static final String _ID="_id";
    public static final String DuaHistory="DuaId";
    private static final String CREATE_TABLE =
            "create table "+ TABLE_NAME + "("+ _ID +
                    " INTEGER PRIMARY KEY AUTOINCREMENT, "+
                    DuaHistory+" INTEGER);";



    public SQLiteDBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE);
    }

    /**
     * Runs when DB_VERSION is raised above the stored version; it drops the table and recreates it
     * empty, so existing rows are lost.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL(" DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }
}
