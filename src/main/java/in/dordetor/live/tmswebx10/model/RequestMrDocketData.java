/*
 * Carries the user, branch and tenant values for a request, with plain getters and setters.
 */
package in.dordetor.live.tmswebx10.model;

public class RequestMrDocketData {
    public String UserId ;
    public String BranchCode;

    /**
     * A primitive int, so it reads 0 when never set, unlike the String fields, which read null.
     */
    public int TenantId;

    public String getBranchCode() {
        return BranchCode;
    }

    public int getTenantId() {
        return TenantId;
    }

    public String getUserId() {
        return UserId;
    }

    public void setBranchCode(String branchCode) {
        BranchCode = branchCode;
    }

    public void setTenantId(int tenantId) {
        TenantId = tenantId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }
}
