/*
 * Holds a branch code, an LsNo and an int tenant id. These are the same fields as
 * GetPendingLSInputModel, in a separate type.
 */
package in.dordetor.live.tmswebx10.model;

public class LSNoValidationInputModel {
    public String BranchCode;
    public String LsNo;
    /**
     * Defaults to 0 when never set.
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
