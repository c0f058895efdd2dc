/*
 * A plain mutable holder of string inputs for converting a case, exposed both as public fields and
 * through matching getters and setters.
 */
package in.dordetor.live.tmswebx10.model;

public class ConvertCaseInputModel {

    /**
     * The fields are public, so direct writes bypass the setters. No field is initialised, so each
     * stays null until it is set, and the tenant id is a string here.
     */
    public String CaseId;
    public String Category;
    public String ColdCaseReason;
    public String Status;
    public String TenantId;
    public String UserId;

    public String getCaseId() {
        return CaseId;
    }

    public String getCategory() {
        return Category;
    }

    public String getColdCaseReason() {
        return ColdCaseReason;
    }

    public String getStatus() {
        return Status;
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

    public void setCategory(String category) {
        Category = category;
    }

    public void setColdCaseReason(String coldCaseReason) {
        ColdCaseReason = coldCaseReason;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public void setTenantId(String tenantId) {
        TenantId = tenantId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }
}
