/*
 * Holds four strings, CnoteNo, Location, TenantId and UserId, as public fields with plain getters
 * and setters and no checks. TenantId is a String here but an int in CnoteEntryModel, so moving it
 * between the two needs conversion.
 */
package in.dordetor.live.tmswebx10.model;

public class CnoteValidateInputModel {
    public String CnoteNo;
    public String Location;
    public String TenantId;
    public String UserId;

    public String getCnoteNo() {
        return CnoteNo;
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

    public void setCnoteNo(String cnoteNo) {
        CnoteNo = cnoteNo;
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
