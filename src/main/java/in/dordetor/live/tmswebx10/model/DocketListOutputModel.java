/*
 * Response bean pairing a success flag and an error message with a list of DocketTempModel
 * entries. A fresh instance reads as unsuccessful because IsSuccessful defaults to false, and
 * DocketsList stays null unless set, so check it before iterating.
 */
package in.dordetor.live.tmswebx10.model;

import java.util.ArrayList;

public class DocketListOutputModel
{
    public String ErrorMessage;
    public ArrayList<DocketTempModel>  DocketsList;
    public boolean IsSuccessful;

    public ArrayList<DocketTempModel> getDocketsList() {
        return DocketsList;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public boolean isSuccessful() {
        return IsSuccessful;
    }

    public void setDocketsList(ArrayList<DocketTempModel> docketsList) {
        DocketsList = docketsList;
    }

    public void setErrorMessage(String errorMessage) {
        ErrorMessage = errorMessage;
    }

    public void setSuccessful(boolean successful) {
        IsSuccessful = successful;
    }
}
