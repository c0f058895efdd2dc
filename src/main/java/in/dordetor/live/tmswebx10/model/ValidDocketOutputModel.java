/*
 * Gson-mapped result of a docket validation call, with the docket list, a validation flag, a
 * message and a success flag. Each field's JSON key is fixed by @SerializedName, so Java field
 * names can change without changing the wire format.
 */
package in.dordetor.live.tmswebx10.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ValidDocketOutputModel {
    @SerializedName("Docket")
    @Expose
    public List<DocketTempModel> docket = null;
    /**
     * Boxed Boolean, so it stays null when the JSON has no IsValidate key; using getIsValidate()
     * directly in an if statement then throws NullPointerException.
     */
    @SerializedName("IsValidate")
    @Expose
    public Boolean isValidate;
    /**
     * The JSON key Message maps to the Java field errorMessage, so the names differ on purpose
     * here and the annotation is what links them.
     */
    @SerializedName("Message")
    @Expose
    public String errorMessage;
    @SerializedName("IsSuccessful")
    @Expose
    public Boolean isSuccessful;
    /**
     * Static, so Gson skips it by default and it never appears in the JSON.
     */
    public final static long serialVersionUID = -4450510910441487367L;

    public List<DocketTempModel> getDocket() {
        return docket;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public Boolean getIsSuccessful() {
        return isSuccessful;
    }

    public Boolean getIsValidate() {
        return isValidate;
    }

    public void setDocket(List<DocketTempModel> docket) {
        this.docket = docket;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setIsSuccessful(Boolean isSuccessful) {
        this.isSuccessful = isSuccessful;
    }

    public void setIsValidate(Boolean isValidate) {
        this.isValidate = isValidate;
    }
}
