/*
 * Wraps a success flag, a message and a list of CaseModel entries, and CaseList is null until set.
 * The accessors getIsSuccess/setIsSuccess make bean tools name the flag isSuccess, unlike the
 * success property of the captions and city wrappers.
 */
package in.dordetor.live.tmswebx10.model;

import java.util.ArrayList;

public class CaseListOutputModel {

    public boolean IsSuccess;
    public String Message;
    public ArrayList<CaseModel> CaseList;

    public ArrayList<CaseModel> getCaseList() {
        return CaseList;
    }

    public boolean getIsSuccess() {
        return IsSuccess;
    }

    public String getMessage() {
        return Message;
    }

    public void setCaseList(ArrayList<CaseModel> caseList) {
        CaseList = caseList;
    }

    public void setIsSuccess(boolean success) {
        IsSuccess = success;
    }

    public void setMessage(String message) {
        Message = message;
    }
}
