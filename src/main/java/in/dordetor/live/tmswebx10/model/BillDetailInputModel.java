/*
 * Carries the query values for looking up one bill: document number and type, branch code, user
 * and tenant, all as public strings with matching getters and setters.
 */
package in.dordetor.live.tmswebx10.model;

public class BillDetailInputModel {
    /**
     * No defaults are set, so any field not assigned stays null; TenantId is a String here,
     * whereas BillSubmissionImagesModel keeps it as an int.
     */
    public String DocumentNo, DocumentType, BranchCode, UserId, TenantId;

    public String getBranchCode() {
        return BranchCode;
    }

    public void setBranchCode(String branchCode) {
        BranchCode = branchCode;
    }

    public String getDocumentNo() {
        return DocumentNo;
    }

    public void setDocumentNo(String documentNo) {
        DocumentNo = documentNo;
    }

    public String getDocumentType() {
        return DocumentType;
    }

    public void setDocumentType(String documentType) {
        DocumentType = documentType;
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
