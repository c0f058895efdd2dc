/*
 * Records one saved search: the filters used, the SPOC contact, the tenant and user, a history
 * date kept as text and an int UniqueId. Every field is public and has an accessor pair. Several
 * accessors go by names other than their field's, so callers must use the accessor names, not the
 * field names.
 */
package in.dordetor.live.tmswebx10.model;

public class SearchHistoryModel {

    public String Category;

    public String Company;

    public String Cities;

    public String Products;

    public String HistoryDate;

    public String Industries;

    public String Markets;

    public String SPOCMobileNo;

    public String SPOCName;

    public String TenantId;

    public String UserId;

   /**
    * UniqueId is a primitive int, so an unset record reads 0 rather than null.
    */
   public int UniqueId;

    public int getUniqueId() {
        return UniqueId;
    }

    public void setUniqueId(int uniqueId) {
        UniqueId = uniqueId;
    }

    public String getCategory() {
        return Category;
    }

    public void setCategory(String category) {
        Category = category;
    }

    /**
     * getCaseName and setCaseName read and write the Company field. There is no CaseName field, so
     * both names refer to the same value.
     */
    public String getCaseName() {
        return Company;
    }

    public void setCaseName(String company) {
        Company = company;
    }

    public String getCities() {
        return Cities;
    }

    public void setCities(String cities) {
        Cities = cities;
    }

    public String getProducts() {
        return Products;
    }

    public void setProducts(String products) {
        Products = products;
    }

    public String getHistoryDate() {
        return HistoryDate;
    }

    public void setHistoryDate(String historyDate) {
        HistoryDate = historyDate;
    }

    public String getIndustries() {
        return Industries;
    }

    public void setIndustries(String industries) {
        Industries = industries;
    }

    public String getMarkets() {
        return Markets;
    }

    public void setMarkets(String markets) {
        Markets = markets;
    }

    /**
     * The SPOCMobile accessors wrap the SPOCMobileNo field.
     */
    public String getSPOCMobile() {
        return SPOCMobileNo;
    }

    public void setSPOCMobile(String SPOCMobileNo) {
        this.SPOCMobileNo = SPOCMobileNo;
    }

    public String getSPOCName() {
        return SPOCName;
    }

    /**
     * The parameter has a different name, but the value is stored in SPOCName.
     */
    public void setSPOCName(String SPOCContactPerson) {
        this.SPOCName = SPOCContactPerson;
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
