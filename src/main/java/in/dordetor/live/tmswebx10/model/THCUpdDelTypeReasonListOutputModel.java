/*
 * Wraps a reply holding a list of THCUpdateDeliveryTypeReasonModel entries, a success flag, a
 * message and a LastUpdatedDate kept as text. The class is not Serializable, and getList returns
 * the stored list itself.
 */
package in.dordetor.live.tmswebx10.model;

import java.util.ArrayList;

public class THCUpdDelTypeReasonListOutputModel {

    public boolean IsSuccess;

    public String Message;

    public ArrayList<THCUpdateDeliveryTypeReasonModel> List;

    /**
     * The date is plain text, so this class does no parsing or format check on it.
     */
    public String LastUpdatedDate;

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

    public ArrayList<THCUpdateDeliveryTypeReasonModel> getList() {
        return List;
    }

    public void setList(ArrayList<THCUpdateDeliveryTypeReasonModel> list) {
        List = list;
    }

    public String getLastUpdatedDate() {
        return LastUpdatedDate;
    }

    public void setLastUpdatedDate(String lastUpdatedDate) {
        LastUpdatedDate = lastUpdatedDate;
    }
}
