/*
 * Bundles a docket number, an email address, a tenant id and a user id into one Serializable
 * request object with plain accessors.
 */
package in.dordetor.live.tmswebx10.model;

import java.io.Serializable;

public class ShareInputModel implements Serializable {
    public String DocketNo;
    public String Email;

    public String TenantId;
    /**
     * The field is spelled Userid, with a lower-case i, and its accessors follow that spelling as
     * getUserid and setUserid.
     */
    public String Userid;

    public String getDocketNo() {
        return DocketNo;
    }

    public void setDocketNo(String docketNo) {
        DocketNo = docketNo;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getUserid() {
        return Userid;
    }

    public void setUserid(String userid) {
        Userid = userid;
    }

    public String getTenantId() {
        return TenantId;
    }

    public void setTenantId(String tenantId) {
        TenantId = tenantId;
    }
}
