/*
 * A saved recording as plain mutable data: row id, display name, file path, length and the time it
 * was added. All of it is set through setters after the default construction.
 */
package ma.all.presse.storage;

/**
 * Un enregistrement de radio sauvegarde ; length en millisecondes, time la date d'ajout.
 */
public class RecordingItem {

    private int id;
    private String name;
    private String filePath;
    private int length;
    private long time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
