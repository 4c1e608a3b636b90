/*
 * Lists the news categories, each with a display label; only FAITDIVERS ("FAIT-DIVERS") and
 * ALL_CATEGORIE ("ALL") have labels that differ from their constant names.
 */
package ma.all.presse.constants;

public enum EnumTypeFragment {
    MONDE("MONDE"),
    POLITIQUE("POLITIQUE"),
    SOCIETE("SOCIETE"),
    ECONOMIE("ECONOMIE"),
    FAITDIVERS("FAIT-DIVERS"),
    CULTURE("CULTURE"),
    TECHNOLOGIE("TECHNOLOGIE"),
    SPORT("SPORT"),
    VIDEO("VIDEO"),
    ALL_CATEGORIE("ALL");

    private String libelle;

    EnumTypeFragment(String libelle) {
        this.libelle = libelle;
    }

    public String getLibelle() {
        return libelle;
    }

    /**
     * Enum constants are single shared instances, so a new label is seen everywhere the constant
     * is used for the rest of the process.
     */
    public void setLibelle(String libelle) {
        this.libelle = libelle;
    }
}
