/*
 * Carries vehicle and THC trip data for arrival handling: route and branch codes, estimated and
 * actual times, odometer readings, seal and status text, and a status message. THCList holds
 * further instances of this same type, so one object can wrap a list of trips. Every value passes
 * through a plain getter or setter with no checks, and no field is derived from another.
 */
package in.dordetor.live.tmswebx10.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared, so Java computes one from the class structure; any field change
 * alters it and stops older serialized streams from being read.
 */
public class VehicleArrivalModel implements Serializable {

    /**
     * Times are plain Strings with no format enforced, so any comparison or arithmetic needs
     * parsing by the caller, and the value may be null.
     */
    public String ActualTimeArrival;
    public String ActualTimeDeparture;
    public String AndroidActualArrivalDateTime;
    public String BranchCode;
    /**
     * Odometer readings are Strings, so the distance needs both parsed; for example OpenKm "1200"
     * and CloseKm "1350" give 150, while a null or non-numeric value makes the parse fail.
     */
    public String CloseKm;
    public String DocketNo;
    public String EstimateTimeArrival;
    public String EstimateTimeArrivalDateTime;
    /**
     * Status pair for the response: IsSuccess is primitive and defaults to false, and Message
     * stays null until set.
     */
    public String Message;
    public boolean IsSuccess;
    public String NextLocation;
    public String OpenKm;
    public String PreviousBranch;
    public String Route;
    public String RouteCode;
    public String SealNoOut;
    public String Status;
    /**
     * Duration kept as text, so it must be parsed before any arithmetic.
     */
    public String StoppageTimeMins;
    /**
     * Nested entries of this same type, which Serializable also covers. It is null until
     * setTHCList is called.
     */
    public ArrayList<VehicleArrivalModel> THCList;
    /**
     * Primitive int that reads 0 until set.
     */
    public int TenantId;
    /**
     * The three THC date fields are independent Strings, so setting one does not update the other
     * two, and callers must keep them consistent themselves.
     */
    public String ThcDate;
    public String ThcDateTime;
    public String ThcDateddmmyyyy;
    public String ThcNo;
    /**
     * Vehicle and VehicleNo are separate fields, and neither is filled from the other.
     */
    public String Vehicle;
    public String VehicleNo;

    public String getActualTimeArrival() {
        return ActualTimeArrival;
    }

    public String getActualTimeDeparture() {
        return ActualTimeDeparture;
    }

    public String getAndroidActualArrivalDateTime() {
        return AndroidActualArrivalDateTime;
    }

    public String getBranchCode() {
        return BranchCode;
    }

    public String getCloseKm() {
        return CloseKm;
    }

    public String getDocketNo() {
        return DocketNo;
    }

    public String getEstimateTimeArrival() {
        return EstimateTimeArrival;
    }

    public String getEstimateTimeArrivalDateTime() {
        return EstimateTimeArrivalDateTime;
    }

    public String getMessage() {
        return Message;
    }

    public String getNextLocation() {
        return NextLocation;
    }

    public String getOpenKm() {
        return OpenKm;
    }

    public String getPreviousBranch() {
        return PreviousBranch;
    }

    public String getRoute() {
        return Route;
    }

    public String getRouteCode() {
        return RouteCode;
    }

    public String getSealNoOut() {
        return SealNoOut;
    }

    public String getStatus() {
        return Status;
    }

    public String getStoppageTimeMins() {
        return StoppageTimeMins;
    }

    /**
     * Returns the stored list itself, so changes made through the returned list change this
     * object's contents.
     */
    public ArrayList<VehicleArrivalModel> getTHCList() {
        return THCList;
    }

    public int getTenantId() {
        return TenantId;
    }

    public String getThcDate() {
        return ThcDate;
    }

    public String getThcDateTime() {
        return ThcDateTime;
    }

    public String getThcDateddmmyyyy() {
        return ThcDateddmmyyyy;
    }

    public String getThcNo() {
        return ThcNo;
    }

    public String getVehicle() {
        return Vehicle;
    }

    public String getVehicleNo() {
        return VehicleNo;
    }

    public boolean isSuccess() {
        return IsSuccess;
    }

    public void setActualTimeArrival(String actualTimeArrival) {
        ActualTimeArrival = actualTimeArrival;
    }

    public void setActualTimeDeparture(String actualTimeDeparture) {
        ActualTimeDeparture = actualTimeDeparture;
    }

    public void setAndroidActualArrivalDateTime(String androidActualArrivalDateTime) {
        AndroidActualArrivalDateTime = androidActualArrivalDateTime;
    }

    public void setBranchCode(String branchCode) {
        BranchCode = branchCode;
    }

    public void setCloseKm(String closeKm) {
        CloseKm = closeKm;
    }

    public void setDocketNo(String docketNo) {
        DocketNo = docketNo;
    }

    public void setEstimateTimeArrival(String estimateTimeArrival) {
        EstimateTimeArrival = estimateTimeArrival;
    }

    public void setEstimateTimeArrivalDateTime(String estimateTimeArrivalDateTime) {
        EstimateTimeArrivalDateTime = estimateTimeArrivalDateTime;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public void setNextLocation(String nextLocation) {
        NextLocation = nextLocation;
    }

    public void setOpenKm(String openKm) {
        OpenKm = openKm;
    }

    public void setPreviousBranch(String previousBranch) {
        PreviousBranch = previousBranch;
    }

    public void setRoute(String route) {
        Route = route;
    }

    public void setRouteCode(String routeCode) {
        RouteCode = routeCode;
    }

    public void setSealNoOut(String sealNoOut) {
        SealNoOut = sealNoOut;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public void setStoppageTimeMins(String stoppageTimeMins) {
        StoppageTimeMins = stoppageTimeMins;
    }

    public void setSuccess(boolean success) {
        IsSuccess = success;
    }

    /**
     * Keeps the caller's list by reference, so it is not copied.
     */
    public void setTHCList(ArrayList<VehicleArrivalModel> THCList) {
        this.THCList = THCList;
    }

    public void setTenantId(int tenantId) {
        TenantId = tenantId;
    }

    public void setThcDate(String thcDate) {
        ThcDate = thcDate;
    }

    public void setThcDateTime(String thcDateTime) {
        ThcDateTime = thcDateTime;
    }

    public void setThcDateddmmyyyy(String thcDateddmmyyyy) {
        ThcDateddmmyyyy = thcDateddmmyyyy;
    }

    public void setThcNo(String thcNo) {
        ThcNo = thcNo;
    }

    public void setVehicle(String vehicle) {
        Vehicle = vehicle;
    }

    public void setVehicleNo(String vehicleNo) {
        VehicleNo = vehicleNo;
    }
}
