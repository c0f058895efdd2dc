/*
 * Holds a branch code, a THCNo and a tenant id. It matches GetPendingLSInputModel except that
 * THCNo takes the place of LsNo.
 */
package in.dordetor.live.tmswebx10.model;

public class GetPendingTHCListInputModel {
    public String BranchCode;
    public String THCNo;
    /**
     * This int defaults to 0 when never set.
     */
    public int TenantId;

    public String getBranchCode() {
        return BranchCode;
    }

    public String getTHCNo() {
        return THCNo;
    }

    public int getTenantId() {
        return TenantId;
    }

    public void setBranchCode(String branchCode) {
        BranchCode = branchCode;
    }

    public void setTHCNo(String THCNo) {
        this.THCNo = THCNo;
    }

    public void setTenantId(int tenantId) {
        TenantId = tenantId;
    }
}
