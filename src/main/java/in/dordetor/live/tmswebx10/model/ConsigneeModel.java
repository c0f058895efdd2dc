/*
 * Holds a consignee lookup result: a success flag, an error message and a list of code-name
 * entries. The consignee-named accessors read and write the customer-named public fields.
 */
package in.dordetor.live.tmswebx10.model;

import java.util.ArrayList;

public class ConsigneeModel {

    public String ErrorMessage;
    public boolean IsSuccess;
    public ArrayList<ConsigneeList> CustomerList;

    /**
     * This is a non-static inner class, so each entry can only be created through an enclosing
     * ConsigneeModel instance.
     */
    public class ConsigneeList {
        public String CustomerCode;
        public String CustomerName;

        public String getConsigneeCode() {
            return CustomerCode;
        }

        public String getConsigneeName() {
            return CustomerName;
        }

        public void setConsigneeCode(String consigneeCode) {
            this.CustomerCode = consigneeCode;
        }

        public void setConsigneeName(String consigneeName) {
            this.CustomerName = consigneeName;
        }
    }

    /**
     * Returns the stored list reference itself, so a caller's edits change this model's list.
     */
    public ArrayList<ConsigneeList> getConsigneeLists() {
        return CustomerList;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public boolean isSuccess() {
        return IsSuccess;
    }

    public void setConsigneeLists(ArrayList<ConsigneeList> consigneeList) {
        this.CustomerList = consigneeList;
    }

    public void setErrorMessage(String errorMessage) {
        this.ErrorMessage = errorMessage;
    }

    public void setSuccess(boolean success) {
        this.IsSuccess = success;
    }
}
