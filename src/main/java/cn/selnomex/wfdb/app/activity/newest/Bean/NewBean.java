/*
 * Read-only holder for one goods entry from the server. Its fields are private, with no setters or
 * constructor, so only reflection fills them, as a JSON parser does. Every field is a String and
 * stays null when it is not set.
 */
package cn.selnomex.wfdb.app.activity.newest.Bean;

/**
 * One goods entry as the server sends it: a result row of the latest tab or a guess item.
 * username is the winner's name.
 */
public class NewBean {
    private String id;
    private String uid;
    private String username;
    private String title;
    /**
     * NewListAdapter passes thumb to ImageLoader as the image address.
     */
    private String thumb;
    private String yunjiage;
    private String xiangou;
    private String canyurenshu;
    private String zongrenshu;

    public String getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public String getTitle() {
        return title;
    }

    public String getThumb() {
        return thumb;
    }

    public String getYunjiage() {
        return yunjiage;
    }

    public String getXiangou() {
        return xiangou;
    }

    public String getCanyurenshu() {
        return canyurenshu;
    }

    public String getZongrenshu() {
        return zongrenshu;
    }
}
