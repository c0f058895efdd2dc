/*
 * Wraps a status list reply: a success flag, a message and an ArrayList of StatusModel. The getter
 * hands back the stored list, not a copy.
 */
package in.dordetor.live.tmswebx10.model;

import java.io.Serializable;
import java.util.ArrayList;

public class StatusDataOutputModel implements Serializable {
    public boolean IsSuccess;
    public String Message;
    /**
     * This field stays null until setList is called, so readers must handle a missing list.
     */
    public ArrayList<StatusModel> List;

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

    public ArrayList<StatusModel> getList() {
        return List;
    }

    public void setList(ArrayList<StatusModel> list) {
        List = list;
    }
}
