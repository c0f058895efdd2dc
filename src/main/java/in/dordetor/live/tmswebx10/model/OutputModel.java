/*
 * Gson reads the IsSuccess and Message keys into these fields; a missing key leaves false and
 * null.
 */
package in.dordetor.live.tmswebx10.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OutputModel {

    @SerializedName("IsSuccess")
    @Expose
    public boolean isSuccess;
    @SerializedName("Message")
    @Expose
    public String message;

    public boolean getIsSuccess() {
        return isSuccess;
    }

    public String getMessage() {
        return message;
    }
}
