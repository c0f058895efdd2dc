/*
 * Gathers the values a login request carries: application name, user id, password, device details,
 * tenant id, a token id and an app version, all as strings. Each accessor only reads or writes its
 * public field.
 */
package in.dordetor.live.tmswebx10.model;

public class LoginInputModel {

    public String AplicationName;
    public String UserId;
    public String Password;
    public String DeviceId;
    /**
     * IsEncrypted and IsDeviceSpecific are strings, not booleans, so their meaning rests on the
     * text the caller supplies.
     */
    public String IsEncrypted;
    /**
     * TenantId is a String here, while MasterDataInputModel and MastersListInputModel hold
     * TenantId as an int, so values must be converted between them.
     */
    public String TenantId;
    public String IsDeviceSpecific;
    public String IMEINo;
    public String FCMTokenId;
    /**
     * The setter's parameter has the same name as this field, so it must assign through this; the
     * same holds for FCMTokenId and IMEINo.
     */
    public String bbAppVersion;

    public String getBbAppVersion() {
        return bbAppVersion;
    }

    public void setBbAppVersion(String bbAppVersion) {
        this.bbAppVersion = bbAppVersion;
    }

    public String getFCMTokenId() {
        return FCMTokenId;
    }

    public void setFCMTokenId(String FCMTokenId) {
        this.FCMTokenId = FCMTokenId;
    }

    public String getIMEINo() {
        return IMEINo;
    }

    public void setIMEINo(String IMEINo) {
        this.IMEINo = IMEINo;
    }

    public String getAplicationName() {
        return AplicationName;
    }

    public void setAplicationName(String aplicationName) {
        AplicationName = aplicationName;
    }



    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public String getDeviceId() {
        return DeviceId;
    }

    public void setDeviceId(String deviceId) {
        DeviceId = deviceId;
    }

    public String getIsEncrypted() {
        return IsEncrypted;
    }

    public void setIsEncrypted(String isEncrypted) {
        IsEncrypted = isEncrypted;
    }

    public String getTenantId() {
        return TenantId;
    }

    public void setTenantId(String tenantId) {
        TenantId = tenantId;
    }

    public String getIsDeviceSpecific() {
        return IsDeviceSpecific;
    }

    public void setIsDeviceSpecific(String isDeviceSpecific) {
        IsDeviceSpecific = isDeviceSpecific;
    }

}
