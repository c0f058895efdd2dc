/*
 * Request holding the four values for a docket check: docket number, location, tenant and user,
 * each stored and returned as given.
 */
package in.dordetor.live.tmswebx10.model;

public class ValidDokcet {

    public String DocketNo;
    public String Location;
    /**
     * Stored here as a String, while other request models use an int for TenantId, so callers
     * convert the value when filling this model from those types.
     */
    public String TenantId;
    public String UserId;

    public String getDocketNo() {
        return DocketNo;
    }

    public String getLocation() {
        return Location;
    }

    public String getTenantId() {
        return TenantId;
    }

    public String getUserId() {
        return UserId;
    }

    public void setDocketNo(String docketNo) {
        DocketNo = docketNo;
    }

    public void setLocation(String location) {
        Location = location;
    }

    public void setTenantId(String tenantId) {
        TenantId = tenantId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }
}
