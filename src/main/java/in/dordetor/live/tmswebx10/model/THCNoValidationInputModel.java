/*
 * Packs an int tenant id, a branch code and a THC number into one Serializable object. TenantId
 * reads 0 until set, and the two Strings read null.
 */
package in.dordetor.live.tmswebx10.model;

import java.io.Serializable;

public class THCNoValidationInputModel implements Serializable {
    public int TenantId;
    public String BranchCode;
    public String ThcNo;

    public int getTenantId() {
        return TenantId;
    }

    public void setTenantId(int tenantId) {
        TenantId = tenantId;
    }

    public String getBranchCode() {
        return BranchCode;
    }

    public void setBranchCode(String branchCode) {
        BranchCode = branchCode;
    }

    public String getThcNo() {
        return ThcNo;
    }

    public void setThcNo(String thcNo) {
        ThcNo = thcNo;
    }
}
