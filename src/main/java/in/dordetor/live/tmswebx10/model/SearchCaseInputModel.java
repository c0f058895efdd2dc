/*
 * Carries the text filters and identity values for a case search. Each value sits in a public
 * String field that callers may read directly or through its getter and setter, and no setter
 * trims or validates.
 */
package in.dordetor.live.tmswebx10.model;

public class SearchCaseInputModel {

    public String Category;

    public String Company;

    public String EmailId;

    public String Markets;

    /**
     * setSPOCMobileNo is the only setter here that assigns through this, because its parameter has
     * the field's exact name and would otherwise shadow it.
     */
    public String SPOCMobileNo;

    /**
     * Tenant id is a String here, unlike the int tenant ids in several other models, so nothing is
     * parsed on the way in.
     */
    public String TenantId;

    public String UserId;

    public String getCategory() {
        return Category;
    }

    public void setCategory(String category) {
        Category = category;
    }

    public String getCompany() {
        return Company;
    }

    public void setCompany(String company) {
        Company = company;
    }

    public String getEmailId() {
        return EmailId;
    }

    public void setEmailId(String emailId) {
        EmailId = emailId;
    }

    public String getMarkets() {
        return Markets;
    }

    public void setMarkets(String markets) {
        Markets = markets;
    }

    public String getSPOCMobileNo() {
        return SPOCMobileNo;
    }

    public void setSPOCMobileNo(String SPOCMobileNo) {
        this.SPOCMobileNo = SPOCMobileNo;
    }

    public String getTenantId() {
        return TenantId;
    }

    public void setTenantId(String tenantId) {
        TenantId = tenantId;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

}
