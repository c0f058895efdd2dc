/*
 * Holds the settings of one sign-on session: app identity and rules, location and branch codes,
 * tenant details, user id and name, a password and two text flags. Every field is public and has a
 * plain accessor pair, with no validation. The class is Serializable, so a whole instance can be
 * written out and read back in one step.
 */
package in.dordetor.live.tmswebx10.model;

import java.io.Serializable;

public class SingleSignOnModel implements Serializable {

    public String AppName;
    public String AppPackage;
    public String AppRules;
    /**
     * RememberType and IsUserLoggedIn are Strings that start as "false". A check on them is
     * therefore a text comparison, and a fresh instance holds "false" in both, not null.
     */
    public String RememberType = "false";
    public String IsUserLoggedIn = "false";
    public String LocationCode;
    public String BranchCode;
    public String Password;
    /**
     * TenantId is a primitive int, so an unset instance reports 0. The other tenant fields are
     * Strings and start as null.
     */
    public int TenantId;
    public String TenantName;
    public String TenantAlias;
    public String TenantDomainUrl;

    /**
     * These accessors sit between field declarations. UserId and UserName are declared after them
     * but are ordinary fields of the same class.
     */
    public String getTenantDomainUrl() {
        return TenantDomainUrl;
    }

    public void setTenantDomainUrl(String tenantDomainUrl) {
        TenantDomainUrl = tenantDomainUrl;
    }

    public String UserId;
    public String UserName;

    public String getRememberType() {
        return RememberType;
    }

    public void setRememberType(String rememberType) {
        RememberType = rememberType;
    }

    public String getAppName() {
        return AppName;
    }

    public void setAppName(String appName) {
        AppName = appName;
    }

    public String getAppPackage() {
        return AppPackage;
    }

    public void setAppPackage(String appPackage) {
        AppPackage = appPackage;
    }

    public String getIsUserLoggedIn() {
        return IsUserLoggedIn;
    }

    public void setIsUserLoggedIn(String isUserLoggedIn) {
        IsUserLoggedIn = isUserLoggedIn;
    }

    public String getAppRules() {
        return AppRules;
    }

    public void setAppRules(String appRules) {
        AppRules = appRules;
    }

    public String getLocationCode() {
        return LocationCode;
    }

    public void setLocationCode(String locationCode) {
        LocationCode = locationCode;
    }

    public String getBranchCode() {
        return BranchCode;
    }

    public void setBranchCode(String branchCode) {
        BranchCode = branchCode;
    }

    public int getTenantId() {
        return TenantId;
    }

    public void setTenantId(int tenantId) {
        TenantId = tenantId;
    }

    public String getTenantName() {
        return TenantName;
    }

    public void setTenantName(String tenantName) {
        TenantName = tenantName;
    }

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

    public String getTenantAlias() {
        return TenantAlias;
    }

    public void setTenantAlias(String tenantAlias) {
        TenantAlias = tenantAlias;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

}
