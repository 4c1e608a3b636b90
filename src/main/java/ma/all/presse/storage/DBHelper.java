/*
 * Owns the one SQLite file for saved recordings and app settings. It creates five tables on first
 * open and drops and recreates them whenever the version number changes. Each table's access
 * object is built in the constructor with a reference back to this helper. Through that reference
 * it opens the database and, for recordings, fires change notifications. The listener is held in a
 * static field, so all helper instances share it, and registering a new one replaces the previous
 * one everywhere.
 */
package ma.all.presse.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Comparator;

import ma.all.presse.listeners.OnDatabaseChangedListener;

public class DBHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "saved_recordings.db";  // Database Name
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on the next open, which drops
     * every table.
     */
    private static final int DATABASE_VERSION = 52;

    // Define the listener objects
    private static OnDatabaseChangedListener mOnDatabaseChangedListener;
    private Context mContext;
    private RecordRadioDpo recordRadioDpo;
    private ParamAppDpo paramAppDpo;
    private EditeurPresseSelectedUserDpo editeurPresseSelectedUserDpo;
    private OrdreAffichageRadioDpo ordreAffichageRadioDpo;
    private RefEditeurPresseDpo refEditeurPresseDpo;

    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.mContext = context;
        // Each access object only stores this helper and opens connections through it when a
        // method runs, so building them here does not touch the database.
        this.recordRadioDpo = new RecordRadioDpo(this);
        this.paramAppDpo = new ParamAppDpo(this);
        this.editeurPresseSelectedUserDpo = new EditeurPresseSelectedUserDpo(this);
        this.ordreAffichageRadioDpo = new OrdreAffichageRadioDpo(this);
        this.refEditeurPresseDpo = new RefEditeurPresseDpo(this);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(RecordRadioDpo.CREATE_TABLE);
        db.execSQL(ParamAppDpo.CREATE_TABLE);
        db.execSQL(EditeurPresseSelectedUserDpo.CREATE_TABLE);
        db.execSQL(OrdreAffichageRadioDpo.CREATE_TABLE);
        db.execSQL(RefEditeurPresseDpo.CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change discards all rows in all five tables, with no migration, before
        // onCreate rebuilds the empty schema.
        db.execSQL("DROP TABLE IF EXISTS " + RecordRadioDpo.DBHelperItemRecorder.TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + ParamAppDpo.TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + EditeurPresseSelectedUserDpo.TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + OrdreAffichageRadioDpo.TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + RefEditeurPresseDpo.TABLE_NAME);
        onCreate(db);
    }

    public static void setOnDatabaseChangedListener(OnDatabaseChangedListener listener) {
        mOnDatabaseChangedListener = listener;
    }

    // Notifications to the registered listener

    public void listenerEntryAdded() {
        // The null check lets writes happen before any listener is registered; the notification is
        // then skipped without error.
        if (mOnDatabaseChangedListener != null) {
            mOnDatabaseChangedListener.onNewDatabaseEntryAdded();
        }
    }

    public void listenerEntryRenamed() {
        if (mOnDatabaseChangedListener != null) {
            mOnDatabaseChangedListener.onDatabaseEntryRenamed();
        }
    }

    /**
     * Orders recordings newest first because it compares the second item's time to the first. For
     * times 200 and 100, compare(200-item, 100-item) computes 100 compareTo 200, which is
     * negative, so the later recording sorts ahead.
     */
    public class RecordingComparator implements Comparator<RecordingItem> {
        @Override
        public int compare(RecordingItem recordingItem1, RecordingItem recordingItem2) {
            Long time1 = recordingItem1.getTime();
            Long time2 = recordingItem2.getTime();
            return Long.valueOf(time2).compareTo(time1);
        }
    }

    public Context getContext() {
        return mContext;
    }

    public RecordRadioDpo getRecordRadioDpo() {
        return recordRadioDpo;
    }

    public EditeurPresseSelectedUserDpo getEditeurPresseSelectedUserDpo() {
        return editeurPresseSelectedUserDpo;
    }

    public ParamAppDpo getParamAppDpo() {
        return paramAppDpo;
    }

    public OrdreAffichageRadioDpo getOrdreAffichageRadioDpo() {
        return ordreAffichageRadioDpo;
    }

    public RefEditeurPresseDpo getRefEditeurPresseDpo() {
        return refEditeurPresseDpo;
    }
}
