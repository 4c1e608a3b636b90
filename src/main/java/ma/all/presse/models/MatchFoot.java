/*
 * Describes one football match as a mutable bean: the two sides with their logos and scores, two
 * kick-off times, the commentator, the broadcast channel, a state and the competition it belongs
 * to. Every value except the competition is a plain String, so nothing is parsed or checked here.
 */
package ma.all.presse.models;

public class MatchFoot {

    /**
     * Fields ending in 1 and 2 pair up, so a name, a logo and a result with the same suffix
     * describe the same side.
     */
    private String nomEquipe1;
    private String nomEquipe2;
    private String logoEquipe1;
    private String logoEquipe2;
    /**
     * Results are Strings, so a missing score can be null or any text, and they sort as text (for
     * example "10" before "9") unless parsed first.
     */
    private String resultatEquipe1;

    private String resultatEquipe2;
    /**
     * heureMatch and heureMarocMatch are stored separately and nothing here converts one into the
     * other, so each must be set on its own.
     */
    private String heureMatch;
    private String commentateurMatch;
    private String chaineDifusionMatch;
    /**
     * Points to a RefCompetitionFoot, while CompetitionFoot holds a list of matches; nothing here
     * keeps these two links consistent.
     */
    private RefCompetitionFoot competition;
    /**
     * Free text; this class defines no allowed values.
     */
    private String etatMatch ;

    private String heureMarocMatch ;

    public String getChaineDifusionMatch() {
        return chaineDifusionMatch;
    }

    public void setChaineDifusionMatch(String chaineDifusionMatch) {
        this.chaineDifusionMatch = chaineDifusionMatch;
    }

    public String getCommentateurMatch() {
        return commentateurMatch;
    }

    public void setCommentateurMatch(String commentateurMatch) {
        this.commentateurMatch = commentateurMatch;
    }

    public String getHeureMatch() {
        return heureMatch;
    }

    public void setHeureMatch(String heureMatch) {
        this.heureMatch = heureMatch;
    }

    public String getLogoEquipe1() {
        return logoEquipe1;
    }

    public void setLogoEquipe1(String logoEquipe1) {
        this.logoEquipe1 = logoEquipe1;
    }

    public String getLogoEquipe2() {
        return logoEquipe2;
    }

    public void setLogoEquipe2(String logoEquipe2) {
        this.logoEquipe2 = logoEquipe2;
    }

    public String getNomEquipe1() {
        return nomEquipe1;
    }

    public void setNomEquipe1(String nomEquipe1) {
        this.nomEquipe1 = nomEquipe1;
    }

    public String getNomEquipe2() {
        return nomEquipe2;
    }

    public void setNomEquipe2(String nomEquipe2) {
        this.nomEquipe2 = nomEquipe2;
    }

    public String getResultatEquipe1() {
        return resultatEquipe1;
    }

    public void setResultatEquipe1(String resultatEquipe1) {
        this.resultatEquipe1 = resultatEquipe1;
    }

    public String getResultatEquipe2() {
        return resultatEquipe2;
    }

    public void setResultatEquipe2(String resultatEquipe2) {
        this.resultatEquipe2 = resultatEquipe2;
    }

    public RefCompetitionFoot getCompetition() {
        return competition;
    }

    public void setCompetition(RefCompetitionFoot competition) {
        this.competition = competition;
    }

    public String getEtatMatch() {
        return etatMatch;
    }

    public void setEtatMatch(String etatMatch) {
        this.etatMatch = etatMatch;
    }

    public String getHeureMarocMatch() {
        return heureMarocMatch;
    }

    public void setHeureMarocMatch(String heureMarocMatch) {
        this.heureMarocMatch = heureMarocMatch;
    }
}
