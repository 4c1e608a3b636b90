/*
 * Manages the saved recordings table, where each row holds a recording's name, file path, length
 * and the time it was added. Adds, restores and renames call the helper's shared listener after
 * writing, while deletes do not. Reads either load the whole table as a map keyed by row id,
 * ordered by time added, or fetch one row by its position in an unordered query. getCount gives
 * the size for that positional access.
 */
package ma.all.presse.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import java.util.LinkedHashMap;

public class RecordRadioDpo {
    private DBHelper dbHelper;
    private static final String COMMA_SEP = ",";
    private static final String TEXT_TYPE = " TEXT";
    /**
     * _ID is declared INTEGER PRIMARY KEY, which SQLite treats as an alias of the rowid. Inserts
     * without an id therefore get one assigned, and restoreRecording can supply its own.
     */
    public static final String CREATE_TABLE =
            "CREATE TABLE " + DBHelperItemRecorder.TABLE_NAME + " (" +
                    DBHelperItemRecorder._ID + " INTEGER PRIMARY KEY," +
                    DBHelperItemRecorder.COLUMN_NAME_RECORDING_NAME + TEXT_TYPE + COMMA_SEP +
                    DBHelperItemRecorder.COLUMN_NAME_RECORDING_FILE_PATH + TEXT_TYPE + COMMA_SEP +
                    DBHelperItemRecorder.COLUMN_NAME_RECORDING_LENGTH + " INTEGER " + COMMA_SEP +
                    DBHelperItemRecorder.COLUMN_NAME_TIME_ADDED + " INTEGER " +
                    ")";

    private static final String SQL_DELETE_ENTRIES =
            "DROP TABLE IF EXISTS " + DBHelperItemRecorder.TABLE_NAME;

    public RecordRadioDpo(DBHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    /**
     * Builds a map from row id to RecordingItem, iterating in ascending time added, so the oldest
     * recording comes first; an empty table gives an empty map.
     */
    public LinkedHashMap<Integer, Object> getAllRecordRadio() {
        LinkedHashMap<Integer,Object>  listRequest = new LinkedHashMap<Integer,Object>();
        String selectQuery = "SELECT  * FROM " + DBHelperItemRecorder.TABLE_NAME + " ORDER BY " + DBHelperItemRecorder.COLUMN_NAME_TIME_ADDED + " ASC";
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                RecordingItem item = new RecordingItem();
                item.setId(cursor.getInt(cursor.getColumnIndex(DBHelperItemRecorder._ID)));
                item.setName(cursor.getString(cursor.getColumnIndex(DBHelperItemRecorder.COLUMN_NAME_RECORDING_NAME)));
                item.setFilePath(cursor.getString(cursor.getColumnIndex(DBHelperItemRecorder.COLUMN_NAME_RECORDING_FILE_PATH)));
                item.setLength(cursor.getInt(cursor.getColumnIndex(DBHelperItemRecorder.COLUMN_NAME_RECORDING_LENGTH)));
                item.setTime(cursor.getLong(cursor.getColumnIndex(DBHelperItemRecorder.COLUMN_NAME_TIME_ADDED)));
                listRequest.put(item.getId(),item);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return listRequest;
    }

    public long addRecording(String recordingName, String filePath, long length) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put(DBHelperItemRecorder.COLUMN_NAME_RECORDING_NAME, recordingName);
        cv.put(DBHelperItemRecorder.COLUMN_NAME_RECORDING_FILE_PATH, filePath);
        cv.put(DBHelperItemRecorder.COLUMN_NAME_RECORDING_LENGTH, length);
        // The time added is the wall clock in milliseconds at insert; getAllRecordRadio sorts on
        // it and RecordingComparator compares it.
        cv.put(DBHelperItemRecorder.COLUMN_NAME_TIME_ADDED, System.currentTimeMillis());

        long rowId = db.insert(DBHelperItemRecorder.TABLE_NAME, null, cv);
        // The listener is notified only after the insert has returned, so it can read the new row.
        dbHelper.listenerEntryAdded();
        return rowId;
    }

    //gets the recording at the given position
    public RecordingItem getItemAt(int position) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // No ORDER BY is given, so position indexes SQLite's natural row order, not the time order
        // of getAllRecordRadio. A position outside 0 to getCount() - 1 makes moveToPosition fail,
        // and null is returned.
        Cursor c = db.query(
                DBHelperItemRecorder.TABLE_NAME, new String[]{DBHelperItemRecorder._ID, DBHelperItemRecorder.COLUMN_NAME_RECORDING_NAME,
                        DBHelperItemRecorder.COLUMN_NAME_RECORDING_FILE_PATH, DBHelperItemRecorder.COLUMN_NAME_RECORDING_LENGTH,
                        DBHelperItemRecorder.COLUMN_NAME_TIME_ADDED}, null, null, null, null, null);

        if (c.moveToPosition(position)) {
            RecordingItem item = new RecordingItem();
            item.setId(c.getInt(c.getColumnIndex(DBHelperItemRecorder._ID)));
            item.setName(c.getString(c.getColumnIndex(DBHelperItemRecorder.COLUMN_NAME_RECORDING_NAME)));
            item.setFilePath(c.getString(c.getColumnIndex(DBHelperItemRecorder.COLUMN_NAME_RECORDING_FILE_PATH)));
            item.setLength(c.getInt(c.getColumnIndex(DBHelperItemRecorder.COLUMN_NAME_RECORDING_LENGTH)));
            item.setTime(c.getLong(c.getColumnIndex(DBHelperItemRecorder.COLUMN_NAME_TIME_ADDED)));
            c.close();
            return item;
        } else {
            c.close();
            return null;
        }
    }

    public void removeItemWithId(int id) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Deletes by row id; an id that matches no row removes nothing.
        db.delete(DBHelperItemRecorder.TABLE_NAME, DBHelperItemRecorder._ID + "=?", new String[]{String.valueOf(id)});
    }

    /**
     * Changes both the name and the file path, leaves length and time added as they were, then
     * signals a rename.
     */
    public void renameItem(RecordingItem item, String recordingName, String recordingFilePath) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put(DBHelperItemRecorder.COLUMN_NAME_RECORDING_NAME, recordingName);
        cv.put(DBHelperItemRecorder.COLUMN_NAME_RECORDING_FILE_PATH, recordingFilePath);

        db.update(DBHelperItemRecorder.TABLE_NAME, cv, DBHelperItemRecorder._ID + "=" + item.getId(), null);
        dbHelper.listenerEntryRenamed();
    }

    /**
     * Name-only variant: the stored file path stays unchanged, but the rename is still signalled.
     */
    public void renameItem(RecordingItem item, String recordingName) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(DBHelperItemRecorder.COLUMN_NAME_RECORDING_NAME, recordingName);
        db.update(DBHelperItemRecorder.TABLE_NAME, cv, DBHelperItemRecorder._ID + "=" + item.getId(), null);
        dbHelper.listenerEntryRenamed();
    }

    /**
     * Reinserts a previously read item with all its fields, its old id included, so the restored
     * row keeps the same key in the map from getAllRecordRadio. If a row with that id still
     * exists, the primary key conflict makes insert return -1.
     */
    public long restoreRecording(RecordingItem item) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(DBHelperItemRecorder.COLUMN_NAME_RECORDING_NAME, item.getName());
        cv.put(DBHelperItemRecorder.COLUMN_NAME_RECORDING_FILE_PATH, item.getFilePath());
        cv.put(DBHelperItemRecorder.COLUMN_NAME_RECORDING_LENGTH, item.getLength());
        cv.put(DBHelperItemRecorder.COLUMN_NAME_TIME_ADDED, item.getTime());
        cv.put(DBHelperItemRecorder._ID, item.getId());

        long rowId = db.insert(DBHelperItemRecorder.TABLE_NAME, null, cv);
        dbHelper.listenerEntryAdded();
        return rowId;
    }

    //gets number of records in database
    public int getCount() {
        // Counts rows by querying only the id column and reading the cursor's size.
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor c = db.query(DBHelperItemRecorder.TABLE_NAME, new String[]{DBHelperItemRecorder._ID},
                null, null, null, null, null);

        int count = c.getCount();
        c.close();

        return count;
    }

    /**
     * Column names for the recordings table; _ID comes from BaseColumns.
     */
    public abstract static class DBHelperItemRecorder implements BaseColumns {
        public static final String TABLE_NAME = "saved_recordings";
        public static final String COLUMN_NAME_RECORDING_NAME = "recording_name";
        public static final String COLUMN_NAME_RECORDING_FILE_PATH = "file_path";
        public static final String COLUMN_NAME_RECORDING_LENGTH = "length";
        public static final String COLUMN_NAME_TIME_ADDED = "time_added";
    }
}
