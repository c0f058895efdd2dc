/*
 * Describes one cover page of submitted bills: its number, date, amount, bill count and customer,
 * the bills it carries, and submission details such as the submitted-to value, date, branch,
 * coordinates, app version and user. Validity and success flags plus a message report the outcome.
 * Every value is a public field with a pass-through getter and setter, and nothing here is
 * computed, checked or kept consistent across fields.
 */
package in.dordetor.live.tmswebx10.model;

import java.util.ArrayList;

public class CoverBillDetailOutputModel {

    public String AppVersion, BillSubmissionDate;
    /**
     * Both flags default to false. isBillValid and isSuccessful read them, and setBillValid and
     * setSuccessful write them.
     */
    public boolean IsBillValid, IsSuccessful;
    public ArrayList<BillInformationModel> BillingInformationModels;
    public String BranchCode;
    public String ContactNumber;
    /**
     * The bill count is a string that is not tied to BillingInformationModels, so changing the
     * list leaves this count unchanged.
     */
    public String CountOfBills;
    /**
     * The amount is a double, so decimal sums can carry binary rounding; for example, 0.1 + 0.2
     * gives 0.30000000000000004.
     */
    public double CoverPageAmount;
    /**
     * CoverPageNo and CoverPageNumber are separate fields with their own accessors, so writing one
     * does not update the other.
     */
    public String CoverPageDate, CoverPageNo, CoverPageNumber;
    /**
     * The coordinates are held as strings and must be parsed before any numeric use.
     */
    public String Customer, Latitude, Longitude, Message;
    public String SubmittedTo;
    /**
     * The tenant id is an int that defaults to 0 until set, while UserId remains a string.
     */
    public int TenantId;
    public String UserId;

    public String getAppVersion() {
        return AppVersion;
    }

    public String getBillSubmissionDate() {
        return BillSubmissionDate;
    }

    /**
     * Returns the stored list reference, not a copy, so additions by the caller change this
     * model's bills.
     */
    public ArrayList<BillInformationModel> getBillingInformationModels() {
        return BillingInformationModels;
    }

    public String getBranchCode() {
        return BranchCode;
    }

    public String getContactNumber() {
        return ContactNumber;
    }

    public String getCountOfBills() {
        return CountOfBills;
    }

    public double getCoverPageAmount() {
        return CoverPageAmount;
    }

    public String getCoverPageDate() {
        return CoverPageDate;
    }

    public String getCoverPageNo() {
        return CoverPageNo;
    }

    public String getCoverPageNumber() {
        return CoverPageNumber;
    }

    public String getCustomer() {
        return Customer;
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

    public String getSubmittedTo() {
        return SubmittedTo;
    }

    public int getTenantId() {
        return TenantId;
    }

    public String getUserId() {
        return UserId;
    }

    public boolean isBillValid() {
        return IsBillValid;
    }

    public boolean isSuccessful() {
        return IsSuccessful;
    }

    public void setAppVersion(String appVersion) {
        AppVersion = appVersion;
    }

    public void setBillSubmissionDate(String billSubmissionDate) {
        BillSubmissionDate = billSubmissionDate;
    }

    public void setBillValid(boolean billValid) {
        IsBillValid = billValid;
    }

    public void setBillingInformationModels(ArrayList<BillInformationModel> billingInformationModels) {
        BillingInformationModels = billingInformationModels;
    }

    public void setBranchCode(String branchCode) {
        BranchCode = branchCode;
    }

    public void setContactNumber(String contactNumber) {
        ContactNumber = contactNumber;
    }

    public void setCountOfBills(String countOfBills) {
        CountOfBills = countOfBills;
    }

    public void setCoverPageAmount(double coverPageAmount) {
        CoverPageAmount = coverPageAmount;
    }

    public void setCoverPageDate(String coverPageDate) {
        CoverPageDate = coverPageDate;
    }

    public void setCoverPageNo(String coverPageNo) {
        CoverPageNo = coverPageNo;
    }

    public void setCoverPageNumber(String coverPageNumber) {
        CoverPageNumber = coverPageNumber;
    }

    public void setCustomer(String customer) {
        Customer = customer;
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

    public void setSubmittedTo(String submittedTo) {
        SubmittedTo = submittedTo;
    }

    public void setSuccessful(boolean successful) {
        IsSuccessful = successful;
    }

    public void setTenantId(int tenantId) {
        TenantId = tenantId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }
}
