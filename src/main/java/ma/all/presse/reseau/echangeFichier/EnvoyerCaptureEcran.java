/*
 * A TimerTask that keeps a file-stream sender plus requester and sender identifiers, all fixed at
 * construction; a Timer calls run on its schedule.
 */
package ma.all.presse.reseau.echangeFichier;

import java.util.TimerTask;

public class EnvoyerCaptureEcran extends TimerTask {
	private final EmetteurFluxFichierConneteur emisFluxFichier;
	private final String demandeurCapture;
	private final String emetteurCapture;

	public EnvoyerCaptureEcran(EmetteurFluxFichierConneteur emisFluxFichier, String demandeurCapture,
			String emetteurCapture) {
		this.emisFluxFichier = emisFluxFichier;
		this.demandeurCapture = demandeurCapture;
		this.emetteurCapture = emetteurCapture;
	}

	@Override
	public void run() {
	}

}
