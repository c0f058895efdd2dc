/*
 * Groups a branch code, a tenant id and a list of SingleBarcodeModel entries into one request
 * object, with plain accessors over public fields.
 */
package in.dordetor.live.tmswebx10.model;

import java.util.ArrayList;

public class GetExtraScannedBarcodeDetailInputModel {
    public String BranchCode;
    /**
     * The field named List starts null until setList is called, and it then holds the caller's
     * list reference.
     */
    public ArrayList<SingleBarcodeModel> List;
    public int TenantId;

    public String getBranchCode() {
        return BranchCode;
    }

    public ArrayList<SingleBarcodeModel> getList() {
        return List;
    }

    public int getTenantId() {
        return TenantId;
    }

    public void setBranchCode(String branchCode) {
        BranchCode = branchCode;
    }

    public void setList(ArrayList<SingleBarcodeModel> list) {
        List = list;
    }

    public void setTenantId(int tenantId) {
        TenantId = tenantId;
    }
}
