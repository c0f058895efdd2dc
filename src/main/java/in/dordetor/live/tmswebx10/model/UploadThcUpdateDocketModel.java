/*
 * Request body that groups a list of ThcUpdateDocketModel entries under one tenant, user and
 * branch code, so the header values are given once for the whole list.
 */
package in.dordetor.live.tmswebx10.model;

import java.util.ArrayList;

public class UploadThcUpdateDocketModel {
    /**
     * Primitive int, so it reads 0 until setTenantId is called.
     */
    public int TenantId;
    public String UserId;
    public String BranchCode;
    /**
     * The field name List is the same as the java.util type name, but the field's type is
     * ArrayList. It is null until setList is called, and the setter keeps the caller's list by
     * reference, so later changes to that list show through getList.
     */
    public ArrayList<ThcUpdateDocketModel> List;

    public String getBranchCode() {
        return BranchCode;
    }

    public ArrayList<ThcUpdateDocketModel> getList() {
        return List;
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

    public void setList(ArrayList<ThcUpdateDocketModel> list) {
        List = list;
    }

    public void setTenantId(int tenantId) {
        TenantId = tenantId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }
}
