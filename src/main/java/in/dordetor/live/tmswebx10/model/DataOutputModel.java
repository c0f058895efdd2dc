/*
 * A serializable result wrapper holding a success flag, a message and a list of DataModel items.
 * The items are Serializable too, so the whole result can be serialized.
 */
package in.dordetor.live.tmswebx10.model;

import java.io.Serializable;
import java.util.ArrayList;

public class DataOutputModel implements Serializable {

    public boolean IsSuccess;
    public String Message;
    /**
     * Starts as null, so when nothing is set, callers get null rather than an empty list.
     */
    public ArrayList<DataModel> List;

    public ArrayList<DataModel> getList() {
        return List;
    }

    public String getMessage() {
        return Message;
    }

    public boolean isSuccess() {
        return IsSuccess;
    }

    public void setList(ArrayList<DataModel> list) {
        List = list;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public void setSuccess(boolean success) {
        IsSuccess = success;
    }
}
