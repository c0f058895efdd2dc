/*
 * Holds an outcome as a success flag and an error message.
 */
package in.dordetor.live.tmswebx10.model;

public class ImageSyncOutputModel {

    /**
     * Defaults to false, so an unfilled instance reads as unsuccessful.
     */
    public boolean IsSuccessful;
    public String ErrorMessage;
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
