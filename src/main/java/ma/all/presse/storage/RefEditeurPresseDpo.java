/*
 * Keeps a reference list of press editor names and looks an editor up by its exact name. Only the
 * name and the auto-assigned id are written; the timestamp column is filled by its default.
 */
package ma.all.presse.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import ma.all.presse.constants.EnumTypeFragment;
import ma.all.presse.models.EditeurPresse;

public class RefEditeurPresseDpo {
    private int id;
    private String nom;
    private String timestamp;
    public static final String TABLE_NAME = "saved_ref_editeur_presse";

    public static final String COLUMN_ID = "id";
    public static final String COLUMN_NOM = "param_nom";

    public static final String COLUMN_TIMESTAMP = "timestamp";

    // Create table SQL query
    public static final String CREATE_TABLE =
            "CREATE TABLE " + TABLE_NAME + "("
                    + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + COLUMN_NOM + " TEXT,"
                    + COLUMN_TIMESTAMP + " DATETIME DEFAULT CURRENT_TIMESTAMP"
                    + ")";

    private DBHelper dbHelper;

    public RefEditeurPresseDpo(DBHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    /**
     * Returns the first row with exactly this name as an EditeurPresse with only id and name set,
     * or null when none matches; identifier and category stay unset.
     */
    public EditeurPresse getItemByNomEditeur(String  nom) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = db.query(TABLE_NAME,
                new String[]{COLUMN_ID, COLUMN_NOM},
                COLUMN_NOM + "=?", new String[]{String.valueOf(nom)}, null, null, null, null);
        EditeurPresse item = null;
        if (cursor != null) {
            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                item = new EditeurPresse();
                item.setId(cursor.getInt(cursor.getColumnIndex(COLUMN_ID)));
                item.setNom(cursor.getString(cursor.getColumnIndex(COLUMN_NOM)));
            }
        }
        cursor.close();
        return item;
    }

    public void addItem(EditeurPresse item) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
          // The same name is written once for each EnumTypeFragment constant, so one call creates
          // several rows, and getItemByNomEditeur returns just one of them.
          for (EnumTypeFragment typeFragment: EnumTypeFragment.values()) {
                ContentValues values = new ContentValues();
                values.put(RefEditeurPresseDpo.COLUMN_NOM, item.getNom());
                // Insert row
                db.insert(RefEditeurPresseDpo.TABLE_NAME, null, values);
            }
    }
}
