package ma.all.presse.constants;

/**
 * Clefs des parametres de l'application stockes dans ParamAppDpo.
 */
public enum EnumClefParamApp {
    /**
     * Settings are stored under these strings, so changing one loses values already saved.
     */
    DATE_INSTALL("DATE_INSTALL"),
    HIDE_DIALOG_PRES_RADIO("HIDE_DIALOG_PRES_RADIO");

    private String libelle;

    EnumClefParamApp(String libelle) {
        this.libelle = libelle;
    }

    public String getLibelle() {
        return libelle;
    }
}
