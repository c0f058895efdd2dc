/*
 * Carries a success flag, an error message and a list of THCInformation entries.
 */
package in.dordetor.live.tmswebx10.model;

import java.util.ArrayList;

public class GetPendingTHCListOutputModel {
    public String ErrorMessage;
    /**
     * Starts null. setList stores the given reference, so later changes to that list show through
     * getList.
     */
    public ArrayList<THCInformation> List;
    public boolean IsSuccess;

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public ArrayList<THCInformation> getList() {
        return List;
    }

    public boolean isSuccess() {
        return IsSuccess;
    }

    public void setErrorMessage(String errorMessage) {
        ErrorMessage = errorMessage;
    }

    public void setList(ArrayList<THCInformation> list) {
        List = list;
    }

    public void setSuccess(boolean success) {
        IsSuccess = success;
    }
}
