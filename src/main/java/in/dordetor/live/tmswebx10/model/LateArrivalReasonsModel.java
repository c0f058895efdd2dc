/*
 * Serializable holder for late-arrival reason data. One object can carry a success flag and a
 * message, plus a list of reasons. Each entry in that list is the same type and uses the code ID
 * and description fields. The class only stores and returns values and does no validation.
 */
package in.dordetor.live.tmswebx10.model;

import java.io.Serializable;
import java.util.ArrayList;

public class LateArrivalReasonsModel implements Serializable {
    private boolean IsSuccess;
    private String CodeID;
    private String CodeDesc;
    private String Message;
    /**
     * The list holds instances of this same class, so one type describes both the container and
     * each reason in it.
     */
    private ArrayList<LateArrivalReasonsModel> ReasonList;

    public boolean isSuccess() {
        return IsSuccess;
    }

    public void setSuccess(boolean success) {
        IsSuccess = success;
    }

    public String getCodeID() {
        return CodeID;
    }

    public void setCodeID(String codeID) {
        CodeID = codeID;
    }

    public String getCodeDesc() {
        return CodeDesc;
    }

    public void setCodeDesc(String codeDesc) {
        CodeDesc = codeDesc;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public ArrayList<LateArrivalReasonsModel> getReasonList() {
        return ReasonList;
    }

    public void setReasonList(ArrayList<LateArrivalReasonsModel> reasonList) {
        ReasonList = reasonList;
    }
}
