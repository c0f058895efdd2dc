/*
 * Holds a bookmark result as a success flag and a message.
 */
package in.dordetor.live.tmswebx10.model;

public class BookmarkOutputModel {
    public boolean IsSuccess;
    public String Message;

    /**
     * The accessor names differ from the fields: isSuccessful and setSuccessful use IsSuccess, and
     * getErrorMessage and setErrorMessage use Message.
     */
    public boolean isSuccessful() {
        return IsSuccess;
    }

    public void setSuccessful(boolean successfull) {
        IsSuccess = successfull;
    }

    public String getErrorMessage() {
        return Message;
    }

    public void setErrorMessage(String errorMessage) {
        Message = errorMessage;
    }

}
