/*
 * Holds the state of one loading sheet: its number, date and target code, the last scanned barcode
 * and its date, a destination, docket and package counts, and several flags kept as text. Fields
 * are public and the accessors only pass values through, so nothing keeps the counts or flags
 * consistent with each other.
 */
package in.dordetor.live.tmswebx10.model;

public class LoadingSheetInformation {

    public String LsNo;
    public String LsDate;
    public String ToBhCode;
    public String LastScanBarcode;
    public String LastScanDate;
    public String   Destination;
    /**
     * IsBcProcess, like the two flags below, is a String, so tests must compare text such as
     * "true" rather than a boolean.
     */
    public String IsBcProcess;
    /**
     * Counts start at 0 and are set independently; TotalLoadPackages is not checked against
     * TotalPackages.
     */
    public int TotalDockets= 0;
    public int TotalPackages = 0;
    public int TotalLoadPackages = 0;
    /**
     * Defaults to the text "true", so a new instance reads as checked until it is set otherwise.
     */
    public String IsDocketHeaderChecked= "true";
    /**
     * Defaults to the text "false", the opposite default to IsDocketHeaderChecked.
     */
    public String IsLSParked = "false";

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

    public String getLastScanBarcode() {
        return LastScanBarcode;
    }

    public void setLastScanBarcode(String lastScanBarcode) {
        LastScanBarcode = lastScanBarcode;
    }

    public String getDestination() {
        return Destination;
    }

    public void setDestination(String destination) {
        Destination = destination;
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

    public int getTotalLoadPackages() {
        return TotalLoadPackages;
    }

    public void setTotalLoadPackages(int totalLoadPackages) {
        TotalLoadPackages = totalLoadPackages;
    }

    public String getLastScanDate() {
        return LastScanDate;
    }

    public void setLastScanDate(String lastScanDate) {
        LastScanDate = lastScanDate;
    }


    public String getIsDocketHeaderChecked() {
        return IsDocketHeaderChecked;
    }

    public void setIsDocketHeaderChecked(String isDocketHeaderChecked) {
        IsDocketHeaderChecked = isDocketHeaderChecked;
    }

    public String getIsLSParked() {
        return IsLSParked;
    }

    public void setIsLSParked(String isLSParked) {
        IsLSParked = isLSParked;
    }

}
