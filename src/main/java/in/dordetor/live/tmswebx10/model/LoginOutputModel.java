/*
 * Holds the reply to a login: a success flag and error message, the user's ids, names and date,
 * branch, location and device details, and six lists of application details, rules and reason or
 * relation entries. All fields are public, and each accessor returns or replaces the field itself.
 * A list taken from a getter is the same object the model holds, so edits to it change the model.
 */
package in.dordetor.live.tmswebx10.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Java serialization of a whole instance works only if ApplicationDetail, AppRulesModel and
 * RelationModel are Serializable too, because their lists are fields here; writing fails on the
 * first element that is not.
 */
public class LoginOutputModel implements Serializable {

    public String EmpId;
    /**
     * Read through isSuccessful and setSuccessful, so bean-style tools see a property named
     * successful.
     */
    public boolean IsSuccessful;
    public String ErrorMessage;
    public String UserId;
    public String UserName;
    public String LoginDate;
    public String BranchCode;
    public String BranchName;
    public String DocumentNo;
    public String LocationCode;
    public String LocationName;
    public String DriverName;
    public String DeviceId;
    /**
     * The field has the same name as its element type ApplicationDetail. Inside this class, the
     * bare name used in an expression refers to the field.
     */
    public ArrayList<ApplicationDetail> ApplicationDetail;
    public ArrayList<AppRulesModel> Rules;
    /**
     * NDRReasons, CRelations, PodReason and PartialReason share the element type RelationModel, so
     * only the chosen field tells the lists apart. Each is null until set.
     */
    public ArrayList<RelationModel> NDRReasons;
    public ArrayList<RelationModel> CRelations;
    public ArrayList<RelationModel> PodReason;
    public ArrayList<RelationModel> PartialReason;

    public String getEmpId() {
        return EmpId;
    }

    public void setEmpId(String empId) {
        EmpId = empId;
    }

    public boolean isSuccessful() {
        return IsSuccessful;
    }

    public void setSuccessful(boolean successful) {
        IsSuccessful = successful;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        ErrorMessage = errorMessage;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getLoginDate() {
        return LoginDate;
    }

    public void setLoginDate(String loginDate) {
        LoginDate = loginDate;
    }

    public String getBranchCode() {
        return BranchCode;
    }

    public void setBranchCode(String branchCode) {
        BranchCode = branchCode;
    }

    public String getBranchName() {
        return BranchName;
    }

    public void setBranchName(String branchName) {
        BranchName = branchName;
    }

    public String getDocumentNo() {
        return DocumentNo;
    }

    public void setDocumentNo(String documentNo) {
        DocumentNo = documentNo;
    }

    public String getLocationCode() {
        return LocationCode;
    }

    public void setLocationCode(String locationCode) {
        LocationCode = locationCode;
    }

    public String getLocationName() {
        return LocationName;
    }

    public void setLocationName(String locationName) {
        LocationName = locationName;
    }

    public String getDriverName() {
        return DriverName;
    }

    public void setDriverName(String driverName) {
        DriverName = driverName;
    }

    public String getDeviceId() {
        return DeviceId;
    }

    public void setDeviceId(String deviceId) {
        DeviceId = deviceId;
    }

    public ArrayList<ApplicationDetail> getApplicationDetail() {
        return ApplicationDetail;
    }

    public void setApplicationDetail(ArrayList<ApplicationDetail> applicationDetail) {
        ApplicationDetail = applicationDetail;
    }

    public ArrayList<AppRulesModel> getRules() {
        return Rules;
    }

    public void setRules(ArrayList<AppRulesModel> rules) {
        Rules = rules;
    }

    public ArrayList<RelationModel> getNDRReasons() {
        return NDRReasons;
    }

    /**
     * Parameter names match the fields, so this setter and setCRelations assign through this.
     */
    public void setNDRReasons(ArrayList<RelationModel> NDRReasons) {
        this.NDRReasons = NDRReasons;
    }

    public ArrayList<RelationModel> getCRelations() {
        return CRelations;
    }

    public void setCRelations(ArrayList<RelationModel> CRelations) {
        this.CRelations = CRelations;
    }

    public ArrayList<RelationModel> getPodReason() {
        return PodReason;
    }

    public void setPodReason(ArrayList<RelationModel> podReason) {
        PodReason = podReason;
    }

    public ArrayList<RelationModel> getPartialReason() {
        return PartialReason;
    }

    public void setPartialReason(ArrayList<RelationModel> partialReason) {
        PartialReason = partialReason;
    }
}
