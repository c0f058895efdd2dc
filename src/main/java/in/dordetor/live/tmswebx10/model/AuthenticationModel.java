/*
 * Bundles the identity, device, tenant, date-range, feedback, credential and token values of one
 * authentication exchange, plus a success flag and message for the result. The class is
 * Serializable, and every field is public and also reachable through a getter and setter over the
 * same field. All values except IsSuccess are strings, with no validation or formatting done here.
 */
package in.dordetor.live.tmswebx10.model;

import java.io.Serializable;

public class AuthenticationModel implements Serializable {
    public String UserId, DeviceId, DateTo, DateFrom, EmailId, Feedback, AppId, AppVersion, UserName, TenantName, TenantAlias, TenantId;
    public String Password, FcmTokenId, Message;
    /**
     * Defaults to false, so an instance reads as unsuccessful until setSuccess(true) runs; its
     * accessors are named isSuccess and setSuccess, without the Is prefix.
     */
    public boolean IsSuccess;

    /**
     * Leaves every string null; callers fill fields afterwards through the setters or by direct
     * field access.
     */
    public AuthenticationModel() {
    }

    public String getAppId() {
        return AppId;
    }

    public void setAppId(String appId) {
        AppId = appId;
    }

    public String getAppVersion() {
        return AppVersion;
    }

    public void setAppVersion(String appVersion) {
        AppVersion = appVersion;
    }

    /**
     * DateFrom and DateTo are plain strings, so any date format and any check that the range is
     * ordered is up to whoever fills them.
     */
    public String getDateFrom() {
        return DateFrom;
    }

    public void setDateFrom(String dateFrom) {
        DateFrom = dateFrom;
    }

    public String getDateTo() {
        return DateTo;
    }

    public void setDateTo(String dateTo) {
        DateTo = dateTo;
    }

    public String getDeviceId() {
        return DeviceId;
    }

    public void setDeviceId(String deviceId) {
        DeviceId = deviceId;
    }

    public String getEmailId() {
        return EmailId;
    }

    public void setEmailId(String emailId) {
        EmailId = emailId;
    }

    public String getFcmTokenId() {
        return FcmTokenId;
    }

    public void setFcmTokenId(String fcmTokenId) {
        FcmTokenId = fcmTokenId;
    }

    public String getFeedback() {
        return Feedback;
    }

    public void setFeedback(String feedback) {
        Feedback = feedback;
    }

    public boolean isSuccess() {
        return IsSuccess;
    }

    public void setSuccess(boolean success) {
        IsSuccess = success;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public String getTenantAlias() {
        return TenantAlias;
    }

    public void setTenantAlias(String tenantAlias) {
        TenantAlias = tenantAlias;
    }

    public String getTenantId() {
        return TenantId;
    }

    public void setTenantId(String tenantId) {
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
}
