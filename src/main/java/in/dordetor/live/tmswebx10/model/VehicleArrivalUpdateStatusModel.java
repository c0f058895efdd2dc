/*
 * Request and response for recording a vehicle's arrival: THC number, branch, arrival date and
 * time, seal details, remarks, employee, late-arrival reason and closing odometer, plus a success
 * flag and message. Most String fields start as empty strings, so unset values reach readers as ""
 * rather than null.
 */
package in.dordetor.live.tmswebx10.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class structure and any field
 * change alters it.
 */
public class VehicleArrivalUpdateStatusModel implements Serializable{

    /**
     * The "" initialisers run in each constructor call, so getters return empty text until set.
     * The setters accept null and can still put null back.
     */
    public String ThcNo="";
    public String BranchCode="";
    public String ArrivalDate="";
    public String ArrivalTime="";
    public String SealNumber="";
    public String SealStatus="";
    public String IncomingRemarks="";
    public String EmployeeCode="";
    public String LateArrivalReason="";
    public String CloseKM="";
    /**
     * Primitive int with no initialiser, so it reads 0 until setTenantId is called.
     */
    public int TenantId;
    public String SealReason="";
    public boolean IsSuccess;
    /**
     * Unlike the other String fields it has no initialiser, so it is null until setMessage runs;
     * IsSuccess defaults to false.
     */
    public String Message;

    public VehicleArrivalUpdateStatusModel() {
    }

    public String getArrivalDate() {
        return ArrivalDate;
    }

    public String getArrivalTime() {
        return ArrivalTime;
    }

    public String getBranchCode() {
        return BranchCode;
    }

    public String getCloseKM() {
        return CloseKM;
    }

    public String getEmployeeCode() {
        return EmployeeCode;
    }

    public String getIncomingRemarks() {
        return IncomingRemarks;
    }

    public String getLateArrivalReason() {
        return LateArrivalReason;
    }

    public String getMessage() {
        return Message;
    }

    public String getSealNumber() {
        return SealNumber;
    }

    public String getSealReason() {
        return SealReason;
    }

    public String getSealStatus() {
        return SealStatus;
    }

    public int getTenantId() {
        return TenantId;
    }

    public String getThcNo() {
        return ThcNo;
    }

    public boolean isSuccess() {
        return IsSuccess;
    }

    public void setArrivalDate(String arrivalDate) {
        ArrivalDate = arrivalDate;
    }

    public void setArrivalTime(String arrivalTime) {
        ArrivalTime = arrivalTime;
    }

    public void setBranchCode(String branchCode) {
        BranchCode = branchCode;
    }

    public void setCloseKM(String closeKM) {
        CloseKM = closeKM;
    }

    public void setEmployeeCode(String employeeCode) {
        EmployeeCode = employeeCode;
    }

    public void setIncomingRemarks(String incomingRemarks) {
        IncomingRemarks = incomingRemarks;
    }

    public void setLateArrivalReason(String lateArrivalReason) {
        LateArrivalReason = lateArrivalReason;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public void setSealNumber(String sealNumber) {
        SealNumber = sealNumber;
    }

    public void setSealReason(String sealReason) {
        SealReason = sealReason;
    }

    public void setSealStatus(String sealStatus) {
        SealStatus = sealStatus;
    }

    public void setSuccess(boolean success) {
        IsSuccess = success;
    }

    public void setTenantId(int tenantId) {
        TenantId = tenantId;
    }

    public void setThcNo(String thcNo) {
        ThcNo = thcNo;
    }
}
