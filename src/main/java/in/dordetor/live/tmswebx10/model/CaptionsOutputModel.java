/*
 * Wraps a success flag, a message and a list of CaptionsModel entries. The list stays null until
 * setList runs, and the isSuccess/setSuccess accessors give the flag the bean property name
 * success.
 */
package in.dordetor.live.tmswebx10.model;

import java.util.ArrayList;

public class CaptionsOutputModel {
    public boolean IsSuccess;
    public String Message;
    public ArrayList<CaptionsModel> List;

    public ArrayList<CaptionsModel> getList() {
        return List;
    }

    public String getMessage() {
        return Message;
    }

    public boolean isSuccess() {
        return IsSuccess;
    }

    public void setList(ArrayList<CaptionsModel> list) {
        List = list;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public void setSuccess(boolean success) {
        IsSuccess = success;
    }
}
