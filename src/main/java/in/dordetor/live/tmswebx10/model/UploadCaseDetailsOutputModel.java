/*
 * Result of uploading a case record: the case id, a message and a success flag, all set through
 * setters after the no-argument constructor.
 */
package in.dordetor.live.tmswebx10.model;

public class UploadCaseDetailsOutputModel {

    /**
     * One declaration makes both String fields, and both stay null until their setters run.
     */
    public String CaseId, Message;
    /**
     * Defaults to false, so an unfilled result reads as a failure.
     */
    public boolean IsSuccess;

    public UploadCaseDetailsOutputModel() {
    }

    public String getCaseId() {
        return CaseId;
    }

    public String getMessage() {
        return Message;
    }

    public boolean isSuccess() {
        return IsSuccess;
    }

    public void setCaseId(String caseId) {
        CaseId = caseId;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public void setSuccess(boolean success) {
        IsSuccess = success;
    }
}
