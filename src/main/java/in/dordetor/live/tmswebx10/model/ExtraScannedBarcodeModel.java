/*
 * Carries one scanned barcode's details and serves as the element type of
 * GetExtraScannedBarcodeDetailOutputModel's list. Its public fields have pass-through accessors.
 */
package in.dordetor.live.tmswebx10.model;

/**
 * Dynamic Data Class Its Response from getExtraScannedBarcodeDetail
 */
public class ExtraScannedBarcodeModel{
    public String BCSerialNo;
    public String Destination;
    public String DockNo;
    public String DockSf;

    /**
     * The setter sits above its field, which Java permits. It stores the text as given, so any
     * string is accepted in place of the default.
     */
    public void setIsContinueScanned(String isContinueScanned) {
        IsContinueScanned = isContinueScanned;
    }

    /**
     * Holds a flag as the text "false" rather than a boolean, so callers compare strings, not
     * truth values.
     */
    public String IsContinueScanned="false";

    public String Origin;
    public String ScannedDatetime;
    /**
     * Both ints default to 0 when never set.
     */
    public int TenantId;
    public int TotalPackages=0;

    public String getBCSerialNo() {
        return BCSerialNo;
    }

    public String getDestination() {
        return Destination;
    }

    public String getDockNo() {
        return DockNo;
    }

    public String getDockSf() {
        return DockSf;
    }

    public String getIsContinueScanned() {
        return IsContinueScanned;
    }

    public String getOrigin() {
        return Origin;
    }

    public String getScannedDatetime() {
        return ScannedDatetime;
    }

    public int getTenantId() {
        return TenantId;
    }

    public int getTotalPackages() {
        return TotalPackages;
    }

    public void setBCSerialNo(String BCSerialNo) {
        this.BCSerialNo = BCSerialNo;
    }

    public void setDestination(String destination) {
        Destination = destination;
    }

    public void setDockNo(String dockNo) {
        DockNo = dockNo;
    }

    public void setDockSf(String dockSf) {
        DockSf = dockSf;
    }

    public void setOrigin(String origin) {
        Origin = origin;
    }

    public void setScannedDatetime(String scannedDatetime) {
        ScannedDatetime = scannedDatetime;
    }

    public void setTenantId(int tenantId) {
        TenantId = tenantId;
    }

    public void setTotalPackages(int totalPackages) {
        TotalPackages = totalPackages;
    }


    public ExtraScannedBarcodeModel(){}

    /**
     * Sets only BCSerialNo. Every other field keeps its default, so IsContinueScanned stays
     * "false" and TotalPackages stays 0.
     */
    public ExtraScannedBarcodeModel(String barcode){
        BCSerialNo = barcode;
    }
}
