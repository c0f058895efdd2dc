/*
 * Carries the filter for a bill-list query: a date range, branch, user, tenant, and a flag for
 * cover-page bills, as public fields with matching getters and setters.
 */
package in.dordetor.live.tmswebx10.model;

public class BillListInputModel {
    /**
     * A primitive boolean that defaults to false, so leaving it unset is the same as asking for
     * false.
     */
    public boolean HavingCoverPageBills;
    /**
     * FromDate and ToDate are strings, with no format or ordering check here.
     */
    public String FromDate, ToDate, BranchCode, UserId, TenantId;

    public String getBranchCode() {
        return BranchCode;
    }

    public void setBranchCode(String branchCode) {
        BranchCode = branchCode;
    }

    public String getFromDate() {
        return FromDate;
    }

    public void setFromDate(String fromDate) {
        FromDate = fromDate;
    }

    public String getTenantId() {
        return TenantId;
    }

    public void setTenantId(String tenantId) {
        TenantId = tenantId;
    }

    public String getToDate() {
        return ToDate;
    }

    public void setToDate(String toDate) {
        ToDate = toDate;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public boolean isHavingCoverPageBills() {
        return HavingCoverPageBills;
    }

    public void setHavingCoverPageBills(boolean havingCoverPageBills) {
        HavingCoverPageBills = havingCoverPageBills;
    }

}
