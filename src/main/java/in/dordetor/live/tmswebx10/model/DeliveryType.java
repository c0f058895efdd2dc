/*
 * Adds a "CodeType" key, bound to reasonType, to the code-and-description shape of
 * DeliveryProcess. Gson maps each of the three JSON keys to its field by annotation and leaves a
 * field null when its key is absent.
 */
package in.dordetor.live.tmswebx10.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DeliveryType implements Serializable {

    /**
     * DeliveryProcess has no field for CodeType, so the same JSON read into DeliveryProcess drops
     * this value, because Gson ignores unknown keys by default.
     */
    @SerializedName("CodeType")
    @Expose
    public String reasonType;

    @SerializedName("CodeId")
    @Expose
    public String reasonCode;

    @SerializedName("CodeDesc")
    @Expose
    public String reasonDescrption;

    public String getReasonCode() {
        return reasonCode;
    }

    public String getReasonDescrption() {
        return reasonDescrption;
    }

    public String getReasonType() {
        return reasonType;
    }

    public void setReasonCode(String reasonCode) {
        this.reasonCode = reasonCode;
    }

    public void setReasonDescrption(String reasonDescrption) {
        this.reasonDescrption = reasonDescrption;
    }

    public void setReasonType(String reasonType) {
        this.reasonType = reasonType;
    }
}
