/*
 * Collects the inputs for a docket number check: Docketsf, DocketNo, branch and location codes, a
 * user id, an int tenant id and a last updated date held as text. Unlike several sibling models it
 * is not Serializable. Each field is public and has a plain accessor pair.
 */
package in.dordetor.live.tmswebx10.model;

public class THCDocketNoValidateInputModel {
    public String Docketsf;
    public String DocketNo;
    public String BranchCode;
    public String UserId;
    /**
     * TenantId is a primitive int, so an unset request carries 0 rather than null.
     */
    public int TenantId;
    public String LocationCode;
    public String LastUpdatedDate;

    public String getDocketsf() {
        return Docketsf;
    }

    public void setDocketsf(String docketsf) {
        Docketsf = docketsf;
    }

    public String getDocketNo() {
        return DocketNo;
    }

    public void setDocketNo(String docketNo) {
        DocketNo = docketNo;
    }

    public String getBranchCode() {
        return BranchCode;
    }

    public void setBranchCode(String branchCode) {
        BranchCode = branchCode;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public int getTenantId() {
        return TenantId;
    }

    public void setTenantId(int tenantId) {
        TenantId = tenantId;
    }

    public String getLocationCode() {
        return LocationCode;
    }

    public void setLocationCode(String locationCode) {
        LocationCode = locationCode;
    }

    public String getLastUpdatedDate() {
        return LastUpdatedDate;
    }

    public void setLastUpdatedDate(String lastUpdatedDate) {
        LastUpdatedDate = lastUpdatedDate;
    }
}
