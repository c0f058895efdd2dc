/*
 * Holds a result made of a list of DataListModel entries, a last-updated timestamp string, a
 * message and a success flag. All fields are public, and the accessors only read or write them,
 * with no checks.
 */
package in.dordetor.live.tmswebx10.model;

import java.util.ArrayList;

public class THCUpdateDataListOutputModel {
    public String LastUpdatedDate;
    public ArrayList<DataListModel> List;
    public String Message;
    public boolean IsSuccess;

    /**
     * This accessor pair reads and writes the LastUpdatedDate field despite its DateTime name, so
     * code using the field and code using the accessors see one value under two names.
     */
    public String getLastUpdatedDateTime() {
        return LastUpdatedDate;
    }

    public void setLastUpdatedDateTime(String lastUpdatedDateTime) {
        this.LastUpdatedDate = lastUpdatedDateTime;
    }

    /**
     * Returns the stored list itself, so changes made through the returned list are seen by this
     * object.
     */
    public ArrayList<DataListModel> getList() {
        return List;
    }

    public void setList(ArrayList<DataListModel> list) {
        this.List = list;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        this.Message = message;
    }

    public boolean isSuccess() {
        return IsSuccess;
    }

    public void setSuccess(boolean success) {
        this.IsSuccess = success;
    }
}
