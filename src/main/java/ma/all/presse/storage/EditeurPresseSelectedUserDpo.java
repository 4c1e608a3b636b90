/*
 * Stores which press editors the user has selected for each category, one row per editor and
 * category pair. addItem and removeItem treat the ALL_CATEGORIE label specially: an insert fans
 * out to every category and a delete spans all of them. getAllItem reads one category back as a
 * map keyed by identifier. Rows carry no uniqueness constraint, so repeated adds create repeated
 * rows.
 */
package ma.all.presse.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.LinkedHashMap;

import ma.all.presse.constants.EnumTypeFragment;
import ma.all.presse.models.EditeurPresse;

public class EditeurPresseSelectedUserDpo {
    private int id;
    private String identifiant;
    private String nom;
    private String categorie;
    private String timestamp;
    public static final String TABLE_NAME = "saved_editeur_presse";

    public static final String COLUMN_ID = "id";
    public static final String COLUMN_IDENTIFIANT = "param_identifiant";
    public static final String COLUMN_NOM = "param_valeur";
    public static final String COLUMN_CATEGORIE = "param_categorie";

    public static final String COLUMN_TIMESTAMP = "timestamp";

    // Create table SQL query
    public static final String CREATE_TABLE =
            "CREATE TABLE " + TABLE_NAME + "("
                    + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + COLUMN_IDENTIFIANT + " TEXT,"
                    + COLUMN_NOM + " TEXT,"
                    + COLUMN_CATEGORIE + " TEXT,"
                    + COLUMN_TIMESTAMP + " DATETIME DEFAULT CURRENT_TIMESTAMP"
                    + ")";

    private DBHelper dbHelper;

    public EditeurPresseSelectedUserDpo(DBHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    /**
     * Returns the editors of one category keyed by identifier, in ascending text order of
     * identifier; an unknown category yields an empty map. If two rows share an identifier, the
     * later row replaces the earlier value while the key keeps its first position.
     */
    public LinkedHashMap<String, EditeurPresse> getAllItem(String categorie) {
        LinkedHashMap<String, EditeurPresse> listRequest = new LinkedHashMap<String, EditeurPresse>();
        String selectQuery = "SELECT  * FROM " + TABLE_NAME + " where "+COLUMN_CATEGORIE+" = ?" + " ORDER BY " + COLUMN_IDENTIFIANT + " ASC";
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(categorie)});
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                EditeurPresse item = new EditeurPresse();
                item.setId(cursor.getInt(cursor.getColumnIndex(COLUMN_ID)));
                item.setIdentifiant(cursor.getString(cursor.getColumnIndex(COLUMN_IDENTIFIANT)));
                item.setNom(cursor.getString(cursor.getColumnIndex(COLUMN_NOM)));
                item.setCategorie(cursor.getString(cursor.getColumnIndex(COLUMN_CATEGORIE)));
                listRequest.put(item.getIdentifiant(), item);

            } while (cursor.moveToNext());
        }
        cursor.close();
        return listRequest;
    }

    /**
     * Returns the first row with this identifier, or null when none exists. An editor added under
     * ALL_CATEGORIE has one row per category, so the category on the returned item is whichever
     * matching row SQLite yields first.
     */
    public EditeurPresse getItemByIdentifiant(String  identifiant) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = db.query(TABLE_NAME,
                new String[]{COLUMN_ID, COLUMN_IDENTIFIANT, COLUMN_NOM, COLUMN_CATEGORIE},
                COLUMN_IDENTIFIANT + "=?", new String[]{String.valueOf(identifiant)}, null, null, null, null);
        EditeurPresse item = null;
        if (cursor != null) {
            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                item = new EditeurPresse();
                item.setId(cursor.getInt(cursor.getColumnIndex(COLUMN_ID)));
                item.setIdentifiant(cursor.getString(cursor.getColumnIndex(COLUMN_IDENTIFIANT)));
                item.setNom(cursor.getString(cursor.getColumnIndex(COLUMN_NOM)));
                item.setCategorie(cursor.getString(cursor.getColumnIndex(COLUMN_CATEGORIE)));
            }
        }
        cursor.close();
        return item;
    }

    public void addItem(EditeurPresse item) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // ALL_CATEGORIE is expanded into one row per EnumTypeFragment constant, ALL_CATEGORIE
        // itself included, so the editor appears in every category's list. The category is
        // compared with equals on the item's value, so it must not be null.
        if(item.getCategorie().equals(EnumTypeFragment.ALL_CATEGORIE.getLibelle())){
            for (EnumTypeFragment typeFragment: EnumTypeFragment.values()) {
                ContentValues values = new ContentValues();
                values.put(EditeurPresseSelectedUserDpo.COLUMN_IDENTIFIANT, item.getIdentifiant());
                values.put(EditeurPresseSelectedUserDpo.COLUMN_NOM, item.getNom());
                values.put(EditeurPresseSelectedUserDpo.COLUMN_CATEGORIE, typeFragment.getLibelle());
                // Insert row
                db.insert(EditeurPresseSelectedUserDpo.TABLE_NAME, null, values);
            }
        }else{
            // A specific category stores a single row; the timestamp column is filled by its
            // CURRENT_TIMESTAMP default.
            ContentValues values = new ContentValues();
            values.put(EditeurPresseSelectedUserDpo.COLUMN_IDENTIFIANT, item.getIdentifiant());
            values.put(EditeurPresseSelectedUserDpo.COLUMN_NOM, item.getNom());
            values.put(EditeurPresseSelectedUserDpo.COLUMN_CATEGORIE, item.getCategorie());
            // Insert row
            db.insert(EditeurPresseSelectedUserDpo.TABLE_NAME, null, values);
        }
    }

    public void removeItem(String identifiant, String categorie) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // With ALL_CATEGORIE, every row for the identifier is deleted whatever its category.
        // Otherwise only the row for that exact category goes, leaving the editor's other
        // categories and any ALL_CATEGORIE row in place.
        if(categorie.equals(EnumTypeFragment.ALL_CATEGORIE.getLibelle())){
            db.delete(EditeurPresseSelectedUserDpo.TABLE_NAME, EditeurPresseSelectedUserDpo.COLUMN_IDENTIFIANT + "=?",
                    new String[]{String.valueOf(identifiant)});
        }else{
            db.delete(EditeurPresseSelectedUserDpo.TABLE_NAME, EditeurPresseSelectedUserDpo.COLUMN_IDENTIFIANT + "=? and  "+EditeurPresseSelectedUserDpo.COLUMN_CATEGORIE + "=?",
                    new String[]{String.valueOf(identifiant),String.valueOf(categorie)});
        }

    }
}
