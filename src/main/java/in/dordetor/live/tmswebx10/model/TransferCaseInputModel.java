/*
 * Holds the case, new assignee, tenant and user for transferring a case, as plain public fields
 * with pass-through accessors and no JSON annotations.
 */
package in.dordetor.live.tmswebx10.model;

public class TransferCaseInputModel {
    public String CaseId;
    public String ReassignedTo;
    /**
     * A String here, while the tracking and delivery models use an int TenantId.
     */
    public String TenantId;
    public String UserId;

    public String getCaseId() {
        return CaseId;
    }

    public String getReassignedTo() {
        return ReassignedTo;
    }

    public String getTenantId() {
        return TenantId;
    }

    public String getUserId() {
        return UserId;
    }

    public void setCaseId(String caseId) {
        CaseId = caseId;
    }

    public void setReassignedTo(String reassignedTo) {
        ReassignedTo = reassignedTo;
    }

    public void setTenantId(String tenantId) {
        TenantId = tenantId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }
}
