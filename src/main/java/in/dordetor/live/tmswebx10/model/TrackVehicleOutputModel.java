/*
 * Wraps a vehicle tracking response made of a success flag, a message and a list of
 * TrackVehicleModel results under the ListTrackDocketByVehicleResponse key.
 */
package in.dordetor.live.tmswebx10.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class TrackVehicleOutputModel implements Serializable {

    /**
     * Defaults to false, so a response missing the isSuccess key reads as unsuccessful.
     */
    @Expose
    @SerializedName("isSuccess")
    public boolean IsSuccess = false;

    /**
     * Null until set or deserialized, so check it before iterating.
     */
    @Expose
    @SerializedName("ListTrackDocketByVehicleResponse")
    public ArrayList<TrackVehicleModel> List = null;

    @Expose
    @SerializedName("message")
    public String Message;

    public ArrayList<TrackVehicleModel> getList() {
        return List;
    }

    public String getMessage() {
        return Message;
    }

    public boolean isSuccess() {
        return IsSuccess;
    }

    public void setList(ArrayList<TrackVehicleModel> list) {
        List = list;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public void setSuccess(boolean success) {
        IsSuccess = success;
    }
}
