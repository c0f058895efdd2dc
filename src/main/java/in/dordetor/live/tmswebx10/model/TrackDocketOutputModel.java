/*
 * Wraps a docket tracking response made of a success flag, a message and the list of
 * TrackDocketAndCustRefNoModel results, each mapped to its JSON key by Gson.
 */
package in.dordetor.live.tmswebx10.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class TrackDocketOutputModel implements Serializable {

    @Expose
    @SerializedName("isSuccess")
    public boolean IsSuccess = false;

    /**
     * Starts null and stays null when the response has no ListTrackDocketByCnoteResponse key, so
     * callers must check getList for null before iterating.
     */
    @Expose
    @SerializedName("ListTrackDocketByCnoteResponse")
    public ArrayList<TrackDocketAndCustRefNoModel> List = null;

    @Expose
    @SerializedName("message")
    public String Message;

    public ArrayList<TrackDocketAndCustRefNoModel> getList() {
        return List;
    }

    public String getMessage() {
        return Message;
    }

    public boolean isSuccess() {
        return IsSuccess;
    }

    public void setList(ArrayList<TrackDocketAndCustRefNoModel> list) {
        List = list;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public void setSuccess(boolean success) {
        IsSuccess = success;
    }
}
