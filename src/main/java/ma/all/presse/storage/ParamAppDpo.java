/*
 * Key and value store for application settings, one row per insert. Lookups go by key through
 * getItemByClef, while updateParam targets the row id. An update therefore needs an object
 * obtained from a lookup, or one given the id that addParam returned.
 */
package ma.all.presse.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import ma.all.presse.models.ParamApp;

public class ParamAppDpo {
    private int id;
    private String clef;
    private String valeur;
    private String timestamp;
    public static final String TABLE_NAME = "saved_param_app";

    public static final String COLUMN_ID = "id";
    public static final String COLUMN_CLEF = "param_clef";
    public static final String COLUMN_VALEUR = "param_valeur";

    public static final String COLUMN_TIMESTAMP = "timestamp";

    // Create table SQL query
    public static final String CREATE_TABLE =
            "CREATE TABLE " + TABLE_NAME + "("
                    + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + COLUMN_CLEF + " TEXT,"
                    + COLUMN_VALEUR + " TEXT,"
                    + COLUMN_TIMESTAMP + " DATETIME DEFAULT CURRENT_TIMESTAMP"
                    + ")";

    private DBHelper dbHelper;

    public ParamAppDpo(DBHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    /**
     * Returns the first row whose key matches, or null if none does. Nothing stops several rows
     * from sharing a key, and in that case only one of them is seen.
     */
    public ParamApp getItemByClef(String clef) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = db.query(TABLE_NAME,
                new String[]{COLUMN_ID, COLUMN_CLEF, COLUMN_VALEUR},
                COLUMN_CLEF + "=?", new String[]{String.valueOf(clef)}, null, null, null, null);
        ParamApp paramApp = null;
        if (cursor != null) {
            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                paramApp = new ParamApp();
                paramApp.setId(cursor.getInt(cursor.getColumnIndex(COLUMN_ID)));
                paramApp.setClef(cursor.getString(cursor.getColumnIndex(COLUMN_CLEF)));
                paramApp.setValeur(cursor.getString(cursor.getColumnIndex(COLUMN_VALEUR)));
            }
        }
        cursor.close();
        return paramApp;
    }

    /**
     * Returns the new row id, or -1 if SQLite rejects the insert. No check for an existing key is
     * made, so callers that want a single row per key look it up first.
     */
    public long addParam(ParamApp paramApp) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Creating content values
        ContentValues values = new ContentValues();
        values.put(ParamAppDpo.COLUMN_CLEF, paramApp.getClef());
        values.put(ParamAppDpo.COLUMN_VALEUR, paramApp.getValeur());
        // insert row
        return db.insert(ParamAppDpo.TABLE_NAME, null, values);
    }

    public void updateParam(ParamApp paramApp) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(ParamAppDpo.COLUMN_VALEUR, paramApp.getValeur());
        // Only the value changes, matched on the id; an id that matches no row updates nothing and
        // raises no error.
        db.update(ParamAppDpo.TABLE_NAME, contentValues, "id=" + paramApp.getId(), null);
    }


}
