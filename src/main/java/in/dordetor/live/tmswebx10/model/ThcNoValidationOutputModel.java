/*
 * Holds the outcome of validating a THC number: a destination code, a list of docket details,
 * package and weight totals for the full set and for the loaded part, a success flag and an error
 * message. It implements Serializable, so instances can go through Java serialization. Because
 * ArrayList serializes its elements, that succeeds only if DocketDetailModel is serializable too.
 * Every accessor only reads or writes its field.
 */
package in.dordetor.live.tmswebx10.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ThcNoValidationOutputModel implements Serializable {
    public String ToBhCode;
    /**
     * The totals start at zero, the same as Java's default for these primitives. They are never
     * recomputed from DocketDetailList here, so whoever fills the list must also set the totals to
     * keep them in step.
     */
    public int TotalDockets=0;
    public int TotalPackages=0;
    public double TotalActualWeight=0;
    public double TotalCftWeight=0;
    /**
     * The Load totals are a separate set of counters, and nothing here ties them to the plain
     * totals. For example, TotalLoadPackages can be 7 while TotalPackages stays 10.
     */
    public int TotalLoadPackages=0;
    public double TotalLoadActualWeight=0;
    public double TotalLoadCftWeight=0;
    public ArrayList<DocketDetailModel> DocketDetailList;
    /**
     * Defaults to false, so an instance never marked successful reads as a failure.
     */
    public boolean IsSuccess;
    /**
     * This field has no initializer but, as an int, still reads 0 until set.
     */
    public int TotalTCNo;
    public String ErrorMessage;
    public String ThcNo;
    /**
     * Held as a String rather than a boolean; it stays null until set and accepts any text.
     */
    public String IsBcProcess;
    /**
     * The date is stored as given; no parsing or format check happens here.
     */
    public String ThcDate;

    /**
     * Returns the stored list reference, which is null if setDocketDetailList was never called.
     */
    public ArrayList<DocketDetailModel> getDocketDetailList() {
        return DocketDetailList;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public String getIsBcProcess() {
        return IsBcProcess;
    }

    public String getThcDate() {
        return ThcDate;
    }

    public String getThcNo() {
        return ThcNo;
    }

    public String getToBhCode() {
        return ToBhCode;
    }

    public double getTotalActualWeight() {
        return TotalActualWeight;
    }

    public double getTotalCftWeight() {
        return TotalCftWeight;
    }

    public int getTotalDockets() {
        return TotalDockets;
    }

    public double getTotalLoadActualWeight() {
        return TotalLoadActualWeight;
    }

    public double getTotalLoadCftWeight() {
        return TotalLoadCftWeight;
    }

    public int getTotalLoadPackages() {
        return TotalLoadPackages;
    }

    public int getTotalPackages() {
        return TotalPackages;
    }

    public int getTotalTCNo() {
        return TotalTCNo;
    }

    public boolean isSuccess() {
        return IsSuccess;
    }

    /**
     * Stores the caller's list as is, with no copy made here, so a null argument leaves the field
     * null.
     */
    public void setDocketDetailList(ArrayList<DocketDetailModel> docketDetailList) {
        this.DocketDetailList = docketDetailList;
    }

    public void setErrorMessage(String errorMessage) {
        this.ErrorMessage = errorMessage;
    }

    public void setIsBcProcess(String isBcProcess) {
        this.IsBcProcess = isBcProcess;
    }

    public void setSuccess(boolean success) {
        this.IsSuccess = success;
    }

    public void setThcDate(String thcDate) {
        this.ThcDate = thcDate;
    }

    public void setThcNo(String thcNo) {
        this.ThcNo = thcNo;
    }

    public void setToBhCode(String toBhCode) {
        this.ToBhCode = toBhCode;
    }

    public void setTotalActualWeight(double totalActualWeight) {
        this.TotalActualWeight = totalActualWeight;
    }

    public void setTotalCftWeight(double totalCftWeight) {
        this.TotalCftWeight = totalCftWeight;
    }

    public void setTotalDockets(int totalDockets) {
        this.TotalDockets = totalDockets;
    }

    public void setTotalLoadActualWeight(double totalLoadActualWeight) {
        this.TotalLoadActualWeight = totalLoadActualWeight;
    }

    public void setTotalLoadCftWeight(double totalLoadCftWeight) {
        this.TotalLoadCftWeight = totalLoadCftWeight;
    }

    public void setTotalLoadPackages(int totalLoadPackages) {
        this.TotalLoadPackages = totalLoadPackages;
    }

    public void setTotalPackages(int totalPackages) {
        this.TotalPackages = totalPackages;
    }

    public void setTotalTCNo(int totalTCNo) {
        this.TotalTCNo = totalTCNo;
    }
}
