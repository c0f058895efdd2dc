/*
 * Binds the JSON keys "CodeId" and "CodeDesc" to reasonCode and reasonDescrption through Gson, so
 * the field names can differ from the keys.
 */
package in.dordetor.live.tmswebx10.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class shape, and
 * adding or changing members changes it.
 */
public class DeliveryProcess implements Serializable {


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

    public void setReasonCode(String reasonCode) {
        this.reasonCode = reasonCode;
    }

    public void setReasonDescrption(String reasonDescrption) {
        this.reasonDescrption = reasonDescrption;
    }
}
