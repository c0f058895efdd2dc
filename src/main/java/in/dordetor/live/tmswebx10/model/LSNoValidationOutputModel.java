/*
 * Holds the result of validating one LsNo: a success flag, an error message, the sheet's header
 * values, two sets of integer totals and a list of DocketDetailModel rows. Every field is public
 * and each accessor only reads or writes its field, so code can use either path and see the same
 * value. Nothing here checks or derives a value.
 */
package in.dordetor.live.tmswebx10.model;

import java.util.ArrayList;

public class LSNoValidationOutputModel {

    /**
     * Read and written through isSuccess and setSuccess, so bean-style tools see a property named
     * success rather than IsSuccess.
     */
    public  boolean IsSuccess;
    public String ErrorMessage;
    public String LsNo;
    public String LsDate;
    public String ToBhCode;
    /**
     * Kept as a String, not a boolean, so callers compare text; it is null until set.
     */
    public String IsBcProcess;
    /**
     * The Total fields start at 0, which is also the int default. Each is set on its own, and
     * nothing ties TotalDockets to the size of DocketDetailList.
     */
    public int TotalDockets =0;
    public int TotalPackages =0;
    /**
     * Weights are int, so a fractional weight must be rounded or cut before it is stored.
     */
    public int TotalActualWeight =0;
    public int TotalCftWeight =0;
    /**
     * The TotalLoad fields are separate from the Total fields; nothing here keeps a load total at
     * or below its matching total.
     */
    public int TotalLoadPackages =0;
    public int TotalLoadActualWeight =0;
    public int TotalLoadCftWeight =0;

    /**
     * Null until setDocketDetailList is called. The getter returns this same list, so changes made
     * through it show up here.
     */
    public ArrayList<DocketDetailModel> DocketDetailList;

    public boolean isSuccess() {
        return IsSuccess;
    }

    public void setSuccess(boolean success) {
        IsSuccess = success;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        ErrorMessage = errorMessage;
    }

    public String getLsNo() {
        return LsNo;
    }

    public void setLsNo(String lsNo) {
        LsNo = lsNo;
    }

    public String getLsDate() {
        return LsDate;
    }

    public void setLsDate(String lsDate) {
        LsDate = lsDate;
    }

    public String getToBhCode() {
        return ToBhCode;
    }

    public void setToBhCode(String toBhCode) {
        ToBhCode = toBhCode;
    }

    public String getIsBcProcess() {
        return IsBcProcess;
    }

    public void setIsBcProcess(String isBcProcess) {
        IsBcProcess = isBcProcess;
    }

    public int getTotalDockets() {
        return TotalDockets;
    }

    public void setTotalDockets(int totalDockets) {
        TotalDockets = totalDockets;
    }

    public int getTotalPackages() {
        return TotalPackages;
    }

    public void setTotalPackages(int totalPackages) {
        TotalPackages = totalPackages;
    }

    public int getTotalActualWeight() {
        return TotalActualWeight;
    }

    public void setTotalActualWeight(int totalActualWeight) {
        TotalActualWeight = totalActualWeight;
    }

    public int getTotalCftWeight() {
        return TotalCftWeight;
    }

    public void setTotalCftWeight(int totalCftWeight) {
        TotalCftWeight = totalCftWeight;
    }

    public int getTotalLoadPackages() {
        return TotalLoadPackages;
    }

    public void setTotalLoadPackages(int totalLoadPackages) {
        TotalLoadPackages = totalLoadPackages;
    }

    public int getTotalLoadActualWeight() {
        return TotalLoadActualWeight;
    }

    public void setTotalLoadActualWeight(int totalLoadActualWeight) {
        TotalLoadActualWeight = totalLoadActualWeight;
    }

    public int getTotalLoadCftWeight() {
        return TotalLoadCftWeight;
    }

    public void setTotalLoadCftWeight(int totalLoadCftWeight) {
        TotalLoadCftWeight = totalLoadCftWeight;
    }

    public ArrayList<DocketDetailModel> getDocketDetailList() {
        return DocketDetailList;
    }

    public void setDocketDetailList(ArrayList<DocketDetailModel> docketDetailList) {
        DocketDetailList = docketDetailList;
    }
}
