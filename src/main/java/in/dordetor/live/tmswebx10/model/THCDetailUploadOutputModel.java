/*
 * Reports an upload result as a success flag and a text. The text is stored in Message but is read
 * and written through getErrorMessage and setErrorMessage.
 */
package in.dordetor.live.tmswebx10.model;

import java.io.Serializable;

public class THCDetailUploadOutputModel implements Serializable {

    public boolean IsSuccess;

    public String Message;

    public boolean isSuccess() {
        return IsSuccess;
    }

    public void setSuccess(boolean success) {
        IsSuccess = success;
    }

    public String getErrorMessage() {
        return Message;
    }

    public void setErrorMessage(String errorMessage) {
        this.Message = errorMessage;
    }
}
