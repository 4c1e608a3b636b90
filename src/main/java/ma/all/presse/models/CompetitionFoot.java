/*
 * Groups the matches of one competition under its name as a plain mutable bean that, unlike
 * several models here, is not Serializable.
 */
package ma.all.presse.models;

import java.util.List;

public class CompetitionFoot {

    private String comCompetition;
    /**
     * Null until set; the setter keeps the caller's own list, so later changes to that list show
     * here.
     */
    private List<MatchFoot> lstMatch;

    public String getComCompetition() {
        return comCompetition;
    }

    public void setComCompetition(String comCompetition) {
        this.comCompetition = comCompetition;
    }

    public List<MatchFoot> getLstMatch() {
        return lstMatch;
    }

    public void setLstMatch(List<MatchFoot> lstMatch) {
        this.lstMatch = lstMatch;
    }
}
