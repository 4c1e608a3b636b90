package ma.all.presse.constants;

/**
 * Types de flux radio, libelles comme DataRadio.typeRadio les renvoie.
 */
public enum EnumTypeRadio {
    /**
     * Matched as this exact lowercase text against the type DataRadio reports.
     */
    M3U8("m3u8");

    private String libelle;

    EnumTypeRadio(String libelle) {
        this.libelle = libelle;
    }

    public String getLibelle() {
        return libelle;
    }
}
