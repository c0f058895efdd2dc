/*
 * Holds a logged-in user's id, name, branch code, branch name and login date as strings, each
 * behind a plain getter and setter.
 */
package in.dordetor.live.tmswebx10.model;

import java.io.Serializable;

/**
 * Implements Serializable and every field is a String, so an instance serializes without any other
 * class needing to be Serializable.
 */
public class LoginModel implements Serializable {

    public String UserId;
    public String UserName;
    public String BranchCode;
    public String BrachName;
    public String LoginDate;

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getBranchCode() {
        return BranchCode;
    }

    public void setBranchCode(String branchCode) {
        BranchCode = branchCode;
    }

    public String getBrachName() {
        return BrachName;
    }

    public void setBrachName(String brachName) {
        BrachName = brachName;
    }

    public String getLoginDate() {
        return LoginDate;
    }

    public void setLoginDate(String loginDate) {
        LoginDate = loginDate;
    }
}
