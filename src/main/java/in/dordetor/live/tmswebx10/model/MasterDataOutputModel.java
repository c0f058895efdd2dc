/*
 * Holds a success flag, an error message and four lists of ArrivalCondition, DeliveryType,
 * DeliveryProcess and GoDownModel entries. Each list is bound by @SerializedName to its JSON key.
 * The accessors return and replace the lists themselves.
 */
package in.dordetor.live.tmswebx10.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

@SuppressWarnings("unused")
public class MasterDataOutputModel implements Serializable {
    public boolean Success;
    public String ErrorMessage;
    @SerializedName("ArrivalCondition")
    @Expose
    public ArrayList<ArrivalCondition> arrivalCondition;

    @SerializedName("DeliveryType")
    @Expose
    public ArrayList<DeliveryType> deliveryType;

    @SerializedName("DeliveryProcess")
    @Expose
    public ArrayList<DeliveryProcess> deliveryProcess;

    /**
     * The key WareHouse fills a list of GoDownModel, so the JSON key and the element type name
     * differ.
     */
    @SerializedName("WareHouse")
    @Expose
    public ArrayList<GoDownModel> wareHouse;

    public ArrayList<ArrivalCondition> getArrivalCondition() {
        return arrivalCondition;
    }

    public void setArrivalCondition(ArrayList<ArrivalCondition> arrivalCondition) {
        this.arrivalCondition = arrivalCondition;
    }

    public ArrayList<DeliveryType> getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(ArrayList<DeliveryType> deliveryType) {
        this.deliveryType = deliveryType;
    }

    public ArrayList<DeliveryProcess> getDeliveryProcess() {
        return deliveryProcess;
    }

    public void setDeliveryProcess(ArrayList<DeliveryProcess> deliveryProcess) {
        this.deliveryProcess = deliveryProcess;
    }

    public ArrayList<GoDownModel> getWareHouse() {
        return wareHouse;
    }

    public void setWareHouse(ArrayList<GoDownModel> wareHouse) {
        this.wareHouse = wareHouse;
    }

    public boolean isSuccess() {
        return Success;
    }

    public void setSuccess(boolean success) {
        Success = success;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        ErrorMessage = errorMessage;
    }
}
