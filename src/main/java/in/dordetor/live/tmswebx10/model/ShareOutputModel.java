/*
 * Reports an outcome as a success flag and a message. IsSuccess is a primitive boolean, so it
 * reads false until it is set.
 */
package in.dordetor.live.tmswebx10.model;

import java.io.Serializable;

public class ShareOutputModel implements Serializable {
    public boolean IsSuccess;
    public String Message;

    public boolean isSuccess() {
        return IsSuccess;
    }

    public void setSuccess(boolean success) {
        IsSuccess = success;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }
}
