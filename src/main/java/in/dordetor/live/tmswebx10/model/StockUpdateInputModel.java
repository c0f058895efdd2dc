/*
 * Carries a stock update request made of tenant, branch and employee values, a FinYear, a list of
 * ThcStockDetail rows and a list of extra scanned barcodes. Four fields carry Gson annotations
 * that fix their JSON key names. The other fields are written under their own field names unless
 * the Gson instance sets a naming policy.
 */
package in.dordetor.live.tmswebx10.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StockUpdateInputModel implements Serializable {
    public int TenantId;
    @SerializedName("ThcStockDetail")
    @Expose
    public List<ThcStockDetail> thcStockDetail = null;
    @SerializedName("FinYear")
    @Expose
    public String FinYear;
    @SerializedName("BranchCode")
    @Expose
    public String branchCode;
    @SerializedName("EmpId")
    @Expose
    public String empId;
    public ArrayList<ExtraScannedBarcodeModel> ExtraScannedDkts;
    public boolean isDEPSFromAndroid = false;

    public int getTenantId() {
        return TenantId;
    }

    public void setTenantId(int TenantId) {
        this.TenantId = TenantId;
    }

    public String getBranchCode() {
        return branchCode;
    }

    public void setBranchCode(String branchCode) {
        this.branchCode = branchCode;
    }

    public String getEmpId() {
        return empId;
    }

    public void setEmpId(String empId) {
        this.empId = empId;
    }

    public List<ThcStockDetail> getThcStockDetail() {
        return thcStockDetail;
    }

    public void setThcStockDetail(List<ThcStockDetail> thcStockDetail) {
        this.thcStockDetail = thcStockDetail;
    }

    public String getFinYear() {
        return FinYear;
    }

    public void setFinYear(String finYear) {
        this.FinYear = finYear;
    }

    public ArrayList<ExtraScannedBarcodeModel> getExtraScannedDkts() {
        return ExtraScannedDkts;
    }

    public void setExtraScannedDkts(ArrayList<ExtraScannedBarcodeModel> extraScannedDkts) {
        ExtraScannedDkts = extraScannedDkts;
    }

    public boolean isDEPSFromAndroid() { return isDEPSFromAndroid; }

    public void setDEPSFromAndroid(boolean DEPSFromAndroid) { isDEPSFromAndroid = DEPSFromAndroid; }
}
