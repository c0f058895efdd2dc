/*
 * Mutable record for one scanned barcode, carrying the DockNo and DockSf keys, route fields,
 * serial number, scan time and three text flags. Its fields are public, and the getters and
 * setters read and write them unchanged.
 */
package in.dordetor.live.tmswebx10.model;

import java.io.Serializable;

/**
 * Per-package barcode entry. Serializable, as the DocketDetailModel that lists it is.
 */
public class DocketBarCodeModel implements Serializable {

    /**
     * Every String here, like ScanningType below, starts null; only the three flag fields get
     * defaults.
     */
    public String  DockSf,
            DockNo,
            BCSerialNo,
            BCScannedDatetime,
            Origin,
            Destination,
            TcNo,
            LsNo;
    /**
     * UniqueId starts at 0, and nothing in this class assigns distinct values, so uniqueness
     * depends on whoever calls setUniqueId.
     */
    public int UniqueId;
    /**
     * The flags hold the text "true" or "false", not booleans, so checks must compare strings. For
     * example, "false".equals(getIsBarcodeScanned()) holds for a fresh entry, while a flag set to
     * null or "TRUE" fails an exact equals("true").
     */
    public String  ScanningType,
                    IsDocketCheckBoxIsEnable="false",
                    IsBarcodeScanned="false",
                    IsContinueScanned="false";

    public String getBCScannedDatetime() {
        return BCScannedDatetime;
    }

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

    public String getIsBarcodeScanned() {
        return IsBarcodeScanned;
    }

    public String getIsContinueScanned() {
        return IsContinueScanned;
    }

    public String getIsDocketCheckBoxIsEnable() {
        return IsDocketCheckBoxIsEnable;
    }

    public String getLsNo() {
        return LsNo;
    }

    public String getOrigin() {
        return Origin;
    }

    public String getScanningType() {
        return ScanningType;
    }

    public String getTcNo() {
        return TcNo;
    }

    public int getUniqueId() {
        return UniqueId;
    }

    public void setBCScannedDatetime(String BCScannedDatetime) {
        this.BCScannedDatetime = BCScannedDatetime;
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

    public void setIsBarcodeScanned(String isBarcodeScanned) {
        IsBarcodeScanned = isBarcodeScanned;
    }

    public void setIsContinueScanned(String isContinueScanned) {
        IsContinueScanned = isContinueScanned;
    }

    public void setIsDocketCheckBoxIsEnable(String isDocketCheckBoxIsEnable) {
        IsDocketCheckBoxIsEnable = isDocketCheckBoxIsEnable;
    }

    public void setLsNo(String lsNo) {
        LsNo = lsNo;
    }

    public void setOrigin(String origin) {
        Origin = origin;
    }

    public void setScanningType(String scanningType) {
        ScanningType = scanningType;
    }

    public void setTcNo(String tcNo) {
        TcNo = tcNo;
    }

    public void setUniqueId(int uniqueId) {
        UniqueId = uniqueId;
    }
}
