/*
 * Bundles publisher lists split into all, press, video and sport groups, plus an app version
 * number.
 */
package ma.all.presse.models;

import java.io.Serializable;
import java.util.List;

public class DvoEditeurMedia implements Serializable {

    /**
     * No constructor or setter fills these fields, so in the shown code they stay null, and
     * versionApp stays 0, unless written by reflection.
     */
    private List<RefEditeurPresse> lstEditeurAll = null;
    private List<RefEditeurPresse> lstEditeurPresse = null;
    private List<RefEditeurPresse> lstEditeurVideo = null;
    private List<RefEditeurPresse> lstEditeurSport = null;
    private int versionApp ;

    public List<RefEditeurPresse> getLstEditeurAll() {
        return lstEditeurAll;
    }

    public List<RefEditeurPresse> getLstEditeurPresse() {
        return lstEditeurPresse;
    }

    public List<RefEditeurPresse> getLstEditeurVideo() {
        return lstEditeurVideo;
    }

    public List<RefEditeurPresse> getLstEditeurSport() {
        return lstEditeurSport;
    }

    public int getVersionApp() {
        return versionApp;
    }
}
