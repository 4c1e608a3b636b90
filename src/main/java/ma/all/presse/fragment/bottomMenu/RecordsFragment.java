/*
 * Lists the stored recordings in a ListView, sorted with DBHelper's RecordingComparator, and plays
 * them with one MediaPlayer at a time. A tap starts a recording, or stops it if it is the one
 * playing. A long press offers renaming, which moves the file and then updates the database row,
 * or deletion with an undo. The list is rebuilt from RecordRadioDpo whenever DBHelper reports a
 * new or renamed entry, as when an EnregistrerRadioAsync finishes.
 */
package ma.all.presse.fragment.bottomMenu;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ma.all.presse.R;
import ma.all.presse.listeners.OnDatabaseChangedListener;
import ma.all.presse.storage.DBHelper;
import ma.all.presse.storage.RecordingItem;
import ma.all.presse.utils.TimeFormatUtil;

/**
 * La section Enregistrements : les enregistrements, du plus recent au plus ancien, a ecouter,
 * renommer ou supprimer.
 */
public class RecordsFragment extends Fragment implements OnDatabaseChangedListener {

    /**
     * Also exposed so EnregistrerRadioAsync can count and add recordings.
     */
    private DBHelper conDataBase;
    private ArrayAdapter<RecordingItem> adapter;
    /**
     * Null whenever nothing is playing; arreterLecture releases it and clears enLecture together.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Compared by id with a touched row to decide between stopping and starting.
     */
    private RecordingItem enLecture;

    public static RecordsFragment newInstance(DBHelper conDataBase) {
        RecordsFragment recordsFragment = new RecordsFragment();
        recordsFragment.conDataBase = conDataBase;
        return recordsFragment;
    }

    public DBHelper getConDataBase() {
        return conDataBase;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ListView liste = (ListView) inflater.inflate(R.layout.fragment_records, container, false);
        // Built in onCreateView, so it stays null until the section is first shown.
        adapter = new ArrayAdapter<RecordingItem>(getActivity(), R.layout.row_record) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_record, parent, false);
                }
                RecordingItem item = getItem(position);
                ((TextView) convertView.findViewById(R.id.nom_enregistrement)).setText(item.getName());
                ((TextView) convertView.findViewById(R.id.infos_enregistrement)).setText(
                        TimeFormatUtil.toDisplayString(item.getLength() / 10) + "  " + DateFormat.format("dd/MM/yyyy HH:mm", item.getTime()));
                return convertView;
            }
        };
        liste.setAdapter(adapter);
        liste.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ecouterOuArreter(adapter.getItem(position));
            }
        });
        liste.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                proposerActions(adapter.getItem(position));
                // Returning true consumes the long press, so no tap follows it.
                return true;
            }
        });
        // Registered with DBHelper's static setter, so this fragment receives the change
        // notifications.
        DBHelper.setOnDatabaseChangedListener(this);
        rafraichir();
        return liste;
    }

    @Override
    public void onDestroyView() {
        arreterLecture();
        super.onDestroyView();
    }

    private void rafraichir() {
        List<RecordingItem> items = new ArrayList<>();
        // Values come back untyped and are cast to RecordingItem one by one.
        for (Object item : conDataBase.getRecordRadioDpo().getAllRecordRadio().values()) {
            items.add((RecordingItem) item);
        }
        Collections.sort(items, conDataBase.new RecordingComparator());
        // clear and addAll notify the ListView themselves.
        adapter.clear();
        adapter.addAll(items);
    }

    @Override
    public void onNewDatabaseEntryAdded() {
        // Notifications that arrive before any view exists are ignored; onCreateView refreshes
        // anyway.
        if (adapter != null) rafraichir();
    }

    @Override
    public void onDatabaseEntryRenamed() {
        if (adapter != null) rafraichir();
    }

    private void ecouterOuArreter(RecordingItem item) {
        // Worked out before arreterLecture clears enLecture.
        boolean memeEnregistrement = enLecture != null && enLecture.getId() == item.getId();
        arreterLecture();
        // Touching the recording that is playing only stops it.
        if (memeEnregistrement) return;
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(item.getFilePath());
            // prepare is synchronous, so the file must be readable before start.
            mediaPlayer.prepare();
            mediaPlayer.start();
            enLecture = item;
        } catch (IOException e) {
            // A file that cannot be opened leaves nothing playing.
            arreterLecture();
        }
    }

    private void arreterLecture() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        enLecture = null;
    }

    private void proposerActions(final RecordingItem item) {
        new AlertDialog.Builder(getActivity())
                .setItems(R.array.actions_enregistrement, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Index 0 renames; any other index deletes.
                        if (which == 0) renommer(item);
                        else supprimer(item);
                    }
                })
                .show();
    }

    private void renommer(final RecordingItem item) {
        final EditText nouveauNom = new EditText(getActivity());
        nouveauNom.setText(item.getName());
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.renommer)
                .setView(nouveauNom)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String nom = nouveauNom.getText().toString().trim();
                        File ancien = new File(item.getFilePath());
                        // The name typed gets ".mp3" and stays in the same folder, for example
                        // "Matin" gives medianews/Matin.mp3.
                        File nouveau = new File(ancien.getParent(), nom + ".mp3");
                        // The row changes only when the name is not blank, no file of that name
                        // exists and the file move succeeded; otherwise nothing changes.
                        if (!nom.isEmpty() && !nouveau.exists() && ancien.renameTo(nouveau)) {
                            conDataBase.getRecordRadioDpo().renameItem(item, nom, nouveau.getAbsolutePath());
                        }
                    }
                })
                .setNegativeButton(R.string.annuler, null)
                .show();
    }

    /** Retire l'enregistrement ; le fichier n'est efface que si l'annulation n'est pas demandee. */
    private void supprimer(final RecordingItem item) {
        // Playback stops first if the recording being removed is the one playing.
        if (enLecture != null && enLecture.getId() == item.getId()) arreterLecture();
        conDataBase.getRecordRadioDpo().removeItemWithId(item.getId());
        // Refreshed at once so the row disappears while the Snackbar is shown.
        rafraichir();
        Snackbar.make(getView(), R.string.enregistrement_supprime, Snackbar.LENGTH_LONG)
                .setAction(R.string.annuler, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Undo puts the row back, and the file was never touched.
                        conDataBase.getRecordRadioDpo().restoreRecording(item);
                    }
                })
                .addCallback(new Snackbar.Callback() {
                    @Override
                    public void onDismissed(Snackbar snackbar, int event) {
                        // Any dismissal other than the undo action, such as a timeout or a swipe,
                        // deletes the file for good.
                        if (event != DISMISS_EVENT_ACTION) new File(item.getFilePath()).delete();
                    }
                })
                .show();
    }
}
