/*
 * Request bean holding a user id, a DrsNo, a tenant id and a MultiDrs switch. Left unset, it holds
 * null strings, TenantId 0 and MultiDrs false, and unlike the models above it is not Serializable.
 */
package in.dordetor.live.tmswebx10.model;

public class DocketListInputModel
{
    public String  UserId,DrsNo;
    public int TenantId;
    public boolean MultiDrs;

    public String getDrsNo() {
        return DrsNo;
    }

    public int getTenantId() {
        return TenantId;
    }

    public String getUserId() {
        return UserId;
    }

    public boolean isMultiDrs() {
        return MultiDrs;
    }

    public void setDrsNo(String drsNo) {
        DrsNo = drsNo;
    }

    public void setMultiDrs(boolean multiDrs) {
        MultiDrs = multiDrs;
    }

    public void setTenantId(int tenantId) {
        TenantId = tenantId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }
}
