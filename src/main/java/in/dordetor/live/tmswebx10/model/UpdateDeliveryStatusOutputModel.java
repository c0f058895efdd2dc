/*
 * Holds the result of a delivery status update as a success flag and an error message.
 */
package in.dordetor.live.tmswebx10.model;

import java.io.Serializable;

public class UpdateDeliveryStatusOutputModel implements Serializable {

    public static final long serialVersionUID = 8463258661788090898L;
    public String ErrorMessage;
    /**
     * Primitive, so it is false until set, and a result whose flag was never filled reads as a
     * failure.
     */
    public boolean IsSuccessful;

    public UpdateDeliveryStatusOutputModel(){
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public boolean isSuccessful() {
        return IsSuccessful;
    }

    public void setErrorMessage(String errorMessage) {
        ErrorMessage = errorMessage;
    }

    public void setSuccessful(boolean successful) {
        IsSuccessful = successful;
    }
}
