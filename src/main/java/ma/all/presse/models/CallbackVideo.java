/*
 * Holds one page of video results: a status, item counts, a page total and the post list. The -1,
 * empty and null defaults mark values that were never filled in.
 */
package ma.all.presse.models;

import java.io.Serializable;
import java.util.List;

public class CallbackVideo implements Serializable {

    /**
     * There are no setters, so values are written straight into these public fields.
     */
    public String status = "";
    public long count = -1;
    public long count_total = -1;
    public long pages = -1;
    public List<VideoPresse> posts = null;

    public String getStatus() {
        return status;
    }

    public long getCount() {
        return count;
    }

    public long getCount_total() {
        return count_total;
    }

    public long getPages() {
        return pages;
    }

    public List<VideoPresse> getPosts() {
        return posts;
    }
}
