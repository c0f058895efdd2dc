/*
 * Pairs a success flag and an error message with a list of LoadingSheetInformation entries, the
 * same reply shape as the THC and barcode output models.
 */
package in.dordetor.live.tmswebx10.model;

import java.util.ArrayList;

public class GetPendingLSOutputModel {
    public String ErrorMessage;
    public ArrayList<LoadingSheetInformation> List;
    /**
     * IsSuccess starts false and List starts null. setSuccess writes this flag even though its
     * name is shorter.
     */
    public boolean IsSuccess;

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public ArrayList<LoadingSheetInformation> getList() {
        return List;
    }

    public boolean isSuccess() {
        return IsSuccess;
    }

    public void setErrorMessage(String errorMessage) {
        ErrorMessage = errorMessage;
    }

    public void setList(ArrayList<LoadingSheetInformation> list) {
        List = list;
    }

    public void setSuccess(boolean success) {
        IsSuccess = success;
    }
}
