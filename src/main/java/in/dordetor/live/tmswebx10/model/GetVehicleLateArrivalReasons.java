/*
 * Serves as both the reply and each entry. The outer instance carries ReasonList, IsSuccess and
 * Message, and each element of ReasonList is the same class, read through CodeID and CodeDesc.
 */
package in.dordetor.live.tmswebx10.model;

import java.util.ArrayList;

public class GetVehicleLateArrivalReasons {

    public String CodeID;
    public String CodeDesc;
    public ArrayList<GetVehicleLateArrivalReasons> ReasonList;
    /**
     * This is a boxed Boolean, so it stays null until set. getSuccess then returns null, and
     * unboxing that into a boolean throws NullPointerException.
     */
    public Boolean IsSuccess;
    public String Message;

    public GetVehicleLateArrivalReasons(){

    }

    public String getCodeDesc() {
        return CodeDesc;
    }

    public String getCodeID() {
        return CodeID;
    }

    public String getMessage() {
        return Message;
    }

    public ArrayList<GetVehicleLateArrivalReasons> getReasonList() {
        return ReasonList;
    }

    public Boolean getSuccess() {
        return IsSuccess;
    }

    public void setCodeDesc(String codeDesc) {
        CodeDesc = codeDesc;
    }

    public void setCodeID(String codeID) {
        CodeID = codeID;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public void setReasonList(ArrayList<GetVehicleLateArrivalReasons> reasonList) {
        ReasonList = reasonList;
    }

    public void setSuccess(Boolean success) {
        IsSuccess = success;
    }
}
