/*
 * Holds a POD response: a code, the docket number and suffix, a success flag, a MaxLimit value, a
 * message and the list of PODList entries. Each is bound to its JSON key by @SerializedName. The
 * fields have plain getters and setters and no checks.
 */
package in.dordetor.live.tmswebx10.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PODmodel {
    @SerializedName("Code")
    @Expose
    public String code;
    @SerializedName("DocketNo")
    @Expose
    public String docketNo;
    @SerializedName("DocketSuffix")
    @Expose
    public String docketSuffix;
    /**
     * The Boolean and Integer fields are boxed, so a key missing from the JSON leaves them null.
     * Test for null before unboxing.
     */
    @SerializedName("IsSuccess")
    @Expose
    public Boolean isSuccess;
    @SerializedName("MaxLimit")
    @Expose
    public Integer maxLimit;
    @SerializedName("Message")
    @Expose
    public String message;
    /**
     * Explicitly null, matching the default, so a response without PODList yields null rather than
     * an empty list.
     */
    @SerializedName("PODList")
    @Expose
    public ArrayList<PODList> pODList = null;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDocketNo() {
        return docketNo;
    }

    public void setDocketNo(String docketNo) {
        this.docketNo = docketNo;
    }

    public String getDocketSuffix() {
        return docketSuffix;
    }

    public void setDocketSuffix(String docketSuffix) {
        this.docketSuffix = docketSuffix;
    }

    public Boolean getIsSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(Boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public Integer getMaxLimit() {
        return maxLimit;
    }

    public void setMaxLimit(Integer maxLimit) {
        this.maxLimit = maxLimit;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ArrayList<PODList> getPODList() {
        return pODList;
    }

    public void setPODList(ArrayList<PODList> pODList) {
        this.pODList = pODList;
    }

}
