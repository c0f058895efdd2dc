/*
 * Holds one case record as public fields with getters and setters, including the case's product
 * list and its calls as CallModel objects. Most strings start null. CaseId, LastEventDate,
 * LastEventType and IsSearchedCaseEntry start as empty strings, and the two upload flags start as
 * the string "true", so each field has its own default. It implements Serializable without a
 * serialVersionUID, so the runtime derives one from the class shape, and any field change breaks
 * reading older serialized copies. Java serialization of a case also walks both lists, and
 * CallModel is itself Serializable.
 */
package in.dordetor.live.tmswebx10.model;

import java.io.Serializable;
import java.util.ArrayList;

public class CaseModel implements Serializable {

    public String AndroidCaseId;
    /**
     * CaseId starts as "" rather than null, so an unset case id passes a null check. Test it with
     * isEmpty() as well.
     */
    public String CaseId = "";
    public String TenantId;
    public String UserId;
    public String UserName;
    public String Company;
    public String LastCallStatus;
    /**
     * LastEventDate and LastEventType also default to "", so a fresh case returns "" from both
     * getters, never null, until a setter stores null explicitly.
     */
    public String LastEventDate = "";
    public String LastEventType = "";
    public String Market;
    public String SalesPerson;
    public String SourceType;
    public String SourceSubType;
    public String Country;
    public String City;
    public String Pincode;
    public String Address;
    public String SPOCName;
    public String SPOCEmailId;
    public String SPOCMobileNo;
    public String SPOCDepartment;
    public String Category;
    public String Industry;
    public String Website;
    public String ActiveFromDate;
    /**
     * ProductsOfInterest is null until setProductsOfInterest runs. The setter stores the caller's
     * list itself, so later changes to that list show through this case.
     */
    public ArrayList<SelectedProductsPerCaseModel> ProductsOfInterest;
    /**
     * Both upload flags are strings defaulting to "true", so compare them with equals, not ==.
     */
    public String IsCompleteCaseSyncUp = "true";
    public String IsCaseHeaderDetailsUploaded = "true";

    /**
     * IsSearchedCaseEntry defaults to an empty string here, whereas CallModel's field of the same
     * name starts null.
     */
    public String IsSearchedCaseEntry = "";
    /**
     * CallList is null until setCallList runs. It holds CallModel objects, which start with their
     * own upload flags set to "true".
     */
    public ArrayList<CallModel> CallList;


    /**
     * ActiveFromDate is a plain string like the other dates, and no format is enforced.
     */
    public String getActiveFromDate() {
        return ActiveFromDate;
    }

    public String getAddress() {
        return Address;
    }

    public String getAndroidCaseId() {
        return AndroidCaseId;
    }

    public ArrayList<CallModel> getCallList() {
        return CallList;
    }

    public String getCaseId() {
        return CaseId;
    }

    public String getCategory() {
        return Category;
    }

    public String getCity() {
        return City;
    }

    public String getCompany() {
        return Company;
    }

    public String getCountry() {
        return Country;
    }

    public String getIndustry() {
        return Industry;
    }

    public String getIsCaseHeaderDetailsUploaded() {
        return IsCaseHeaderDetailsUploaded;
    }

    public String getIsCompleteCaseSyncUp() {
        return IsCompleteCaseSyncUp;
    }

    public String getIsSearchedCaseEntry() {
        return IsSearchedCaseEntry;
    }

    public String getLastCallStatus() {
        return LastCallStatus;
    }

    public String getLastEventDate() {
        return LastEventDate;
    }

    public String getLastEventType() {
        return LastEventType;
    }

    public String getMarket() {
        return Market;
    }

    public String getPincode() {
        return Pincode;
    }

    public ArrayList<SelectedProductsPerCaseModel> getProductsOfInterest() {
        return ProductsOfInterest;
    }


    public String getSPOCDepartment() {
        return SPOCDepartment;
    }

    public String getSPOCDesignation() {
        return SPOCDepartment;
    }

    public String getSPOCEmailId() {
        return SPOCEmailId;
    }

    public String getSPOCMobileNo() {
        return SPOCMobileNo;
    }

    public String getSPOCName() {
        return SPOCName;
    }

    public String getSalesPerson() {
        return SalesPerson;
    }

    public String getSourceSubType() {
        return SourceSubType;
    }

    public String getSourceType() {
        return SourceType;
    }

    public String getTenantId() {
        return TenantId;
    }

    public String getUserId() {
        return UserId;
    }

    public String getUserName() {
        return UserName;
    }

    public String getWebsite() {
        return Website;
    }

    public void setActiveFromDate(String activeFromDate) {
        ActiveFromDate = activeFromDate;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public void setAndroidCaseId(String androidCaseId) {
        AndroidCaseId = androidCaseId;
    }

    /**
     * The given list reference is stored as is, and passing null clears the calls.
     */
    public void setCallList(ArrayList<CallModel> callList) {
        CallList = callList;
    }

    /**
     * Accepts null, which replaces the "" default, so getCaseId can return null after this call.
     */
    public void setCaseId(String caseId) {
        CaseId = caseId;
    }

    public void setCategory(String category) {
        Category = category;
    }

    public void setCity(String city) {
        City = city;
    }

    public void setCompany(String company) {
        Company = company;
    }

    public void setCountry(String country) {
        Country = country;
    }

    public void setIndustry(String industry) {
        Industry = industry;
    }

    public void setIsCaseHeaderDetailsUploaded(String isCaseHeaderDetailsUploaded) {
        IsCaseHeaderDetailsUploaded = isCaseHeaderDetailsUploaded;
    }

    public void setIsCompleteCaseSyncUp(String isCompleteCaseSyncUp) {
        IsCompleteCaseSyncUp = isCompleteCaseSyncUp;
    }

    public void setIsSearchedCaseEntry(String isSearchedCaseEntry) {
        IsSearchedCaseEntry = isSearchedCaseEntry;
    }

    public void setLastCallStatus(String lastCallStatus) {
        LastCallStatus = lastCallStatus;
    }

    public void setLastEventDate(String lastEventDate) {
        // Passing null here replaces the "" default, so getLastEventDate can then return null.
        LastEventDate = lastEventDate;
    }

    public void setLastEventType(String lastEventType) {
        LastEventType = lastEventType;
    }

    public void setMarket(String market) {
        Market = market;
    }

    public void setPincode(String pincode) {
        Pincode = pincode;
    }

    public void setProductsOfInterest(ArrayList<SelectedProductsPerCaseModel> productsOfInterest) {
        ProductsOfInterest = productsOfInterest;
    }

    public void setSPOCDepartment(String SPOCDepartment) {
        this.SPOCDepartment = SPOCDepartment;
    }

    public void setSPOCDesignation(String SPOCDesignation) {
        this.SPOCDepartment = SPOCDesignation;
    }

    public void setSPOCEmailId(String SPOCEmailId) {
        this.SPOCEmailId = SPOCEmailId;
    }

    public void setSPOCMobileNo(String SPOCMobileNo) {
        this.SPOCMobileNo = SPOCMobileNo;
    }

    public void setSPOCName(String SPOCName) {
        this.SPOCName = SPOCName;
    }

    public void setSalesPerson(String salesPerson) {
        SalesPerson = salesPerson;
    }

    public void setSourceSubType(String sourceSubType) {
        SourceSubType = sourceSubType;
    }

    public void setSourceType(String sourceType) {
        SourceType = sourceType;
    }

    public void setTenantId(String tenantId) {
        TenantId = tenantId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public void setWebsite(String website) {
        Website = website;
    }
}
