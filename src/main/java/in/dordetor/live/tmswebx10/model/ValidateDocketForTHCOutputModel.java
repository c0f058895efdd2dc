/*
 * Result of checking one docket for a THC: its identifiers, dates, origin and destination, godown,
 * package counts, COD details, consignor and consignee contact data, coordinates, and a message
 * with a success flag. Each value is set and read through a plain accessor with no checks, and no
 * field is derived from another.
 */
package in.dordetor.live.tmswebx10.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class structure; adding, removing
 * or renaming fields changes it and stops older serialized streams from being read back.
 */
public class ValidateDocketForTHCOutputModel implements Serializable {

    public String DRSNo;
    public String THCNo;
    public String DockNo;
    public String DockDate;
    public String Docketsf;
    public String Origin;
    public String Destination;
    public String Godown;
    /**
     * Package counts are kept as Strings, so comparing arrived packages with the total needs both
     * values parsed first, and either one may be null or not a number.
     */
    public String NoOfPackages;
    public String PackagesArrived;
    /**
     * An int holds whole units only and defaults to 0. Nothing links it to CODFlag, so a caller
     * can set an amount while the flag stays false, or the reverse.
     */
    public int CODAmount;
    public String ConsignorName;
    public String ConsigneeName;
    public String Address;
    public String MobileNo;
    /**
     * Primitive boolean that defaults to false, so an unfilled result reads as not COD.
     */
    public boolean CODFlag;
    /**
     * Message and IsSuccess make up the status of the check. IsSuccess defaults to false, so a
     * result whose status was never set reads as a failure.
     */
    public String Message;
    public boolean IsSuccess;
    /**
     * Coordinates are Strings with no numeric or range check, so a consumer must parse them and
     * handle null or bad text.
     */
    public String Latitude;
    public String Longitude;

    public String getAddress() {
        return Address;
    }

    public int getCODAmount() {
        return CODAmount;
    }

    public String getConsigneeName() {
        return ConsigneeName;
    }

    public String getConsignorName() {
        return ConsignorName;
    }

    public String getDRSNo() {
        return DRSNo;
    }

    public String getDestination() {
        return Destination;
    }

    public String getDockDate() {
        return DockDate;
    }

    public String getDockNo() {
        return DockNo;
    }

    public String getDocketsf() {
        return Docketsf;
    }

    public String getGodown() {
        return Godown;
    }

    public String getLatitude() {
        return Latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public String getMessage() {
        return Message;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public String getNoOfPackages() {
        return NoOfPackages;
    }

    public String getOrigin() {
        return Origin;
    }

    public String getPackagesArrived() {
        return PackagesArrived;
    }

    public String getTHCNo() {
        return THCNo;
    }

    public boolean isCODFlag() {
        return CODFlag;
    }

    public boolean isSuccess() {
        return IsSuccess;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public void setCODAmount(int CODAmount) {
        this.CODAmount = CODAmount;
    }

    public void setCODFlag(boolean CODFlag) {
        this.CODFlag = CODFlag;
    }

    public void setConsigneeName(String consigneeName) {
        ConsigneeName = consigneeName;
    }

    public void setConsignorName(String consignorName) {
        ConsignorName = consignorName;
    }

    public void setDRSNo(String DRSNo) {
        this.DRSNo = DRSNo;
    }

    public void setDestination(String destination) {
        Destination = destination;
    }

    public void setDockDate(String dockDate) {
        DockDate = dockDate;
    }

    public void setDockNo(String dockNo) {
        DockNo = dockNo;
    }

    public void setDocketsf(String docketsf) {
        Docketsf = docketsf;
    }

    public void setGodown(String godown) {
        Godown = godown;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    public void setNoOfPackages(String noOfPackages) {
        NoOfPackages = noOfPackages;
    }

    public void setOrigin(String origin) {
        Origin = origin;
    }

    public void setPackagesArrived(String packagesArrived) {
        PackagesArrived = packagesArrived;
    }

    public void setSuccess(boolean success) {
        IsSuccess = success;
    }

    public void setTHCNo(String THCNo) {
        this.THCNo = THCNo;
    }
}
