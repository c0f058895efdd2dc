/*
 * Holds a reply made of an error message, a success flag and a list of ExtraScannedBarcodeModel
 * entries.
 */
package in.dordetor.live.tmswebx10.model;

import java.util.ArrayList;

public class GetExtraScannedBarcodeDetailOutputModel {
    public String ErrorMessage;
    public ArrayList<ExtraScannedBarcodeModel> List;
    /**
     * IsSuccess defaults to false and List to null, so an instance that was never filled in reads
     * as failed with a null list.
     */
    public boolean IsSuccess;

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public ArrayList<ExtraScannedBarcodeModel> getList() {
        return List;
    }

    public boolean isSuccess() {
        return IsSuccess;
    }

    public void setErrorMessage(String errorMessage) {
        ErrorMessage = errorMessage;
    }

    public void setList(ArrayList<ExtraScannedBarcodeModel> list) {
        List = list;
    }

    public void setSuccess(boolean success) {
        IsSuccess = success;
    }
}
