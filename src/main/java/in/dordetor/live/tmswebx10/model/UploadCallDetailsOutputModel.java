/*
 * Result of uploading a call record: the call id, a message and a success flag, all set through
 * setters after the no-argument constructor.
 */
package in.dordetor.live.tmswebx10.model;

public class UploadCallDetailsOutputModel {
    public UploadCallDetailsOutputModel() {
    }

    /**
     * One declaration makes both String fields, and both stay null until their setters run.
     */
    public String CallId, Message;
    /**
     * Defaults to false, so an unfilled result reads as a failure.
     */
    public boolean IsSuccess;

    public String getCallId() {
        return CallId;
    }

    public String getMessage() {
        return Message;
    }

    public boolean isSuccess() {
        return IsSuccess;
    }

    public void setCallId(String callId) {
        CallId = callId;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public void setSuccess(boolean success) {
        IsSuccess = success;
    }
}
