package ma.all.presse.player;

import android.media.AudioManager;
import android.media.MediaPlayer;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

import ma.all.presse.event.ArreterEcouteRadioEvent;
import ma.all.presse.models.RadioModel;

/**
 * Joue le flux de la station en cours avec un MediaPlayer ; un flux illisible demande l'arret de
 * l'ecoute.
 */
public class RadioManager {

    private MediaPlayer mediaPlayer;

    /** Joue la station si son modele dit qu'elle joue, sinon arrete ; null arrete. */
    public void playOrPause(RadioModel radioModel) {
        // Any previous stream is always released first. That is also how a pause or a null model
        // stops playback.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (radioModel == null || !radioModel.getPlayingRadio()) return;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // prepareAsync returns at once, and playback starts only here, once the stream is ready.
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                EventBus.getDefault().post(new ArreterEcouteRadioEvent());
                // Returning true marks the error handled, so MediaPlayer does not also call an
                // OnCompletionListener.
                return true;
            }
        });
        try {
            mediaPlayer.setDataSource(radioModel.getUrlRadio());
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            // A data source that cannot be set asks for listening to stop, like a playback error.
            EventBus.getDefault().post(new ArreterEcouteRadioEvent());
        }
    }
}
