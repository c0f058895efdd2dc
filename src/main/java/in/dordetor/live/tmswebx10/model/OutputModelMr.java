/*
 * Holds a short result with error text, a success flag and a tenant id. Each is bound to a JSON
 * key by @SerializedName.
 */
package in.dordetor.live.tmswebx10.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OutputModelMr implements Serializable
{
    /**
     * A fixed value keeps Java deserialization of earlier copies working after compatible field
     * changes.
     */
    public final static long serialVersionUID = -4635371789076163848L;
    @SerializedName("ErrorMessage")
    @Expose
    public String errorMessage;
    /**
     * Boxed, so a missing JSON key leaves it null. Unboxing it in a condition then throws
     * NullPointerException.
     */
    @SerializedName("IsSuccessful")
    @Expose
    public Boolean isSuccessful;
    @SerializedName("TenantId")
    @Expose
    public Integer tenantId;

    public String getErrorMessage() {
        return errorMessage;
    }

    public Boolean getIsSuccessful() {
        return isSuccessful;
    }

    public Integer getTenantId() {
        return tenantId;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setIsSuccessful(Boolean isSuccessful) {
        this.isSuccessful = isSuccessful;
    }

    public void setTenantId(Integer tenantId) {
        this.tenantId = tenantId;
    }
}
