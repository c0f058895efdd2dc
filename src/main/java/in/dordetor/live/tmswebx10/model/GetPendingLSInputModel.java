/*
 * Holds a branch code, an LsNo and a tenant id for one request. It has the same three fields as
 * LSNoValidationInputModel but is a separate type.
 */
package in.dordetor.live.tmswebx10.model;

public class GetPendingLSInputModel {
    public String BranchCode;
    public String LsNo;
    /**
     * TenantId is an int here, so an unset value is 0 rather than null.
     */
    public int TenantId;

    public String getBranchCode() {
        return BranchCode;
    }

    public String getLsNo() {
        return LsNo;
    }

    public int getTenantId() {
        return TenantId;
    }

    public void setBranchCode(String branchCode) {
        BranchCode = branchCode;
    }

    public void setLsNo(String lsNo) {
        LsNo = lsNo;
    }

    public void setTenantId(int tenantId) {
        TenantId = tenantId;
    }
}
