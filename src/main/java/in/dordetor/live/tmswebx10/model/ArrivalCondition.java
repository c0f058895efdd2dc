/*
 * Pairs a code with its description as a Serializable value that Gson reads and writes under the
 * JSON keys CodeId and CodeDesc.
 */
package in.dordetor.live.tmswebx10.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ArrivalCondition implements Serializable {
    /**
     * The JSON key differs from the field name, so renaming reasonCode leaves the wire format
     * unchanged, but changing the annotation value does not.
     */
    @SerializedName("CodeId")
    @Expose
    public String reasonCode;

    @SerializedName("CodeDesc")
    @Expose
    public String reasonDescrption;

    public String getReasonCode() {
        return reasonCode;
    }

    public void setReasonCode(String reasonCode) {
        this.reasonCode = reasonCode;
    }


    public String getReasonDescrption() {
        return reasonDescrption;
    }

    public void setReasonDescrption(String reasonDescrption) {
        this.reasonDescrption = reasonDescrption;
    }
}
