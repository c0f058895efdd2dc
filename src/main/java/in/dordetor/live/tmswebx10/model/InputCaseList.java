/*
 * Holds a tenant id and a user id, both as Strings, with plain accessors.
 */
package in.dordetor.live.tmswebx10.model;

public class InputCaseList {
    /**
     * TenantId is a String here, whereas several sibling request models store it as an int.
     */
    public String TenantId;
    public String UserId;

    public String getTenantId() {
        return TenantId;
    }

    public String getUserId() {
        return UserId;
    }

    public void setTenantId(String tenantId) {
        TenantId = tenantId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }
}
