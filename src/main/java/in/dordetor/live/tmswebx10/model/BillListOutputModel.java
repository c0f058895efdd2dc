/*
 * Holds a bill-list result as a message, a success flag and a list of cover-page bill strings; the
 * class is Serializable and exposed through public fields and accessors.
 */
package in.dordetor.live.tmswebx10.model;

import java.io.Serializable;
import java.util.ArrayList;

public class BillListOutputModel implements Serializable {
    public String Message;
    /**
     * A boxed Boolean that stays null until set; getSuccess then returns null, and unboxing that
     * null in a condition throws a NullPointerException.
     */
    public Boolean IsSuccess;
    public ArrayList<String> CoverPageBillList;

    public ArrayList<String> getCoverPageBillList() {
        return CoverPageBillList;
    }

    /**
     * Stores the caller's list reference without copying it.
     */
    public void setCoverPageBillList(ArrayList<String> coverPageBillList) {
        CoverPageBillList = coverPageBillList;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public Boolean getSuccess() {
        return IsSuccess;
    }

    public void setSuccess(Boolean success) {
        IsSuccess = success;
    }

}
