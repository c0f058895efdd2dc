/*
 * Maps a reply holding an error message, a success flag and a list of DeliveryMRList entries; Gson
 * annotations name the JSON key for each field.
 */
package in.dordetor.live.tmswebx10.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("unused")
public class MRListModel implements Serializable {

    /**
     * Java serialization checks this value when reading, so changing it makes data written with
     * the old value fail to load.
     */
    public final static long serialVersionUID = -7796202123022671119L;
    @SerializedName("ErrorMessage")
    @Expose
    public String errorMessage;
    @SerializedName("IsSuccessful")
    @Expose
    public Boolean isSuccessful;
    @SerializedName("DeliveryMRList")
    @Expose
    public List<DeliveryMRList> deliveryMRList = null;
    public List<DeliveryMRList> getDeliveryMRList() {
        return deliveryMRList;
    }

    public void setDeliveryMRList(List<DeliveryMRList> deliveryMRList) {
        this.deliveryMRList = deliveryMRList;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public Boolean getIsSuccessful() {
        return isSuccessful;
    }

    public void setIsSuccessful(Boolean isSuccessful) {
        this.isSuccessful = isSuccessful;
    }

}
