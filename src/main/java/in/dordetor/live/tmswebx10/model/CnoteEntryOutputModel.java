/*
 * Carries a success flag, an error message and a DockNo as public fields. The isSuccess/setSuccess
 * accessors give the flag the bean property name success.
 */
package in.dordetor.live.tmswebx10.model;

public class CnoteEntryOutputModel {
    public String ErrorMessage;
    public String DockNo;
    public boolean IsSuccess;

    public String getDockNo() {
        return DockNo;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public boolean isSuccess() {
        return IsSuccess;
    }

    public void setDockNo(String dockNo) {
        DockNo = dockNo;
    }

    public void setErrorMessage(String errorMessage) {
        ErrorMessage = errorMessage;
    }

    public void setSuccess(boolean success) {
        IsSuccess = success;
    }
}
