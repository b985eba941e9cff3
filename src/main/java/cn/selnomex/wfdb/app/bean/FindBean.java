/*
 * Read-only discover entry with a type, the title that FindAdapter shows, and a url. It has no
 * setters, so reflection fills it.
 */
package cn.selnomex.wfdb.app.bean;

/**
 * One entry of the discover tab.
 */
public class FindBean {
    private String type;
    private String title;
    private String url;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
