/*
 * Keeps a summary of one THC: its number, date, destination and ToBhCode, the last scanned barcode
 * and its date, counts of dockets, packages and loaded packages, and two text flags. The counts
 * start at 0 and this class never changes them itself. Callers set them, and nothing here derives
 * one count from another.
 */
package in.dordetor.live.tmswebx10.model;

public class THCInformation {

    public String ThcNo;
    public String ThcDate;
    public String Destination;
    public String ToBhCode;
    public String LastScanBarcode;
    /**
     * LastScanDate and ThcDate are kept as Strings, and no format is enforced here.
     */
    public String LastScanDate;
    public int TotalDockets = 0;
    public int TotalPackages = 0;
    public int TotalLoadPackages = 0;
    /**
     * IsDocketHeaderChecked starts as the text "true" and IsTHCParked as "false". Both are
     * Strings, so a caller comparing them must match that exact text, and their setters accept any
     * value, including null.
     */
    public String IsDocketHeaderChecked = "true";
    public String IsTHCParked = "false";

    public String getIsTHCParked() {
        return IsTHCParked;
    }

    public void setIsTHCParked(String isTHCParked) {
        IsTHCParked = isTHCParked;
    }

    public String getIsDocketHeaderChecked() {
        return IsDocketHeaderChecked;
    }

    public void setIsDocketHeaderChecked(String isDocketHeaderChecked) {
        IsDocketHeaderChecked = isDocketHeaderChecked;
    }

    public int getTotalLoadPackages() {
        return TotalLoadPackages;
    }

    public void setTotalLoadPackages(int totalLoadPackages) {
        TotalLoadPackages = totalLoadPackages;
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

    public String getThcNo() {
        return ThcNo;
    }

    public void setThcNo(String thcNo) {
        ThcNo = thcNo;
    }

    public String getThcDate() {
        return ThcDate;
    }

    public void setThcDate(String thcDate) {
        ThcDate = thcDate;
    }

    public String getDestination() {
        return Destination;
    }

    public void setDestination(String destination) {
        Destination = destination;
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

    public String getLastScanDate() {
        return LastScanDate;
    }

    public void setLastScanDate(String lastScanDate) {
        LastScanDate = lastScanDate;
    }

}
