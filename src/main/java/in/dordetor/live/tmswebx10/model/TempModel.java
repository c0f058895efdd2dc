/*
 * Minimal result holding a message and a success flag.
 */
package in.dordetor.live.tmswebx10.model;

public class TempModel {
    public String Message;
    public boolean Success;

    /**
     * Success starts as true, so a result reports success unless setSuccess(false) is called;
     * Message stays null until set.
     */
    public TempModel(){
        Success = true;
    }
    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        this.Message = message;
    }

    public boolean isSuccess() {
        return Success;
    }

    public void setSuccess(boolean success) {
        this.Success = success;
    }
}
