/*
 * Copies a station's stream byte by byte into an mp3 file on a background thread. Copying stops
 * when arreterEnregistrement clears the flag, when the task is cancelled or when the stream ends.
 * Then onPostExecute or, after cancellation, onCancelled runs on the UI thread and stores the
 * name, path and elapsed milliseconds through RecordRadioDpo. The name, file and start time are
 * set in doInBackground and read later in those callbacks.
 */
package ma.all.presse.asyncTache;

import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import ma.all.presse.fragment.bottomMenu.RecordsFragment;

/**
 * Enregistre le flux d'une station dans medianews/ jusqu'a l'arret ou l'annulation, puis ajoute
 * l'enregistrement, qui parvient a la section Enregistrements par l'ecouteur de DBHelper.
 * Parametres : nom de la station, URL du flux, nom de fichier par defaut.
 */
public class EnregistrerRadioAsync extends AsyncTask<String, Void, Boolean> {

    private final RecordsFragment recordsFragment;
    /**
     * volatile so a stop requested from the UI thread is seen by the copy loop.
     */
    private volatile boolean enCours;
    private String nomEnregistrement;
    private File fichier;
    private long debut;

    public EnregistrerRadioAsync(RecordsFragment recordsFragment, Boolean enCours) {
        this.recordsFragment = recordsFragment;
        this.enCours = enCours;
    }

    public void arreterEnregistrement() {
        enCours = false;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        debut = System.currentTimeMillis();
        // Example: station "Radio X" and default name "Enreg" with 3 recordings already stored
        // give "Enreg Radio X 4".
        nomEnregistrement = params[2] + " " + params[0] + " " + (recordsFragment.getConDataBase().getRecordRadioDpo().getCount() + 1);
        File dossier = new File(Environment.getExternalStorageDirectory() + "/medianews");
        dossier.mkdirs();
        // Spaces become underscores, and the start time in milliseconds makes each file name
        // unique, for example Enreg_Radio_X_4_<millis>.mp3.
        fichier = new File(dossier, nomEnregistrement.replace(' ', '_') + "_" + debut + ".mp3");
        try (InputStream flux = new URL(params[1]).openStream(); OutputStream sortie = new FileOutputStream(fichier)) {
            byte[] tampon = new byte[4096];
            int lus;
            // The flags are checked before each read, so a stop takes effect once the current
            // blocking read returns.
            while (enCours && !isCancelled() && (lus = flux.read(tampon)) != -1) {
                sortie.write(tampon, 0, lus);
            }
            return true;
        } catch (IOException e) {
            // The result is ignored by both callbacks, so a file written before the error is still
            // added.
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean resultat) {
        ajouter();
    }

    @Override
    protected void onCancelled(Boolean resultat) {
        ajouter();
    }

    private void ajouter() {
        // fichier stays null if the task was cancelled before doInBackground assigned it.
        if (fichier != null && fichier.exists()) {
            recordsFragment.getConDataBase().getRecordRadioDpo().addRecording(nomEnregistrement, fichier.getAbsolutePath(),
                    System.currentTimeMillis() - debut);
        }
    }
}
