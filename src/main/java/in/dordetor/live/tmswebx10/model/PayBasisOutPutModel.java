/*
 * Wraps a pay basis result: error text, a success flag and the PayBaseModel rows.
 */
package in.dordetor.live.tmswebx10.model;

import java.io.Serializable;
import java.util.ArrayList;

public class PayBasisOutPutModel implements Serializable {

   public String ErrorMessage ;
   /**
    * A primitive, so it reads false until set through setSuccess.
    */
   public boolean IsSuccess ;
   /**
    * Has no initializer, so getPayBaseList returns null until a list is stored.
    */
   public ArrayList<PayBaseModel> PayBaseList;

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public ArrayList<PayBaseModel> getPayBaseList() {
        return PayBaseList;
    }

    public boolean isSuccess() {
        return IsSuccess;
    }

    public void setErrorMessage(String errorMessage) {
        ErrorMessage = errorMessage;
    }

    public void setPayBaseList(ArrayList<PayBaseModel> payBaseList) {
        PayBaseList = payBaseList;
    }

    public void setSuccess(boolean success) {
        IsSuccess = success;
    }
}
