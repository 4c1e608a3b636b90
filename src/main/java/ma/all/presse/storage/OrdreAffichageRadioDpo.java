/*
 * Persists the display order of radio stations as rows of name and rank, and reads the names back
 * sorted by rank. Replacing the order takes two steps: removeAllItem empties the table, then
 * addParam inserts the new list, because addParam only appends.
 */
package ma.all.presse.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import ma.all.presse.models.OrdreAffichageRadio;

public class OrdreAffichageRadioDpo {
    private int id;
    private String nomRadio;
    private int ordreRadio;
    private String timestamp;
    public static final String TABLE_NAME = "saved_ordre_affichage_radio";

    public static final String COLUMN_ID = "id";
    public static final String COLUMN_NOM = "nom_radio";
    public static final String COLUMN_ORDRE = "ordre_radio";

    public static final String COLUMN_TIMESTAMP = "timestamp";

    // Create table SQL query
    public static final String CREATE_TABLE =
            "CREATE TABLE " + TABLE_NAME + "("
                    + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + COLUMN_NOM + " TEXT,"
                    + COLUMN_ORDRE + " INTEGER,"
                    + COLUMN_TIMESTAMP + " DATETIME DEFAULT CURRENT_TIMESTAMP"
                    + ")";

    private DBHelper dbHelper;

    public OrdreAffichageRadioDpo(DBHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    /**
     * Only the names are returned, in ascending rank; stations with equal rank come back in no
     * guaranteed order, and an empty table gives an empty list.
     */
    public List<String> getAllItem() {
        List<String> listRadio = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + TABLE_NAME + " ORDER BY " + COLUMN_ORDRE + " ASC";
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                listRadio.add(cursor.getString(cursor.getColumnIndex(COLUMN_NOM)));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return listRadio;
    }


    public void removeAllItem() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // A null where clause deletes every row in the table.
        db.delete(TABLE_NAME, null, null);
    }

    /**
     * Each entry is a separate insert with no surrounding transaction, so a failure partway leaves
     * the earlier rows written. Calling this without clearing the table first stores duplicate
     * names.
     */
    public void addParam(List<OrdreAffichageRadio> ordreAffichageRadioList) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        for (OrdreAffichageRadio ordreAffichageRadio : ordreAffichageRadioList) {
            ContentValues contentValues = new ContentValues();
            contentValues.put(OrdreAffichageRadioDpo.COLUMN_NOM, ordreAffichageRadio.getNomRadio());
            contentValues.put(OrdreAffichageRadioDpo.COLUMN_ORDRE, ordreAffichageRadio.getOrdre());
            db.insert(OrdreAffichageRadioDpo.TABLE_NAME, null, contentValues);
        }
    }
}
