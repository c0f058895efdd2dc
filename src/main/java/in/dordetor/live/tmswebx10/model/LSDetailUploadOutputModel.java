/*
 * Reports one result as a success flag and an error message.
 */
package in.dordetor.live.tmswebx10.model;

public class LSDetailUploadOutputModel {
    /**
     * Defaults to false, so an unfilled reply reads as a failure.
     */
    public boolean IsSuccess;
    public String ErrorMessage;

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public boolean isSuccess() {
        return IsSuccess;
    }

    public void setErrorMessage(String errorMessage) {
        ErrorMessage = errorMessage;
    }

    public void setSuccess(boolean success) {
        IsSuccess = success;
    }
}
