/*
 * Carries a branch code and an integer tenant id as the input for a master data request.
 */
package in.dordetor.live.tmswebx10.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MasterDataInputModel implements Serializable {
    @SerializedName("BranchCode")
    @Expose
    public String BranchCode;
    public int TenantId;

    public String getBranchCode() {
        return BranchCode;
    }

    public void setBranchCode(String branchCode) {
        BranchCode = branchCode;
    }

    public int getTenantId() {
        return TenantId;
    }

    public void setTenantId(int tenantId) {
        TenantId = tenantId;
    }
}
