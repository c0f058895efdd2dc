/*
 * Holds a tracking result with a message, a success flag and a list of
 * TrackDocketAndCustRefNoModel entries, mapped to JSON through Gson annotations.
 */
package in.dordetor.live.tmswebx10.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class TrackCustRefNoOutputModel implements Serializable {
    @Expose
    @SerializedName("message")
    public String Message;
    @Expose
    @SerializedName("isSuccess")
    public boolean IsSuccess;
    /**
     * Read from the JSON key ListTrackDocketByCustResponse. If that key is absent, Gson leaves the
     * field null, and getList then returns null.
     */
    @Expose
    @SerializedName("ListTrackDocketByCustResponse")
    public ArrayList<TrackDocketAndCustRefNoModel> List;

    public ArrayList<TrackDocketAndCustRefNoModel> getList() {
        return List;
    }

    public void setList(ArrayList<TrackDocketAndCustRefNoModel> list) {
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
