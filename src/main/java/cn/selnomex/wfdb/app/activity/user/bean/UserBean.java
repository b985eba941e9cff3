/*
 * Read-only fields for the user header, filled by reflection because there are no setters. money
 * and score are strings, not numbers.
 */
package cn.selnomex.wfdb.app.activity.user.bean;

/**
 * The signed-in user's header data.
 */
public class UserBean {
    private String username;
    private String money;
    private String score;
    private String img;

    public String getUsername() {
        return username;
    }

    public String getMoney() {
        return money;
    }

    public String getScore() {
        return score;
    }

    public String getImg() {
        return img;
    }
}
