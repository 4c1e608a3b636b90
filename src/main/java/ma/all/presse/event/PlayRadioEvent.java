package ma.all.presse.event;

import ma.all.presse.models.RadioModel;

/**
 * Demande de lancer ou d'arreter la station touchee.
 */
public class PlayRadioEvent {

    /**
     * The same event starts or stops a station: MainActivity toggles this one.
     */
    private final RadioModel radioModel;

    public PlayRadioEvent(RadioModel radioModel) {
        this.radioModel = radioModel;
    }

    public RadioModel getRadioModel() {
        return radioModel;
    }
}
