/*
 * Holds one payment mode as an id and name pair, bound to the PaymentModeId and PaymentModeName
 * JSON keys.
 */
package in.dordetor.live.tmswebx10.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PaymentModeList implements Serializable
{

    /**
     * A fixed serialVersionUID keeps previously serialized copies readable after compatible
     * changes.
     */
    public final static long serialVersionUID = 3430461853396069796L;
    @SerializedName("PaymentModeId")
    @Expose
    public String paymentModeId;
    @SerializedName("PaymentModeName")
    @Expose
    public String paymentModeName;

    /**
     * The only constructor needs both values. Because there is no no-argument constructor, Gson
     * creates instances without calling it.
     */
    public PaymentModeList(String paymentModeId, String paymentModeName) {
        this.paymentModeId = paymentModeId;
        this.paymentModeName = paymentModeName;
    }

    public String getPaymentModeId() {
        return paymentModeId;
    }

    public void setPaymentModeId(String paymentModeId) {
        this.paymentModeId = paymentModeId;
    }

    public String getPaymentModeName() {
        return paymentModeName;
    }

    public void setPaymentModeName(String paymentModeName) {
        this.paymentModeName = paymentModeName;
    }

}
